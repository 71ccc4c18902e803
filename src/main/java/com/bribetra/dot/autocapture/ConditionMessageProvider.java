package com.bribetra.dot.autocapture;

import com.bribetra.iface.enums.ConditionsId;

/**
 * Supplies the message text shown for a condition id.
 */
public interface ConditionMessageProvider {
	/**
	 * Returns message string for condition with provided id
	 *
	 * @param conditionId The id of the condition
	 * @return Message for the condition
	 */
	String getMessage(ConditionsId conditionId);
}
