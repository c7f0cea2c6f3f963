// Stands in for the host's class: sends payloads from the server to a player's client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** Only this machine's client is connected, as the ServerPlayer paired with it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        // Other players get nothing here; NeoForge sends to any player's connection.
        if (player != mc.serverPlayer) return;
        PayloadRegistrar.deliver(PayloadRegistrar.TO_CLIENT, payload, mc.player);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(PayloadRegistrar.TO_CLIENT, p, mc.player);
    }
}
