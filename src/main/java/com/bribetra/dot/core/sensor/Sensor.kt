/*
 * Contract for a sensor that can be started and stopped.
 */
package com.bribetra.dot.core.sensor

internal interface Sensor {
    fun start()
    fun stop()
}
