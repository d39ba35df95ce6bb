// Stand-in for Minecraft's server player.
package net.minecraft;

public class class_3222 extends class_1297 {

	public class_3222(int id, double x, double y, double z) {
		super(id, x, y, z);
	}
}
