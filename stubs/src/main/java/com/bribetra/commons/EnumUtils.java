// Stand-in for the maker's commons helper library (not served): enums compared with their int codes.
package com.bribetra.commons;

public final class EnumUtils {

    private EnumUtils() {
    }

    public interface IntComparable {
        boolean equalsInt(int value);
    }
}
