/*
 * Runs the chargeup tracker's registration from DAoT's client initializer, so its packet receiver
 * and expiry tick exist from client startup.
 */
package com.dalnotra.mixin;

import com.dalnotra.DaotChargeupTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into DAoT's client mod initializer; registers the chargeup tracker.
 */
@Mixin(targets = "daot.DannysAotClient", priority = 1200)
public abstract class DaotChargeupInitMixin {

	/**
	 * At HEAD, registration happens before any of the initializer's own code.
	 */
	@Inject(method = "onInitializeClient", at = @At("HEAD"))
	private void daot$registerChargeup(CallbackInfo ci) {
		DaotChargeupTracker.register();
	}
}
