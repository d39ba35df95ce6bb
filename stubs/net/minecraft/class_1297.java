// Stand-in for Minecraft's entity: an id and a position.
package net.minecraft;

public class class_1297 {

	private final int id;
	private final double x, y, z;

	public class_1297(int id, double x, double y, double z) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int method_5628() { return id; }

	public double method_23317() { return x; }

	public double method_23318() { return y; }

	public double method_23321() { return z; }

	/**
	 * This gives only the id, unlike Minecraft's entity, whose text also shows its name, world and
	 * position.
	 */
	@Override
	public String toString() { return String.valueOf(id); }
}
