/*
 * Frames are logged by timestamp, and createReport returns the timing since the previous report.
 */
package com.bribetra.dot.core.statistics

internal interface StatisticsRecorder {
    fun logImageFrame(timestampMillis: Long)
    fun createReport(): Statistics
}
