package com.dalnotra;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into DAoT's client mod initializer; registers the chargeup tracker.
 */
@Mixin(targets = "daot.DannysAotClient", priority = 1200)
public abstract class DaotChargeupInitMixin {

	/**
	 * Called once during client initialization so the packet receiver and the expiry tick exist.
	 */
	private void daot$registerChargeup(CallbackInfo ci) {
		DaotChargeupTracker.register();
	}
}
