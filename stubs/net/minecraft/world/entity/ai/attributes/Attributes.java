// Stands in for the host's class: the attributes the mod weighs.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute ARMOR_TOUGHNESS = new Attribute("armor_toughness");
    public static final Attribute ATTACK_SPEED = new Attribute("attack_speed");
}
