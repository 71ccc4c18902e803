package com.bribetra.dot.face.autocapture.quality

/**
 * A face quality attribute asked for by its id.
 */
class QualityAttribute(val id: QualityAttributeId)
