/*
 * Returns a new NativeTemplateMatcher as the TemplateMatcher on every create call.
 */
package com.bribetra.dot.face.similarity

import com.bribetra.dot.autocapture.NativeTemplateMatcher
import kotlin.jvm.JvmStatic

object TemplateMatcherFactory {

    /**
     * Creates [TemplateMatcher] instance
     */
    @JvmStatic
    fun create() : TemplateMatcher {
        return NativeTemplateMatcher()
    }
}
