// Stands in for the host's class: a particle type without options.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
}
