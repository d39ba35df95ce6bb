/*
 * Cancels a share of calls into DAoT's shift particle helpers by injecting at the head of each and
 * asking allow whether to proceed. Each helper maps to a type code, and helpers with the same code
 * share one static counter, so shift and shiftScaled together pass one call in N, as do the three
 * smoke variants. The first call of any helper loads the config, after which the loaded N holds.
 */
package com.dalnotra.mixin;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Throttles DAoT's shift particle helpers: only one of every N calls per effect group is let
 * through. N is read from config/daot-particle-lite.properties (calls_per_effect, 1 to 20).
 */
@Mixin(targets = "daot.ShiftParticleHelper")
public class DaotParticleLiteMixin {

	/** Max 1 effect per N calls. N=1 lets every call through. */
	private static int EVERY_N_CALLS = 3;

	private static boolean configLoaded = false;

	private static void loadConfig() {
		if (configLoaded) {
			return;
		}
		// Set before any file access, so a load that fails is never retried and the fallback
		// stays.
		configLoaded = true;
		// Resolved against the working directory; a missing file is written with the default 3 and
		// that value is then used.
		Path configDir = Paths.get(System.getProperty("user.dir"), "config");
		Path configPath = configDir.resolve("daot-particle-lite.properties");
		try {
			Files.createDirectories(configDir);
			Properties props = new Properties();
			if (Files.exists(configPath)) {
				try (InputStream in = Files.newInputStream(configPath)) {
					props.load(in);
				}
			} else {
				props.setProperty("calls_per_effect", "3");
				try (OutputStream out = Files.newOutputStream(configPath)) {
					props.store(out, "DAoT Particle Lite: 1=100%, 2=50%, 3=33%, 4=25%, etc.");
				}
			}
			int value = Integer.parseInt(props.getProperty("calls_per_effect", "3").trim());
			// Clamped into 1 to 20: a value of 0 gives 1 and 50 gives 20.
			EVERY_N_CALLS = Math.max(1, Math.min(20, value));
		} catch (Exception e) {
			// A non-numeric value or any I/O failure, including creating the directory, falls back
			// to 3.
			EVERY_N_CALLS = 3;
		}
	}

	/**
	 * Type 5 and any code not listed below use the blood counter.
	 */
	private static boolean allow(int type) {
		loadConfig();
		int count;
		// Preshift groups (1 and 3) are never throttled.
		switch (type) {
			case 0: count = ++shiftCalls; break;
			case 1: count = 1; break;
			case 2: count = ++shiftBoundCalls; break;
			case 3: count = 1; break;
			case 4: count = ++smokeBoundCalls; break;
			default: count = ++bloodCalls; break;
		}
		// Worked example with N=3: counts 1, 2, 3, 4 give remainders 0, 1, 2, 0, so the first and
		// fourth calls pass.
		return (count - 1) % EVERY_N_CALLS == 0;
	}

	/**
	 * Shared by shift and shiftScaled through type 0.
	 */
	private static int shiftCalls = 0;

	@Inject(method = "shift", at = @At("HEAD"), cancellable = true)
	private static void throttleShift(CallbackInfo ci) {
		if (!allow(0)) ci.cancel();
	}

	private static int preshiftCalls = 0;

	@Inject(method = "shiftScaled", at = @At("HEAD"), cancellable = true)
	private static void throttleShiftScaled(CallbackInfo ci) {
		if (!allow(0)) ci.cancel();
	}

	@Inject(method = "preshift", at = @At("HEAD"), cancellable = true)
	private static void throttlePreshift(CallbackInfo ci) {
		if (!allow(1)) ci.cancel();
	}

	private static int preshiftBoundCalls = 0;

	@Inject(method = "preshiftBound", at = @At("HEAD"), cancellable = true)
	private static void throttlePreshiftBound(CallbackInfo ci) {
		if (!allow(3)) ci.cancel();
	}

	private static int shiftBoundCalls = 0;

	@Inject(method = "shiftBound", at = @At("HEAD"), cancellable = true)
	private static void throttleShiftBound(CallbackInfo ci) {
		if (!allow(2)) ci.cancel();
	}

	/**
	 * Shared by smokeBound, smokeBoundScaled and smokeBoundScaledOffset through type 4.
	 */
	private static int smokeBoundCalls = 0;

	@Inject(method = "smokeBound", at = @At("HEAD"), cancellable = true)
	private static void throttleSmokeBound(CallbackInfo ci) {
		if (!allow(4)) ci.cancel();
	}

	@Inject(method = "smokeBoundScaled", at = @At("HEAD"), cancellable = true)
	private static void throttleSmokeBoundScaled(CallbackInfo ci) {
		if (!allow(4)) ci.cancel();
	}

	@Inject(method = "smokeBoundScaledOffset", at = @At("HEAD"), cancellable = true)
	private static void throttleSmokeBoundScaledOffset(CallbackInfo ci) {
		if (!allow(4)) ci.cancel();
	}

	/**
	 * Shared by bloodSimple and bloodScaled through type 5.
	 */
	private static int bloodCalls = 0;

	@Inject(method = "bloodSimple", at = @At("HEAD"), cancellable = true)
	private static void throttleBloodSimple(CallbackInfo ci) {
		if (!allow(5)) ci.cancel();
	}

	@Inject(method = "bloodScaled", at = @At("HEAD"), cancellable = true)
	private static void throttleBloodScaled(CallbackInfo ci) {
		if (!allow(5)) ci.cancel();
	}
}
