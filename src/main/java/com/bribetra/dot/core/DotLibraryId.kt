/*
 * Enumerates the library identifiers that DotSdk tracks for activation checks.
 */
package com.bribetra.dot.core

enum class DotLibraryId {
    DOCUMENT,
    FACE,
    FACE_LITE,
    NFC,
}
