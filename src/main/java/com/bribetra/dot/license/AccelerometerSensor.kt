/*
 * Adapts SensorManager to the Sensor interface: start registers the tilt listener for the given
 * hardware sensor at the normal delay rate, and stop unregisters it.
 */
package com.bribetra.dot.license

import android.hardware.SensorManager
import com.bribetra.dot.core.sensor.Sensor

internal class AccelerometerSensor(
    private val sensorManager: SensorManager,
    private val sensor: android.hardware.Sensor?,
    private val listener: TiltSensorListener,
) : Sensor {
    override fun start() {
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun stop() {
        sensorManager.unregisterListener(listener, sensor)
    }
}
