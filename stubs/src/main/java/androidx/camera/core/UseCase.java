// Stand-in for CameraX's UseCase (CameraX is not served here): a use case bound by ProcessCameraProvider
// runs while its lifecycle owner is started.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class UseCase {
    private LifecycleOwner owner;
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            onStarted();
        } else if (event == Lifecycle.Event.ON_STOP) {
            onStopped();
        }
    };

    /** Stand-in plumbing, called by ProcessCameraProvider.bindToLifecycle. */
    public final void bind(LifecycleOwner owner) {
        unbind();
        this.owner = owner;
        owner.getLifecycle().addObserver(observer);
    }

    /** Stand-in plumbing, called by ProcessCameraProvider.unbindAll. */
    public final void unbind() {
        if (owner != null) {
            owner.getLifecycle().removeObserver(observer);
            owner = null;
            onStopped();
        }
    }

    void onStarted() {
    }

    void onStopped() {
    }
}
