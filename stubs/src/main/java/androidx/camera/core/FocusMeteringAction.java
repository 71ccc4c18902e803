// Stand-in for CameraX's FocusMeteringAction (CameraX is not served here): a metering point and its modes.
package androidx.camera.core;

public final class FocusMeteringAction {
    public static final int FLAG_AE = 2;

    private final MeteringPoint point;
    private final int flags;
    private final boolean autoCancel;

    private FocusMeteringAction(MeteringPoint point, int flags, boolean autoCancel) {
        this.point = point;
        this.flags = flags;
        this.autoCancel = autoCancel;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private final int flags;
        private boolean autoCancel = true;

        /**
         * Accepts any point and flags, unlike CameraX, which rejects a null point or an invalid
         * mode.
         */
        public Builder(MeteringPoint point, int flags) {
            this.point = point;
            this.flags = flags;
        }

        public Builder disableAutoCancel() {
            autoCancel = false;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, flags, autoCancel);
        }
    }
}
