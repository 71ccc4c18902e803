/*
 * Performs one-time setup of a FaceTracker: obtains the shared FaceHandler, wraps it in a
 * TrackHandler with two parameters set, and creates two reusable Track objects. It then records
 * the start time and frame task, marks the tracker initialized, and notifies its listener.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.core.Logger;
import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.Track;
import com.bribetra.iface.TrackHandler;

final class TrackingInitTask implements Runnable {
    final FaceTracker owner;

    @Override
    final public void run() {
        // Repeat runs return early, because initialized is set only after every other owner field
        // has been assigned.
        if (owner.initialized) {
            return;
        }

        Logger.i(FaceTracker.TAG, "Initializing FaceHandler and VisualObjects.");
        FaceHandler handler;
        // The provider is called while holding the FaceHandlerProvider class lock, so this call
        // runs one at a time with other code that synchronizes on that class.
        synchronized (FaceHandlerProvider.class) {
            handler = FaceHandlerProvider.getFaceHandler(null);
        }
        owner.trackHandler = new TrackHandler(handler);

        owner.trackHandler.setParam("pa.enable_set_private_params", "true");
        owner.trackHandler.setParam("track.liveness_eye_valid_threshold", "600");

        // Establish empty visual object (they will be reused during tracking). Visual
        // objects are used to store track outputs.
        owner.tracks = new Track[2];
        for (int i = 0; i < owner.tracks.length; i++) {
            owner.tracks[i] = new Track(owner.trackHandler);
        }

        owner.initTimeMillis = System.currentTimeMillis();
        // FrameTask is an inner class, so this instance is bound to this owner.
        owner.frameTask = owner.new FrameTask();
        owner.initialized = true;

        Logger.i(FaceTracker.TAG, "FaceHandler and VisualObjects have been initialized.");

        // The listener is read once into a local, so the null check and the call use the same
        // object.
        final FaceTracker.Listener listener = owner.listener;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    TrackingInitTask(FaceTracker owner) {
        super();
        this.owner = owner;
    }
}
