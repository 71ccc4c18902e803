package com.bribetra.dot.autocapture;

public interface ProcessorFactory {

	/**
	 * Create a descriptor score to process incoming attributes
	 */
	public DescriptorScore create(FaceAttributeDescriptor faceAttributeDescriptor, FaceDataSource dataSource);

}
