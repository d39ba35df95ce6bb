// Stand-in for DAoT's client initializer, registering its own shift lightning receiver.
package daot;

import daot.network.ShiftLightningPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class DannysAotClient {

	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(ShiftLightningPayload.TYPE, (payload, context) -> {});
	}
}
