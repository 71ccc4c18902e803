/*
 * Ties a tilt sensor to a lifecycle owner, so the sensor is started on each resume and stopped on
 * each pause and runs only while the owner is resumed.
 */
package com.bribetra.dot.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bribetra.dot.core.sensor.Sensor

class CameraPreviewFragmentObserver internal constructor(private val tiltSensor: Sensor) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        tiltSensor.stop()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        tiltSensor.start()
    }
}
