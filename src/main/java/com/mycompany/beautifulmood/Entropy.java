/*
 * One SecureRandom is created when the class loads and is shared through pool. seed feeds in the
 * UTF-8 bytes of the material and ignores null.
 */
package com.mycompany.beautifulmood;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * A shared random source that callers stir with extra seed material (the paywall feeds it random
 * keys while it is built). Seeding adds to the generator's entropy and never replaces it.
 */
public class Entropy {
    private static final SecureRandom POOL = new SecureRandom();

    public static void seed(String material) {
        if (material != null) {
            POOL.setSeed(material.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static SecureRandom pool() {
        return POOL;
    }
}
