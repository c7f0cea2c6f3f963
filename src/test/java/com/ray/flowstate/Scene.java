package com.ray.flowstate;

import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** A fresh world with the mod loaded as the host loads it, driven through the host's input and tick. */
class Scene {
    /**
     * Tolerance for comparing doubles in the scenes.
     */
    static final double EPS = 1e-6;
    /**
     * The colour render() fills behind the GUI, so a pip pixel equal to it means nothing was drawn
     * there.
     */
    static final int BACKGROUND = 0xFF7A9CC6;
    final ModLoader mod;
    final Minecraft mc = Minecraft.getInstance();
    final LocalPlayer player;
    final ServerPlayer server;

    Scene() {
        try {
            mod = ModLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A key left held by the last scene would otherwise act on this scene's first tick.
        for (KeyMapping k : List.of(mc.options.keyJump, mc.options.keyShift, mc.options.keyAttack,
                FlowKeys.DASH, FlowKeys.PARRY, FlowKeys.ODM_GRAPPLE)) k.setDown(false);
        if (mc.player != null) { // the last world ends as a death does: the client's flow state is wiped
            mc.player.setHealth(0);
            mc.tick();
        }
        // An earlier scene may have hidden the GUI, and pip() reads the drawn HUD.
        mc.options.hideGui = false;
        mc.joinWorld();
        player = mc.player;
        server = mc.serverPlayer;
        // Grounded before the ticks below, so the settling runs on the ground.
        ground(true);
        tick(60); // stamina refills; cooldowns, slides and windows run out
        // The settling ticks may leave motion, so every scene starts still.
        player.setDeltaMovement(Vec3.ZERO);
    }

    void ground(boolean on) {
        player.setOnGround(on);
        server.setOnGround(on);
    }

    void at(double x, double y, double z) {
        player.setPos(x, y, z);
        server.setPos(x, y, z);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /**
     * Held for exactly one tick, so the mod sees a single tap.
     */
    void press(KeyMapping key) {
        key.setDown(true);
        mc.tick();
        key.setDown(false);
    }

    void input(float strafe, float forward) { player.input.moveVector = new Vec2(strafe, forward); }

    void velocity(double x, double y, double z) { player.setDeltaMovement(x, y, z); }

    Vec3 v() { return player.getDeltaMovement(); }

    static double stamina() { return MovementController.getStamina(); }

    /** Solid blocks from (x0, y0, z0) to (x1, y1, z1), in both levels. */
    void blocks(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            mc.level.addBlock(x, y, z);
            mc.serverLevel.addBlock(x, y, z);
        }
    }

    Zombie zombie(Level level, double x, double y, double z) {
        Zombie zombie = new Zombie(level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * On the server level, where hitBy and strike deal damage.
     */
    Zombie zombie(double x, double y, double z) { return zombie(mc.serverLevel, x, y, z); }

    void hitBy(Zombie zombie, float amount) {
        server.hurtServer(mc.serverLevel, zombie.damageSources().mobAttack(zombie), amount);
    }

    void strike(LivingEntity victim, float amount) {
        victim.hurtServer(mc.serverLevel, server.damageSources().playerAttack(server), amount);
    }

    /** A tap of R, then a zombie's hit inside the parry window. */
    Zombie parried() {
        // 1.5 blocks along +Z, the way yaw 0 looks.
        Zombie zombie = zombie(0, 0, 1.5);
        // press ticks once, so the hit lands one tick into the window.
        press(FlowKeys.PARRY);
        hitBy(zombie, 4);
        return zombie;
    }

    /** How many of a particle type or sound a level emitted. */
    static int emitted(Level level, Object what) {
        return level.emitted.stream().filter(e -> e.what().equals(what)).mapToInt(Level.Emitted::count).sum();
    }

    static Level.Emitted last(Level level, Object what) {
        // The latest matching emission; throws if there is none.
        return level.emitted.stream().filter(e -> e.what().equals(what)).reduce((a, b) -> b).orElseThrow();
    }

    /** The colour low in the middle of stamina pip i (0 is the rightmost). */
    int pip(int i) {
        BufferedImage gui = mc.render().gui();
        // With the 427x240 window, pip 0 is read at (301, 193), pip 1 at (292, 193).
        return gui.getRGB(gui.getWidth() / 2 + 88 - 9 * i, gui.getHeight() - 49 + 2);
    }

    static ItemStack modified(Attribute attribute, double amount) {
        var entry = new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(Identifier.withDefaultNamespace("test"), amount));
        // A new Item on every call, carrying only this one modifier.
        return new ItemStack(new Item(new Item.Properties().attributes(new ItemAttributeModifiers(List.of(entry)))), 1);
    }
}
