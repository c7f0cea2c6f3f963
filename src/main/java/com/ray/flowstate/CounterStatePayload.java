/*
 * Carries the counter window's length and kind (0 parry, 1 dodge) from the server to the client,
 * encoded as two variable-length ints in field order.
 */
package com.ray.flowstate;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CounterStatePayload(int ticksRemaining, int kind) implements CustomPacketPayload {

    public static final Type<CounterStatePayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath(FlowState.MODID, "counter_state"));

    public static final StreamCodec<ByteBuf, CounterStatePayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, CounterStatePayload::ticksRemaining,
        ByteBufCodecs.VAR_INT, CounterStatePayload::kind,
        CounterStatePayload::new);

    @Override
    public Type<CounterStatePayload> type() { return TYPE; }

    public static void handle(CounterStatePayload payload, IPayloadContext ctx) {
        // The handler may run off the main thread, so setCounter, which touches the client world
        // and static state, is queued onto it.
        ctx.enqueueWork(() -> CounterClient.setCounter(payload.ticksRemaining(), payload.kind()));
    }
}
