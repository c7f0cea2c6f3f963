// Stands in for the host's class: the result of using an item.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
