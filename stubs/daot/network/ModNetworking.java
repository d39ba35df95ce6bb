// Stand-in for DAoT's networking: it sends shift lightning to the players tracking the impact.
package daot.network;

import java.util.*;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.*;

public final class ModNetworking {

	public static final List<class_3222> RECIPIENTS = new ArrayList<>();

	public static void spawnShiftLightning(class_3218 world, double x, double y, double z) {
		RECIPIENTS.addAll(PlayerLookup.tracking(world, new class_2338((int) Math.floor(x), (int) Math.floor(z))));
	}
}
