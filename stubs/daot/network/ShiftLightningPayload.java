// Stand-in for DAoT's shift lightning packet.
package daot.network;

import net.minecraft.class_8710;

public record ShiftLightningPayload(int entityId) implements class_8710 {

	public static final class_8710.class_9154<ShiftLightningPayload> TYPE = new class_8710.class_9154<>();
}
