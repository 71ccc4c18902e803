// Stand-in for React Native's native bridge in its native arrays (WritableNativeArray): their values
// live in a native library that can't load on a JVM, so under Robolectric they are kept in a Java list.
package com.privevik.stubs;

import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(NativeArray.class)
public class ShadowNativeArray {
    /** Numbers as the bridge hands them over: doubles. */
    final List<Object> values = new ArrayList<>();

    @Implementation
    public String toString() {
        return values.toString();
    }

    /** The bridge's start loads that library: nothing to load here. */
    @Implements(ReactBridge.class)
    public static class ShadowReactBridge {
        @Implementation
        public static void staticInit() {
        }
    }

    @Implements(ReadableNativeArray.class)
    public static class ShadowReadableNativeArray extends ShadowNativeArray {
        @Implementation
        protected Object[] importArray() {
            return values.toArray();
        }

        @Implementation
        protected Object[] importTypeArray() {
            ReadableType[] types = new ReadableType[values.size()];
            Arrays.fill(types, ReadableType.Number);
            return types;
        }
    }

    @Implements(WritableNativeArray.class)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        @Implementation
        public void pushInt(int value) {
            values.add((double) value);
        }
    }
}
