// Stand-in for the maker's commons helper library (not served): the argument check the SDK calls.
package com.bribetra.commons;

public final class Checks {

    private Checks() {
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("'" + name + "' must not be null");
        }
    }
}
