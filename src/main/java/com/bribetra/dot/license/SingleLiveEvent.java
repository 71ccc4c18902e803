package com.bribetra.dot.license;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bribetra.dot.core.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each set or posted value at most once, even after an observer
 * resubscribes.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

  private static final String TAG = "o";

  private final AtomicBoolean mPending = new AtomicBoolean(false);

  /**
   * Triggers an event with a null payload.
   */
  public void call() {
    setValue(null);
  }

  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    if (hasActiveObservers()) {
      Logger.w(TAG, "Multiple observers registered but only one will be notified of changes.");
    }

    // The wrapper consumes the pending flag, so with several observers only the first one run is
    // notified.
    super.observe(owner, t -> {
      if (mPending.compareAndSet(true, false)) {
        observer.onChanged(t);
      }
    });
  }

  @Override
  public void postValue(T value) {
    mPending.set(true);
    super.postValue(value);
  }

  @Override
  public void setValue(T value) {
    mPending.set(true);
    super.setValue(value);
  }

}
