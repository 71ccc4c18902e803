package com.bribetra.dot.autocapture;

/**
 * Filter applied to a face
 */
public interface AttributeFilter {
    /**
     * @return true if the face is accepted
     */
    boolean accepts(FaceDataSource face, String template);
}
