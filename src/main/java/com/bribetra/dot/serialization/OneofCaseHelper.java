package com.bribetra.dot.serialization;

/**
 * Helper for oneof case values kept as 1-based positions, where 0 is not a valid case.
 */
public final class OneofCaseHelper {

    /**
     * 0 marks an unmapped case. Example: 5 gives 4.
     */
    public static int toIndex(int number) {
        if (number == 0) {
            throw new NullPointerException();
        }
        return number - 1;
    }

    /**
     * Only x is checked for 0.
     */
    public static boolean equalsCase(int x, int y) {
        if (x == 0) {
            throw new NullPointerException();
        }
        return x == y;
    }
}
