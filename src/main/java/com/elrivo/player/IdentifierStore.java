package com.elrivo.player;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

/** Holds the unique id of this instance: given in hex, derived from a text, or random. */
public class IdentifierStore {
    private static Long value;

    /** Makes a random id unless one is set. */
    public static void init() {
        if (value == null) {
            // Any of the 2^64 longs, negatives included.
            value = new SecureRandom().nextLong();
        }
    }

    public static void initFromHex(String hex) {
        // Up to 16 hex digits, read unsigned: "ffffffffffffffff" gives -1. Longer or non-hex text
        // throws NumberFormatException.
        value = Long.parseUnsignedLong(hex, 16);
    }

    public static void initFromText(String text) {
        // The same text always gives the same id: the high 64 bits of a name-based UUID.
        value = UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
    }

    public static long getValue() {
        // Unboxes, so it throws before any init.
        return value;
    }
}
