// Stands in for the host's class: sends payloads from the client to its player on the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Handled at once here, with no network.
        PayloadRegistrar.deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().serverPlayer);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(PayloadRegistrar.TO_SERVER, p, Minecraft.getInstance().serverPlayer);
    }
}
