package com.bribetra.dot.autocapture;

public interface DescriptorScoreFactory {

	/**
	 * Create a descriptor score to process incoming attributes
	 */
	public DescriptorScore create(FaceAttributeDescriptor faceAttributeDescriptor, FaceDataSource dataSource);

}
