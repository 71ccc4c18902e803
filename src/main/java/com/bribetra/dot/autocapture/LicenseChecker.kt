/*
 * When modules load, this throws IllegalStateException through check unless the license enables
 * the face library. It also requires the matching feature when the verification module is loaded,
 * and passive liveness when the passive liveness module is loaded. Modules with other ids need
 * nothing beyond the base face license.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.license.License
import com.bribetra.dot.face.modules.DotFaceModule
import com.bribetra.dot.face.modules.DotFaceModuleId

class LicenseChecker constructor(
    private val license: License
) : ModuleListener {

    override fun onModulesLoaded(modules: List<DotFaceModule>) {

        // A null anywhere in the contract chain makes the comparison with true fail, so a missing
        // section counts as not enabled.
        check(license.contract?.dot?.mobile?.face?.enabled == true) {
            "Invalid license file for DOT Face library. To obtain a valid license file, please contact support@vendor.example."
        }

        if (modules.any { it.id == DotFaceModuleId.VERIFICATION }) {
            check(license.contract?.dot?.mobile?.face?.features?.matching == true) {
                "Invalid license file for DotFaceVerificationModule. Remove this module or obtain a valid license file by contacting support@vendor.example."
            }
        }

        if (modules.any { it.id == DotFaceModuleId.PASSIVE_LIVENESS }) {
            check(license.contract?.dot?.mobile?.face?.features?.passiveLiveness == true) {
                "Invalid license file for DotFacePassiveLivenessModule. Remove this module or obtain a valid license file by contacting support@vendor.example."
            }
        }
    }
}
