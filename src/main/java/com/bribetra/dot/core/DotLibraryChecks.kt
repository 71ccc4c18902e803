/*
 * Throws IllegalStateException via check when DotSdk reports the given library inactive.
 */
package com.bribetra.dot.core

fun checkDotLibrary(libraryId: DotLibraryId) {
    check(DotSdk.isLibraryActive(libraryId)) {
        "Library: '$libraryId' is not activated."
    }
}
