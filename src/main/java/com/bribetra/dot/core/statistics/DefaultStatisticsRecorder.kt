/*
 * Measures the time between the latest frame logged before one report and the latest frame logged
 * before the next report.
 */
package com.bribetra.dot.core.statistics

internal class DefaultStatisticsRecorder : StatisticsRecorder {
    private var currentFrameTimestampMillis: Long? = null
    private var previousFrameTimestampMillis: Long? = null

    override fun logImageFrame(timestampMillis: Long) = updateCurrentFrameTimestampMillis(timestampMillis)

    override fun createReport(): Statistics {
        // Example: log 1000 then report gives null, log 1033 then report gives 33, and a further
        // report with no new frame gives 0. The non-null assertion holds because current is set
        // whenever previous is.
        val millisBetweenFrames = previousFrameTimestampMillis?.let { currentFrameTimestampMillis!! - it }
        updatePreviousFrameTimestampMillis()
        return Statistics(millisBetweenFrames)
    }

    private fun updateCurrentFrameTimestampMillis(timestampMillis: Long) {
        currentFrameTimestampMillis = timestampMillis
    }

    private fun updatePreviousFrameTimestampMillis() {
        previousFrameTimestampMillis = currentFrameTimestampMillis
    }
}
