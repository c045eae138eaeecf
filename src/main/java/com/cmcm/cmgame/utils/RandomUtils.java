/*
 * Draws random ints from one shared Random.
 */
package com.cmcm.cmgame.utils;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    // 0 .. bound-1
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // min .. max-1
    public static int nextInt(int min, int max) {
        // The range includes min and excludes max: nextInt(10, 20) yields 10 through 19. max must
        // be greater than min.
        return min + RANDOM.nextInt(max - min);
    }
}
