// Stand-in for Fabric API's client networking, and the network handing it payloads.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;

import net.minecraft.*;

public final class ClientPlayNetworking {

	private static final Map<Object, PlayPayloadHandler> RECEIVERS = new HashMap<>();

	/** Keeps the first receiver of an id. */
	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	@SuppressWarnings("unchecked")
	public static void receive(class_8710.class_9154<?> type, class_8710 payload) {
		RECEIVERS.get(type).receive(payload, class_310::method_1551);
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		class_310 client();
	}
}
