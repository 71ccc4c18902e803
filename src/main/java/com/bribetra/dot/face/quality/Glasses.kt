package com.bribetra.dot.face.quality

/**
 * Glasses represents the result obtained from the wearable glasses detection algorithm.
 *
 * @property score Value of the probability that wearable glasses are present on the face.
 * @property isPreconditionsMet Whether the face could be analyzed.
 */
data class Glasses(val score: Double, val isPreconditionsMet: Boolean)
