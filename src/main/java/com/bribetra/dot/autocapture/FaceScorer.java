package com.bribetra.dot.autocapture;

/**
 * Scores face data.
 */
public interface FaceScorer {

    /**
     * Produces score of given face data
     *
     * @param faceDataSource source holds data provided by iface
     * @return score value
     */
    double score(FaceDataSource faceDataSource);
}
