package com.dalnotra;

import daot.ShiftLightningClientTracker;
import daot.network.ShiftLightningPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1538;
import net.minecraft.class_310;

/**
 * Client-side handler for the shift lightning packet. When the packet arrives, a 5 second
 * window opens around the local player's position; bolts rendered within 32 blocks of that
 * position during the window are marked in the existing {@link ShiftLightningClientTracker}.
 */
public final class DaotChargeupTracker {

	/**
	 * Window state is changed only on the client thread, because the packet receiver defers its
	 * work there through execute.
	 */
	private static long expiresAt = 0L;
	private static double x;
	private static double y;
	private static double z;
	private static boolean active = false;

	private DaotChargeupTracker() {}

	/** Registers the shift lightning receiver and the expiry tick. */
	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(ShiftLightningPayload.TYPE, (payload, context) ->
			context.client().execute(() -> {
				startForLocalPlayer();
				ShiftLightningClientTracker.mark(payload.entityId());
			}));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Closes an expired window even if no bolt is rendered after it.
			if (active && System.currentTimeMillis() > expiresAt) {
				active = false;
			}
		});
	}

	private static void startForLocalPlayer() {
		class_310 client = class_310.method_1551();
		// With no local player, no window opens, but the payload's entity is still marked below.
		if (client.field_1724 == null) return;
		startAt(client.field_1724);
	}

	private static void startAt(class_1297 entity) {
		x = entity.method_23317();
		y = entity.method_23318();
		z = entity.method_23321();
		// The window lasts 5000 ms of wall-clock time, not game ticks.
		expiresAt = System.currentTimeMillis() + 5000L;
		active = true;
	}

	/**
	 * Called from the bolt render hook: if a chargeup window is open and this bolt is within
	 * 32 blocks of where the window started, it gets marked.
	 */
	public static void markIfChargeup(class_1538 entity) {
		if (!active) return;
		// Checked here as well, since the end-of-tick expiry may not have run yet.
		if (System.currentTimeMillis() > expiresAt) {
			active = false;
			return;
		}
		double dx = entity.method_23317() - x;
		double dy = entity.method_23318() - y;
		double dz = entity.method_23321() - z;
		// 1024 is 32 squared. A bolt offset by 20, 20 and 10 gives 400 + 400 + 100 = 900, so it is
		// marked.
		if (dx * dx + dy * dy + dz * dz <= 1024.0) {
			ShiftLightningClientTracker.mark(entity.method_5628());
		}
	}
}
