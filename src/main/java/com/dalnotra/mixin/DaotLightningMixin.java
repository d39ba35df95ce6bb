package com.dalnotra.mixin;

import java.util.ArrayList;
import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The shift lightning packet is normally sent only to players tracking the impact point.
 * This extends that set with every player in the world within 128 blocks horizontally
 * (squared XZ distance of at most 16384).
 */
@Mixin(targets = {
	"daot.network.ModNetworking",
	"daot.TitanShiftHandler"
})
public class DaotLightningMixin {

	@Redirect(
		method = "spawnShiftLightning(Lnet/minecraft/class_3218;DDD)V",
		at = @At(value = "INVOKE", target = "Lnet/fabricmc/fabric/api/networking/v1/PlayerLookup;tracking(Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;)Ljava/util/Collection;")
	)
	private static Collection<class_3222> includeNearbyPlayers(class_3218 world, class_2338 impactPos) {
		// Copied so players can be added without changing the collection that the tracking lookup
		// returned.
		ArrayList<class_3222> recipients = new ArrayList<>(PlayerLookup.tracking(world, impactPos));
		for (class_3222 player : world.method_18456()) {
			double dx = player.method_23317() - impactPos.method_10263();
			double dz = player.method_23321() - impactPos.method_10260();
			// 16384 is 128 squared, and height is ignored. The contains check stops tracking
			// players from getting the packet twice, at the cost of a linear scan per player.
			if (dx * dx + dz * dz <= 16384.0 && !recipients.contains(player)) {
				recipients.add(player);
			}
		}
		return recipients;
	}
}
