// Stands in for the host's class: sound categories.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
