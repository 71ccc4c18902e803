package com.bribetra.dot.autocapture;

public interface Transformer {

	ProcessingResult transform(Sample sample);
}
