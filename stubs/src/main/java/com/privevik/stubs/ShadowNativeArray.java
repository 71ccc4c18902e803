// Stand-in for React Native's native bridge in its native arrays (WritableNativeArray): their values
// live in a native library that can't load on a JVM, so under Robolectric they are kept in a Java list;
// and for SoLoader, whose start looks for the app's native libraries in a folder that a JVM lacks.
package com.privevik.stubs;

import android.content.Context;

import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.soloader.SoLoader;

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

    /** React Native's native libraries: none can load on a JVM, so the start of SoLoader, their loader, sets up nothing. */
    @Implements(SoLoader.class)
    public static class ShadowSoLoader {
        @Implementation
        public static void init(Context context, boolean nativeExopackage) {
        }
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
