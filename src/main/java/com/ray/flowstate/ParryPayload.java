/*
 * Carries no data: the unit codec always decodes to a fresh empty record, so arrival alone signals
 * the parry. The handler queues CombatHandler.startParry on the main thread and does nothing
 * unless the sender is a ServerPlayer.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: the player has begun parrying. */
public record ParryPayload() implements CustomPacketPayload {

    public static final Type<ParryPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(FlowState.MODID, "parry"));

    public static final StreamCodec<ByteBuf, ParryPayload> STREAM_CODEC =
            StreamCodec.unit(new ParryPayload());

    @Override
    public Type<ParryPayload> type() { return TYPE; }

    /**
     * Reading and changing player state is deferred to enqueueWork rather than done on the network
     * thread.
     */
    public static void handle(ParryPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) CombatHandler.startParry(sp);
        });
    }
}
