// Stands in for the host's class: a player (0.6 x 1.8) with abilities and an action-bar message.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private boolean spectator;
    private Component message;
    public int attackStrengthTicker;

    protected Player(Level level) {
        super(level, new EntityDimensions(0.6f, 1.8f, 1.62f), 20f);
    }

    public Abilities getAbilities() { return abilities; }

    @Override
    public boolean isSpectator() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    /**
     * Keeps only the last text and ignores actionBar; real players show it in chat or on the
     * action bar.
     */
    public void displayClientMessage(Component text, boolean actionBar) { message = text; }
    public Component lastMessage() { return message; }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
    }
}
