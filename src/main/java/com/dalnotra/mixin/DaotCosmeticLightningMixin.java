/*
 * Checks each lightning bolt as its render call begins and marks the bolt's entity id in the shift
 * lightning tracker when a boolean field on the bolt is set. The field is found by reflection, and
 * the found Field is kept for later bolts.
 */
package com.dalnotra.mixin;

import daot.ShiftLightningClientTracker;

import java.lang.reflect.Field;

import net.minecraft.class_1538;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks cosmetic lightning bolts in the shift lightning client tracker. The bolt's cosmetic
 * flag is read through reflection; the field is looked up once and cached.
 */
@Mixin(targets = "net.minecraft.class_919", priority = 1300)
public abstract class DaotCosmeticLightningMixin {

	/**
	 * Stays null until a lookup succeeds; volatile so a Field stored on one thread is seen on
	 * others.
	 */
	private static volatile Field COSMETIC;

	private static Field cosmeticField() {
		Field f = COSMETIC;
		if (f != null) return f;
		try {
			f = class_1538.class.getDeclaredField("field_7184");
			f.setAccessible(true);
			COSMETIC = f;
			return f;
		} catch (ReflectiveOperationException e) {
			// A failed lookup is not stored, so the next bolt tries it again.
			return null;
		}
	}

	private static boolean isCosmetic(class_1538 entity) {
		Field f = cosmeticField();
		// Without the field, or if it can't be read, no bolt is marked by this hook.
		if (f == null) return false;
		try {
			return f.getBoolean(entity);
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	@Inject(method = "method_3936(Lnet/minecraft/class_1538;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"))
	private void daot$markCosmeticBolt(class_1538 entity, float f, float g, class_4587 matrixStack,
		class_4597 vertexConsumerProvider, int i, CallbackInfo ci) {
		if (isCosmetic(entity)) {
			ShiftLightningClientTracker.mark(entity.method_5628());
		}
	}
}
