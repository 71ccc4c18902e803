package com.bribetra.dot.license

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.bribetra.dot.core.geometry.TiltAngles
import kotlin.math.abs
import kotlin.math.asin

internal class TiltSensorListener(
    private val onChanged: (newTiltAngles: TiltAngles) -> Unit,
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // Tilt of the device from the upright position in degrees, derived from gravity along the z-axis;
        // a reading above 9.81 (noise, local gravity) counts as lying flat
        val tiltAngle =
            (asin((event.values[2] / 9.81f).coerceIn(-1f, 1f).toDouble())).toFloat() * 180 / Math.PI.toFloat()

        onChanged(TiltAngles(abs(tiltAngle)))
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
