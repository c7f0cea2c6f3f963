// Stands in for the host's class: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect SPEED = new MobEffect("speed");
    public static final MobEffect HASTE = new MobEffect("haste");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
}
