// Stands in for the host's class: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Only the thirteen sounds the mod plays exist here, as plain named records rather than registered
 * sounds.
 */
public class SoundEvents {
    public static final SoundEvent SHIELD_BLOCK = new SoundEvent("item.shield.block");
    public static final SoundEvent SHIELD_BREAK = new SoundEvent("item.shield.break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_ATTACK_CRIT = new SoundEvent("entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent("entity.player.attack.strong");
    public static final SoundEvent PLAYER_BIG_FALL = new SoundEvent("entity.player.big_fall");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent("entity.generic.explode");
    public static final SoundEvent PHANTOM_FLAP = new SoundEvent("entity.phantom.flap");
    public static final SoundEvent BEACON_DEACTIVATE = new SoundEvent("block.beacon.deactivate");
    public static final SoundEvent ANVIL_LAND = new SoundEvent("block.anvil.land");
    public static final SoundEvent CROSSBOW_SHOOT = new SoundEvent("item.crossbow.shoot");
}
