/*
 * Accepts face data only when every condition reported for the group is satisfied; an empty
 * condition list is accepted.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.iface.ConditionsInfo;

public final class ConditionsVerifier implements AttributeFilter {
    @Override
    public boolean accepts(FaceDataSource data, String confGroup) {
        for (ConditionsInfo ci : data.getConditions(confGroup)) {
            if (!new ConditionStatus(ci).isSatisfied()) {
                return false;
            }
        }
        return true;
    }
}
