// Stand-in for Minecraft's server world.
package net.minecraft;

import java.util.List;

public record class_3218(int viewDistance, List<class_3222> method_18456) {}
