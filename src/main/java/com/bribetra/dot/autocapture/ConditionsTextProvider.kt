/*
 * Supplies a ConditionMessageProvider message by handing the ConditionsId straight to
 * IFace.getConditionsString and returning its string.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.IFace
import com.bribetra.iface.enums.ConditionsId

class ConditionsTextProvider:ConditionMessageProvider {
    override fun getMessage(conditionsId: ConditionsId): String = IFace.getConditionsString(conditionsId)
}
