package com.develop.kit.utils.common;

import java.util.Random;

/**
 * Random numbers.
 */
public final class RDRandomUtils {

    private static final Random RANDOM = new Random();

    private RDRandomUtils() {
    }

    /** A random int in [0, bound); 0 when bound is not positive. */
    public static int getRandom(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    /** A string of length random decimal digits. */
    public static String getRandomNumbers(int length) {
        // Capacity is clamped because StringBuilder throws on a negative capacity; a zero or
        // negative length returns "".
        StringBuilder builder = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    /** A random non-negative long. */
    public static long nextLong() {
        // Clearing the sign bit keeps the result in [0, Long.MAX_VALUE]; for example, -1 becomes
        // Long.MAX_VALUE.
        return RANDOM.nextLong() & Long.MAX_VALUE;
    }
}
