// Stands in for the host's class: a level's random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public static RandomSource create() { return new RandomSource(); }

    public double nextDouble() { return random.nextDouble(); }
}
