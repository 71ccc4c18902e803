/*
 * Holds the gap between frames in milliseconds, or null before any baseline exists.
 */
package com.bribetra.dot.core.statistics

data class Statistics(val durationMillis: Long?)
