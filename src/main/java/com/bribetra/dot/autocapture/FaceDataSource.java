/*
 * Gives read access to one detected face: its image, template creation and info, condition results
 * per group, basic info and typed attributes. ConditionsVerifier and EyeDistanceExtractor read
 * faces through it.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.image.BgrRawImage;
import com.bribetra.iface.ConditionsInfo;
import com.bribetra.iface.FaceBasicInfo;
import com.bribetra.iface.TemplateInfo;
import com.bribetra.iface.enums.FaceAttributeId;

import java.util.List;

public interface FaceDataSource {

    BgrRawImage getImage();

    byte[] createTemplate();

    TemplateInfo getTemplateInfo(final byte[] template);

    List<ConditionsInfo> getConditions(final String confGroup);

    FaceBasicInfo getBasicInfo();

    double getDoubleAttribute(final FaceAttributeId id);

    float getFloatAttribute(final FaceAttributeId id);
}
