// Stand-in for the native face engine's condition result: an attribute's value and the range it must lie in.
package com.bribetra.iface;

public class ConditionsInfo {
    private final boolean evaluated;
    private final float value;
    private final float rangeMin;
    private final float rangeMax;

    ConditionsInfo(boolean evaluated, float value, float rangeMin, float rangeMax) {
        this.evaluated = evaluated;
        this.value = value;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public float getValue() {
        return value;
    }

    public float getRangeMin() {
        return rangeMin;
    }

    public float getRangeMax() {
        return rangeMax;
    }
}
