package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/** Draws stamina as small pixel-circle pips just above the hotbar, right side. Full = filled gem, empty = dark socket. */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class StaminaHud {

    private static final int PIPS = 10;

    @SubscribeEvent
    public static void onGui(RenderGuiEvent.Post e) {
        if (!FlowConfig.showStaminaBar) return;
        Minecraft mc = Minecraft.getInstance();
        // Hidden while the GUI is off or any screen is open.
        if (mc.player == null || mc.player.isDeadOrDying() || mc.options.hideGui || mc.screen != null) return;

        double stam = MovementController.getStamina();
        // e.g. maxStamina 100 gives 10 per pip.
        double per = FlowConfig.maxStamina / PIPS;          // stamina per pip
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        int cy = h - 49;                 // above the hotbar
        int rightCx = w / 2 + 88;        // rightmost pip, near the right edge of the hotbar
        int spacing = 9, r = 3;

        GuiGraphics g = e.getGuiGraphics();
        for (int i = 0; i < PIPS; i++) {
            // Index 0 is the rightmost pip and the first to fill. With stam 35 and per 10, pips
            // 0–2 are full, pip 3 is partial and the rest are empty.
            int cx = rightCx - i * spacing;
            boolean full = stam >= (i + 1) * per;
            boolean partial = !full && stam > i * per;

            // Soft halo behind a full or partial pip.
            if (full || partial) disc(g, cx, cy, r + 2, 0x3328A0FF);   // faint blue glow
            // Drawn back to front (halo, ring, fill), so each later disc covers the earlier one.
            disc(g, cx, cy, r + 1, 0xFF060912);                        // dark ring / outline
            if (full) {
                disc(g, cx, cy, r, 0xFF2E84E8);                        // blue pip
                disc(g, cx, cy - 1, r - 1, 0xFF8FE6FF);                // lighter center for depth
                g.fill(cx - 1, cy - 2, cx + 1, cy - 1, 0xFFFFFFFF);    // bright white spark
            } else if (partial) {
                disc(g, cx, cy, r, 0xFF1E5C96);                        // dim blue partial pip
            } else {
                disc(g, cx, cy, r, 0xFF12161E);                        // dark socket
            }
        }
    }

    /** Pixel-art filled circle: one color fill per scanline, half-width from the circle equation. */
    private static void disc(GuiGraphics g, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            // Half-width from the circle equation. For r = 3: dy 0 gives 3, ±1 gives round(2.83) =
            // 3, ±2 gives round(2.24) = 2, and ±3 gives 0.
            int dx = (int) Math.round(Math.sqrt(r * r - dy * dy));
            // The fill's right and bottom edges are exclusive, hence +1 for a row 2dx+1 wide and
            // one pixel tall.
            g.fill(cx - dx, cy + dy, cx + dx + 1, cy + dy + 1, color);
        }
    }
}
