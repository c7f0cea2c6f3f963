// Stands in for the game's start: loads the mod as the host does, prints what it registered, plays a short scene and saves one frame.
package net.minecraft.client.main;

import java.io.File;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Main {
    /**
     * The args are ignored in this stub, while the game's entry point reads its launch options
     * from them and opens the game window; this one runs a short scene with no window and ends
     * after saving one frame.
     */
    public static void main(String[] args) throws Exception {
        ModLoader mod = ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded mod " + mod.modId);
        mod.items.items.forEach((id, item) -> System.out.println("  item " + id + ", stacks to " + item.getDefaultMaxStackSize()));
        mod.tabs.forEach((tab, items) -> System.out.println("  tab " + tab + ": "
                + items.stream().map(i -> mod.items.items.entrySet().stream()
                        .filter(e -> e.getValue() == i).findFirst().orElseThrow().getKey().toString()).toList()));
        for (var key : mod.keyMappings.registered) {
            System.out.println("  key " + key.getName() + ", GLFW key code " + key.getDefaultKey() + ", in " + key.getCategory().id());
        }
        System.out.println("  payloads (protocol " + mod.payloads.version + "), to server: "
                + PayloadRegistrar.TO_SERVER.keySet().stream().map(t -> t.id().toString()).toList());
        System.out.println("  payloads to client: " + PayloadRegistrar.TO_CLIENT.keySet().stream().map(t -> t.id().toString()).toList());

        Minecraft mc = Minecraft.getInstance();
        mc.joinWorld();
        for (int z = -2; z <= 2; z++) {
            mc.level.addBlock(2, 0, z);
            mc.serverLevel.addBlock(2, 0, z);
        }
        mc.player.setOnGround(true);
        mc.serverPlayer.setOnGround(true);
        Zombie zombie = new Zombie(mc.serverLevel);
        zombie.setPos(0, 0, 1.5);
        mc.serverLevel.addFreshEntity(zombie);
        System.out.println("Joined a world: the player at (0, 0, 0), a wall at x = 2, a zombie at (0, 0, 1.5)");

        var parry = mod.keyMappings.registered.stream().filter(k -> k.getName().equals("key.flowstate.parry")).findFirst().orElseThrow();
        parry.setDown(true);
        mc.tick();
        parry.setDown(false);
        mc.tick();
        System.out.println("Pressed R: \"" + mc.player.lastMessage().getString() + "\"");

        float health = mc.serverPlayer.getHealth();
        mc.serverPlayer.hurtServer(mc.serverLevel, zombie.damageSources().mobAttack(zombie), 4f);
        System.out.println("Zombie hits for 4: player health " + health + " -> " + mc.serverPlayer.getHealth()
                + "; zombie slowed " + (zombie.getEffect(MobEffects.SLOWNESS) != null)
                + ", knocked to " + zombie.getDeltaMovement());
        mc.tick();
        health = zombie.getHealth();
        zombie.hurtServer(mc.serverLevel, mc.serverPlayer.damageSources().playerAttack(mc.serverPlayer), 5f);
        System.out.println("Counter strike for 5: zombie health " + health + " -> " + zombie.getHealth()
                + "; post effect " + mc.gameRenderer.currentPostEffect());

        for (int i = 0; i < 10; i++) mc.tick();
        File out = new File("target/hud.png");
        out.getParentFile().mkdirs();
        ImageIO.write(mc.render().gui(), "png", out);
        System.out.println("Rendered a frame to " + out);
    }
}
