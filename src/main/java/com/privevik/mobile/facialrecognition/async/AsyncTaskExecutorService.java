/*
 * Runs one job in three stages: onPreExecute on the main thread, doInBackground on a single daemon
 * background thread, then onPostExecute back on the main thread with its result. Subclasses supply
 * the two abstract stages; publishProgress hands values to onProgressUpdate on the main thread. A
 * lazily built main-looper Handler carries every hop back to the UI thread. shutDown stops the
 * executor, after which isCancelled reports true.
 */
package com.privevik.mobile.facialrecognition.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskExecutorService<Params, Progress, Result> {
    /**
     * Created on first use by getHandler; bound to the main looper, so each Runnable posted
     * through it runs on the UI thread.
     */
    private Handler handler;
    // Background work runs on a single daemon thread
    private ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread backgroundThread = new Thread(r);
        backgroundThread.setDaemon(true);
        return backgroundThread;
    });

    protected abstract Result doInBackground(Params params);

    protected abstract void onPostExecute(Result result);

    protected AsyncTaskExecutorService() {
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    public Handler getHandler() {
        if (this.handler == null) {
            synchronized (AsyncTaskExecutorService.class) {
                this.handler = new Handler(Looper.getMainLooper());
            }
        }
        return this.handler;
    }

    /**
     * Returns at once; onProgressUpdate runs later on the main thread, not inside the calling
     * background thread.
     */
    public void publishProgress(final Progress progress) {
        getHandler().post(() -> onProgressUpdate(progress));
    }

    protected void onProgressUpdate(Progress progress) {
    }

    protected void onPreExecute() {
    }

    public void execute() {
        execute(null);
    }

    /**
     * params may be null, as execute() passes. With one worker thread, repeated calls run
     * doInBackground one after another in posting order.
     */
    public void execute(final Params params) {
        // onPreExecute runs on the main thread before the background work is submitted
        getHandler().post(() -> {
            onPreExecute();
            this.executor.execute(() -> {
                final Result result = doInBackground(params);
                getHandler().post(() -> onPostExecute(result));
            });
        });
    }

    public void shutDown() {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    /**
     * Turns true as soon as shutDown is called, even while a job is still finishing, because
     * isShutdown does not wait for termination.
     */
    public boolean isCancelled() {
        ExecutorService executorService = this.executor;
        return executorService == null || executorService.isTerminated() || this.executor.isShutdown();
    }
}
