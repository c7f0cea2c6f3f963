// Stands in for the host's class: an effect with its duration in ticks and amplifier.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier) {
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        // Drops ambient and visible, which the game keeps.
        this(effect, duration, amplifier);
    }
}
