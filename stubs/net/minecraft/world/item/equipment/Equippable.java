// Stands in for the host's class: the slot an item is worn in.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {
    public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }

    public record Builder(EquipmentSlot slot) {
        public Equippable build() { return new Equippable(slot); }
    }
}
