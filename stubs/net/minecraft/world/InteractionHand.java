// Stands in for the host's class: a hand.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
