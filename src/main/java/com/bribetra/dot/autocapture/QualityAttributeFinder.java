package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.autocapture.quality.QualityAttribute;
import com.bribetra.dot.face.autocapture.quality.QualityAttributeId;

import java.util.HashSet;
import java.util.Set;

/**
 * Looks up requested quality attributes by id. It keeps the given set itself, so later changes to
 * that set are seen here.
 */
public final class QualityAttributeFinder {
	private final Set<QualityAttribute> attributes;

	public QualityAttributeFinder(HashSet<QualityAttribute> attributes) {
		super();
		this.attributes = attributes;
	}

    /**
     * Finds specific QualityAttribute object in the set defined in constructor
     *
     * @param id Identifier of the desired QualityAttribute object
     * @return QualityAttribute object or null if not found
     */
	public final QualityAttribute findAttribute(QualityAttributeId id) {
		// Linear scan. If two attributes share an id, the one the set iterates first is returned.
		for (QualityAttribute attribute : attributes) {
			if (attribute.getId() == id) {
				return attribute;
			}
		}
		return null;
	}
}
