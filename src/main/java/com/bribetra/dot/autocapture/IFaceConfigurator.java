/*
 * Sets two parameters on the IFace singleton: private parameters are enabled first, then the
 * passive liveness phrase is set.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.iface.IFace;

public final class IFaceConfigurator {

    public static void configureIFace() {
        IFace.getInstance().setParam("pa.enable_set_private_params", "true");
        IFace.getInstance().setParam("exclusive.passive_liveness.phrase", "YOUR_PASSIVE_LIVENESS_PHRASE");
    }
}
