// Stands in for the host's class: the client (player, level, options, screen, renderer, window) and the host's tick, render and right-click.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Minecraft {
    /** What one render step ended with: the camera angles, the FOV modifier and the drawn GUI. */
    public record Frame(float yaw, float pitch, float roll, float fovModifier, BufferedImage gui) {
    }

    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(427, 240);
    public LocalPlayer player;
    public Level level;
    public Screen screen;
    /** The integrated server's level, and this client's player there. */
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    /** Joins a fresh world: a client level with the local player, a server level with its server player. */
    public void joinWorld() {
        level = new Level(true);
        serverLevel = new ServerLevel();
        player = new LocalPlayer(level);
        serverPlayer = new ServerPlayer(serverLevel);
        level.addFreshEntity(player);
        serverLevel.addFreshEntity(serverPlayer);
        screen = null;
    }

    /** One game tick: the client's, then the server's. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            level.tickTime();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // Runs in the same call, unlike the game, whose integrated server ticks on its own thread.
        if (serverLevel != null) serverLevel.tick();
    }

    public Frame render() {
        var angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(player.getYRot(), player.getXRot(), 0));
        var fov = NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(player, 1f));
        int w = window.getGuiScaledWidth(), h = window.getGuiScaledHeight();
        BufferedImage gui = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(gui);
        graphics.fill(0, 0, w, h, 0xFF7A9CC6); // the world behind the GUI, one flat colour
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return new Frame(angles.getYaw(), angles.getPitch(), angles.getRoll(), fov.getNewFovModifier(), gui);
    }

    /** Uses the item in the hand on the client with the local player, then on the server with its player. */
    public void rightClick(InteractionHand hand) {
        ItemStack client = player.getItemInHand(hand), server = serverPlayer.getItemInHand(hand);
        if (!client.isEmpty()) client.getItem().use(level, player, hand);
        if (!server.isEmpty()) server.getItem().use(serverLevel, serverPlayer, hand);
    }
}
