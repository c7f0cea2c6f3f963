/*
 * Registers every custom packet the mod sends on one registrar versioned "1": five
 * client-to-server action packets and two server-to-client feedback packets. Each registration
 * pairs a type id, a stream codec and a static handler on the payload record.
 */
package com.ray.flowstate;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = FlowState.MODID)
public class FlowNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Peers whose version string differs are refused when connecting, so a change to any
        // codec's wire format needs a new value here.
        var registrar = event.registrar("1");

        // Client -> Server
        registrar.playToServer(
                DodgePayload.TYPE,
                DodgePayload.STREAM_CODEC,
                (payload, context) -> DodgePayload.handle(payload, context)
        );

        // Each handler gets the decoded payload plus a context that exposes the sending player;
        // moving work onto the main thread is left to the handler, as GuardPayload does with
        // enqueueWork.
        registrar.playToServer(
                ParryPayload.TYPE,
                ParryPayload.STREAM_CODEC,
                (payload, context) -> ParryPayload.handle(payload, context)
        );

        registrar.playToServer(
                GuardPayload.TYPE,
                GuardPayload.STREAM_CODEC,
                (payload, context) -> GuardPayload.handle(payload, context)
        );

        registrar.playToServer(
                PlungePayload.TYPE,
                PlungePayload.STREAM_CODEC,
                (payload, context) -> PlungePayload.handle(payload, context)
        );

        registrar.playToServer(
                SlidePayload.TYPE,
                SlidePayload.STREAM_CODEC,
                (payload, context) -> SlidePayload.handle(payload, context)
        );

        // Server -> Client
        registrar.playToClient(
                CounterStatePayload.TYPE,
                CounterStatePayload.STREAM_CODEC,
                (payload, context) -> CounterStatePayload.handle(payload, context)
        );

        // Registered only toward clients, so HitFeedbackPayload's handler, which touches the
        // client level, never runs on a server.
        registrar.playToClient(
                HitFeedbackPayload.TYPE,
                HitFeedbackPayload.STREAM_CODEC,
                (payload, context) -> HitFeedbackPayload.handle(payload, context)
        );
    }
}
