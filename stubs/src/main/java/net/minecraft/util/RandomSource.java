// Stands in for the game: a seedable random source whose next values a test may fix.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;
    /** When set, every nextDouble gives this value. */
    public Double fixedValue;

    private RandomSource(long seed) {
        random = new Random(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public double nextDouble() {
        return fixedValue != null ? fixedValue : random.nextDouble();
    }
}
