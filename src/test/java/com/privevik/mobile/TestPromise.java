/*
 * Records how a React Native Promise was settled, so that a test can wait on another thread for
 * the outcome and then read it. resolve stores the value, and every reject overload passes through
 * the four-argument reject, which stores code, message and throwable. Both paths then open a
 * one-shot latch. The fields are volatile, so code that polls them without awaiting still sees
 * what the settling thread wrote.
 */
package com.privevik.mobile;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A Promise as the React Native host hands it in: it keeps how it was settled. */
public class TestPromise implements Promise {
    /**
     * Has a count of one, so the first settle opens it. A later settle only overwrites the fields,
     * because countDown at zero does nothing.
     */
    private final CountDownLatch settled = new CountDownLatch(1);
    public volatile Object value;
    public volatile String code;
    public volatile String message;
    public volatile Throwable error;

    public boolean isResolved() {
        // A reject whose code, message and throwable are all null leaves nothing behind, so it
        // counts as resolved here.
        return settled.getCount() == 0 && code == null && message == null && error == null;
    }

    /** Waits for the worker thread that settles it; false if nothing settled it in time. */
    public boolean await(long seconds) throws InterruptedException {
        return settled.await(seconds, TimeUnit.SECONDS);
    }

    @Override
    public void resolve(Object value) {
        this.value = value;
        settled.countDown();
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        this.code = code;
        // When no message is given, the throwable's message is used instead. For example,
        // reject("E", new IOException("timeout")) stores "timeout" as the message.
        this.message = message != null ? message : throwable != null ? throwable.getMessage() : null;
        this.error = throwable;
        settled.countDown();
    }

    @Override public void reject(String code, String message) { reject(code, message, null, null); }
    @Override public void reject(String code, Throwable throwable) { reject(code, null, throwable, null); }
    @Override public void reject(String code, String message, Throwable throwable) { reject(code, message, throwable, null); }
    @Override public void reject(Throwable throwable) { reject(null, null, throwable, null); }
    @Override public void reject(Throwable throwable, WritableMap userInfo) { reject(null, null, throwable, userInfo); }
    @Override public void reject(String code, WritableMap userInfo) { reject(code, null, null, userInfo); }
    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { reject(code, null, throwable, userInfo); }
    @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message, null, userInfo); }
    @Override public void reject(String message) { reject(null, message, null, null); }
}
