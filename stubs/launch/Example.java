// The example: plays the host for each of the mod's jobs in a fresh game and prints what came of it.
package launch;

import daot.*;
import daot.network.*;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

public class Example {

	public static void main(String[] args) throws Exception {
		Loader.game().loadClass(Example.class.getName()).getMethod("run").invoke(null);
	}

	public static void run() {
		packet(new class_746(1, 0, 64, 0));
		System.out.println("marked: packet's entity " + ShiftLightningClientTracker.MARKED.contains(2)
			+ ", bolt 20, 20, 10 off " + marked(new class_1538(3, 20, 84, 10, false))
			+ ", bolt 33 off " + marked(new class_1538(4, 33, 64, 0, false))
			+ ", cosmetic bolt " + marked(new class_1538(5, 500, 64, 0, true)));
		tick();
		System.out.println("players sent shift lightning by ModNetworking, TitanShiftHandler: " + broadcast());
		System.out.println("shift effect calls of 9 let through: " + passing(9));
	}

	/** DAoT's client initialises, with this local player, and gets a shift lightning packet for entity 2. */
	public static void packet(class_746 player) {
		new DannysAotClient().onInitializeClient();
		class_310.method_1551().field_1724 = player;
		ClientPlayNetworking.receive(ShiftLightningPayload.TYPE, new ShiftLightningPayload(2));
	}

	public static boolean marked(class_1538 bolt) {
		new class_919().method_3936(bolt, 0, 0, null, null, 0);
		return ShiftLightningClientTracker.MARKED.contains(bolt.method_5628());
	}

	public static void tick() {
		ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(class_310.method_1551()));
	}

	/** Shift lightning at 0, 0 with players 10 (tracking it), 11 (128 off, 236 up) and 12 (129 off). */
	public static String broadcast() {
		var world = new class_3218(2, List.of(new class_3222(10, 40, 64, 0), new class_3222(11, 0, 300, 128), new class_3222(12, 129, 64, 0)));
		ModNetworking.spawnShiftLightning(world, 0.5, 64, 0.5);
		TitanShiftHandler.spawnShiftLightning(world, 0.5, 64, 0.5);
		return ModNetworking.RECIPIENTS + " " + TitanShiftHandler.RECIPIENTS;
	}

	public static String passing(int calls) {
		String passed = "";
		for (int call = 1; call <= calls; call++) {
			int before = ShiftParticleHelper.spawned;
			ShiftParticleHelper.shift();
			if (ShiftParticleHelper.spawned > before) passed += " " + call;
		}
		return passed.trim();
	}
}
