// Stand-in for Minecraft's lightning bolt, with its private cosmetic flag.
package net.minecraft;

public class class_1538 extends class_1297 {

	private final boolean field_7184;

	public class_1538(int id, double x, double y, double z, boolean cosmetic) {
		super(id, x, y, z);
		field_7184 = cosmetic;
	}
}
