/*
 * Empty signal that a plunge has landed: the unit codec writes nothing and decodes to a new
 * record. On receipt, CombatHandler.doPlunge runs as queued main-thread work, and only when the
 * context player is a ServerPlayer.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: the player landed a plunge. */
public record PlungePayload() implements CustomPacketPayload {

    public static final Type<PlungePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(FlowState.MODID, "plunge"));

    public static final StreamCodec<ByteBuf, PlungePayload> STREAM_CODEC =
            StreamCodec.unit(new PlungePayload());

    @Override
    public Type<PlungePayload> type() { return TYPE; }

    /**
     * The instanceof check also skips any context whose player is not server-side.
     */
    public static void handle(PlungePayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) CombatHandler.doPlunge(sp);
        });
    }
}
