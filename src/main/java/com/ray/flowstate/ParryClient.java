/*
 * Each client tick turns the parry key into a one-shot parry on the press and a repeated guard
 * while held, both paid for with MovementController stamina and reported to the server by payload.
 * Edge detection relies on prev, which must be updated last.
 */
package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/** Client side of parry: detect the key and fire the server a parry request. */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class ParryClient {

    private static boolean prev = false;
    private static int cooldown = 0;
    private static int guardTick = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, cooldown is not counted down and the edge state is cleared.
        if (mc.player == null) { prev = false; return; }
        if (cooldown > 0) cooldown--;

        // Tap = parry. Hold = guard (drains stamina every tick, re-sent to the server every few ticks).
        boolean down = FlowKeys.PARRY.isDown();
        if (down && !prev) {
            // Cooldown is checked first, so no stamina is spent while it runs.
            if (cooldown == 0 && MovementController.trySpendStamina(FlowConfig.parryCost)) {
                cooldown = FlowConfig.parryCooldownTicks;
                ClientPacketDistributor.sendToServer(new ParryPayload());
                mc.player.displayClientMessage(Component.literal("§b✧ Parry"), true);
            } else {
                mc.player.displayClientMessage(Component.literal("§7parry not ready"), true);
            }
        }

        // The press tick itself never guards, since prev is still false then. Sends go out on the
        // first held tick, then every fifth tick (4, 3, 2, 1, 0, send).
        if (down && prev && MovementController.trySpendStamina(FlowConfig.guardStaminaPerTick)) {
            if (guardTick > 0) guardTick--;
            else { guardTick = 4; ClientPacketDistributor.sendToServer(new GuardPayload()); }
        } else {
            // Releasing or running out of stamina resets the counter, so the next guard sends at
            // once.
            guardTick = 0;
        }
        prev = down;
    }
}
