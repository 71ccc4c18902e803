/*
 * Reports whether an evaluated condition's value lies inside its range; both ends are inclusive,
 * so a value equal to the minimum or maximum counts as satisfied.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.iface.ConditionsInfo;

public final class ConditionStatus {
	private final ConditionsInfo conditionsInfo;

	/**
	 * @return Is condition satisfied?
	 */
	public final boolean isSatisfied() {
		// An unevaluated condition is never satisfied, whatever its stored value.
		if (!conditionsInfo.isEvaluated()) {
			return false;
		}

		return Float.compare(conditionsInfo.getValue(), conditionsInfo.getRangeMin()) >= 0
				&& Float.compare(conditionsInfo.getValue(), conditionsInfo.getRangeMax()) <= 0;
	}

	public ConditionStatus(ConditionsInfo conditionsInfo) {
		this.conditionsInfo = conditionsInfo;
	}
}
