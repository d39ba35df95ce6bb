// Stand-in for Minecraft's lightning renderer; it draws nothing.
package net.minecraft;

public class class_919 {

	public void method_3936(class_1538 bolt, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {}
}
