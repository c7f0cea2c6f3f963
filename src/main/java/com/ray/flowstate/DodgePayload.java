/*
 * An empty message from the client that opens the sender's dodge window; its unit codec writes no
 * bytes and decodes to a fixed instance.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DodgePayload() implements CustomPacketPayload {

    public static final Type<DodgePayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath(FlowState.MODID, "dodge"));

    public static final StreamCodec<ByteBuf, DodgePayload> STREAM_CODEC =
        StreamCodec.unit(new DodgePayload());

    @Override
    public Type<DodgePayload> type() { return TYPE; }

    public static void handle(DodgePayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The work is queued onto the main thread, and only a server-side player gets a
            // window, whose length comes from startDodge and the config.
            if (ctx.player() instanceof ServerPlayer sp) {
                CombatHandler.startDodge(sp);
            }
        });
    }
}
