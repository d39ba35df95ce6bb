// Stand-in for Minecraft's custom payload and its id.
package net.minecraft;

public interface class_8710 {

	final class class_9154<T extends class_8710> {}
}
