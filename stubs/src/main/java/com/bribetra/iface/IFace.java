// Stand-in for the native face engine's global entry: one shared instance keeping its parameters. It loads nothing
// and verifies no licence (the SDK's own Java checks decide). Conditions are "ATTRIBUTE min max" items joined by ";".
package com.bribetra.iface;

import com.bribetra.iface.enums.ConditionsId;

import java.util.HashMap;
import java.util.Map;

public class IFace {
    private static final IFace INSTANCE = new IFace();

    private final Map<String, String> params = new HashMap<>();

    public static IFace getInstance() {
        return INSTANCE;
    }

    public static String getConditionsString(ConditionsId conditionsId) {
        return switch (conditionsId) {
            case IFACE_CONDITIONS_ID_GLASS_STATUS -> "YAW_ANGLE -30 30;PITCH_ANGLE -30 30;BRIGHTNESS -6000 6000";
            case IFACE_CONDITIONS_ID_MASK -> "YAW_ANGLE -30 30;PITCH_ANGLE -30 30";
            case IFACE_CONDITIONS_ID_PASSIVE_LIVENESS_NEARBY ->
                    "EYE_DISTANCE 30 100000;YAW_ANGLE -20 20;PITCH_ANGLE -20 20;SHARPNESS -6000 10000;BRIGHTNESS -6000 6000";
        };
    }

    public String getVersion() {
        return "IFace stand-in " + TemplateInfo.MAJOR + "." + TemplateInfo.MINOR;
    }

    public void initWithLicence(byte[] licence, String modelsPath) {
        params.put("models", modelsPath);
    }

    public void setParam(String name, String value) {
        params.put(name, value);
    }

    public void terminate() {
        params.clear();
    }
}
