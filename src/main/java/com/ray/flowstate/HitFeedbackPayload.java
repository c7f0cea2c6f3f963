/*
 * Carries a hit's world position and damage from server to client. The codec writes three doubles
 * and then a float in field order and rebuilds the record with its canonical constructor. The
 * handler passes the values on to HitFeedbackClient on the client thread.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: a hit landed; spawn burst + trigger shake. */
public record HitFeedbackPayload(double x, double y, double z, float amount) implements CustomPacketPayload {

    public static final Type<HitFeedbackPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(FlowState.MODID, "hit_feedback"));

    /**
     * The field order here is the wire format; reordering or retyping a field changes the bytes
     * that both sides must agree on.
     */
    public static final StreamCodec<ByteBuf, HitFeedbackPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, HitFeedbackPayload::x,
            ByteBufCodecs.DOUBLE, HitFeedbackPayload::y,
            ByteBufCodecs.DOUBLE, HitFeedbackPayload::z,
            ByteBufCodecs.FLOAT, HitFeedbackPayload::amount,
            HitFeedbackPayload::new);

    @Override
    public Type<HitFeedbackPayload> type() {
        return TYPE;
    }

    public static void handle(HitFeedbackPayload payload, IPayloadContext ctx) {
        // enqueueWork defers onHit to the main client thread, where the level and its particles
        // are touched; onHit does nothing if no level is loaded.
        ctx.enqueueWork(() -> HitFeedbackClient.onHit(payload.x(), payload.y(), payload.z(), payload.amount()));
    }
}
