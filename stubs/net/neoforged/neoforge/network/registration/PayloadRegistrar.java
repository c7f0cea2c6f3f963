// Stands in for the host's class: registers payloads per direction, and carries them across as bytes.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Entry<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_SERVER = new LinkedHashMap<>();
    public static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_CLIENT = new LinkedHashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Entry<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Entry<>(codec, handler));
        return this;
    }

    /** Encodes the payload with its registered codec, decodes a copy and hands it to the receiver's handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(Map<CustomPacketPayload.Type<?>, Entry<?>> direction, T payload, Player receiver) {
        Entry<T> entry = (Entry<T>) direction.get(payload.type());
        if (entry == null) throw new IllegalStateException("Unregistered payload for this direction: " + payload.type().id());
        // Encoding uses a plain heap ByteBuf, and the decoded copy reaches the handler in the same
        // call, whereas NeoForge sends play payloads over the connection in a
        // RegistryFriendlyByteBuf.
        ByteBuf buf = Unpooled.buffer();
        entry.codec().encode(buf, payload);
        entry.handler().handle(entry.codec().decode(buf), () -> receiver);
    }
}
