/*
 * Wires the device's default gravity sensor to a listener that reports tilt angles through the
 * onChanged callback, and returns the pair as a startable Sensor.
 */
package com.bribetra.dot.core.sensor

import android.content.Context
import android.hardware.SensorManager
import com.bribetra.dot.core.geometry.TiltAngles
import com.bribetra.dot.license.AccelerometerSensor
import com.bribetra.dot.license.TiltSensorListener

internal object TiltSensorFactory {
    fun create(context: Context, onChanged: (TiltAngles) -> Unit): Sensor {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // On devices without a gravity sensor this is null, and it is passed on unchanged.
        val gravitySensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GRAVITY)
        return AccelerometerSensor(
            sensorManager = sensorManager,
            sensor = gravitySensor,
            listener = TiltSensorListener(onChanged = onChanged)
        )
    }
}
