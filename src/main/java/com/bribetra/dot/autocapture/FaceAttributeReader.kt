/*
 * Reads single attributes from a FaceDataSource as nullable wrappers, turning an IFaceException
 * from the source into null so callers can treat an unavailable attribute as absent.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.quality.FaceAttribute
import com.bribetra.dot.face.quality.HeadPoseAttribute
import com.bribetra.iface.IFaceException
import com.bribetra.iface.enums.FaceAttributeId

internal class FaceAttributeReader(private val faceAdapter: FaceDataSource) {

    fun getFaceAttribute(faceAttributeId: FaceAttributeId): FaceAttribute? {
        try {
            // Only IFaceException is caught; any other exception reaches the caller.
            return FaceAttribute(faceAdapter.getDoubleAttribute(faceAttributeId))
        } catch (e: IFaceException) {
            //ignore
        }
        return null
    }

    fun getHeadPoseAttribute(faceAttributeId: FaceAttributeId): HeadPoseAttribute? {
        try {
            // Head pose uses the float getter, unlike the double getter above.
            return HeadPoseAttribute(faceAdapter.getFloatAttribute(faceAttributeId))
        } catch (e: IFaceException) {
            //ignore
        }
        return null
    }
}
