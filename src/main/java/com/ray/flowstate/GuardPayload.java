/*
 * An empty client-to-server signal: the unit codec writes no bytes and always decodes to the same
 * instance. Receiving it re-arms the sender's server-side guard through CombatHandler on the
 * server thread.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: guard is up; refreshes the server-side guard. */
public record GuardPayload() implements CustomPacketPayload {
    public static final Type<GuardPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(FlowState.MODID, "guard"));
    public static final StreamCodec<ByteBuf, GuardPayload> STREAM_CODEC =
            StreamCodec.unit(new GuardPayload());

    @Override
    public Type<GuardPayload> type() {
        return TYPE;
    }

    public static void handle(GuardPayload payload, IPayloadContext ctx) {
        // Network handlers run off the main thread, so the guard refresh is queued; a sender that
        // is not a server player is ignored.
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) CombatHandler.refreshGuard(sp);
        });
    }
}
