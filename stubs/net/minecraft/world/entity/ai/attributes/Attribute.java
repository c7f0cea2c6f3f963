// Stands in for the host's class: an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
