/*
 * The two sides a device camera can face, front and back.
 */
package com.bribetra.dot.camera

enum class CameraFacing {
    FRONT,
    BACK,
}
