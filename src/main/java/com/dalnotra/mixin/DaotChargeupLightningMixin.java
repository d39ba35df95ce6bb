package com.dalnotra.mixin;

import com.dalnotra.DaotChargeupTracker;

import net.minecraft.class_1538;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into Minecraft's lightning entity renderer to feed each rendered bolt to the
 * chargeup tracker. Only the {@link class_1538} parameter is used.
 */
@Mixin(targets = "net.minecraft.class_919", priority = 1200)
public abstract class DaotChargeupLightningMixin {

	@Inject(method = "method_3936(Lnet/minecraft/class_1538;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"))
	private void daot$markChargeupBolt(class_1538 entity, float f, float g, class_4587 matrixStack,
		class_4597 vertexConsumerProvider, int i, CallbackInfo ci) {
		// Runs for every rendered bolt. The tracker decides whether a window is open and whether
		// the bolt is close enough.
		DaotChargeupTracker.markIfChargeup(entity);
	}
}
