// Stands in for the host's class: a sound.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
