// Stand-in for Fabric API's player lookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.*;

public final class PlayerLookup {

	/** The players whose chunk lies within the world's view distance of the position's chunk. */
	public static Collection<class_3222> tracking(class_3218 world, class_2338 pos) {
		return world.method_18456().stream().filter(p -> Math.max(Math.abs(((int) Math.floor(p.method_23317()) >> 4) - (pos.method_10263() >> 4)),
			Math.abs(((int) Math.floor(p.method_23321()) >> 4) - (pos.method_10260() >> 4))) <= world.viewDistance()).toList();
	}
}
