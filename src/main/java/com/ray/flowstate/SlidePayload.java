/*
 * Reports the start or end of a slide as a single flag, encoded with ByteBufCodecs.BOOL through a
 * one-field composite codec. The handler passes that flag to CombatHandler.setSliding on the main
 * thread, only for a ServerPlayer sender.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: the player started or stopped a slide. */
public record SlidePayload(boolean sliding) implements CustomPacketPayload {

    public static final Type<SlidePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(FlowState.MODID, "slide"));

    /**
     * The getter and the canonical constructor pair up the field for encoding and decoding, so
     * adding a field means extending this composite.
     */
    public static final StreamCodec<ByteBuf, SlidePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SlidePayload::sliding,
            SlidePayload::new);

    @Override
    public Type<SlidePayload> type() { return TYPE; }

    public static void handle(SlidePayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) CombatHandler.setSliding(sp, payload.sliding());
        });
    }
}
