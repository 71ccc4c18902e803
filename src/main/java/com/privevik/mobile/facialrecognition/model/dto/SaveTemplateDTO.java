/*
 * Carries one face-template submission from the React Native bridge to TemplatesRepository.
 * fromReadableMap copies the map's entries in, turning the template array into bytes and the image
 * URI into a file path. toMetadataFile writes the subset that the kiosk upload needs into a
 * temporary JSON file. The same key constants name the map entries, the Gson names and the JSON
 * fields, so renaming one changes all three.
 */
package com.privevik.mobile.facialrecognition.model.dto;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.annotations.SerializedName;
import com.privevik.mobile.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveTemplateDTO {
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String PERSON_ID = "personId";
    private static final String ENROLMENT = "enrolment";
    private static final String NAME = "name";
    private static final String TEMPLATE = "template";
    private static final String IMAGE_URI = "imageUri";
    /**
     * The field is deviceId, but it is keyed as deviceCode in the map, the Gson name and the
     * metadata JSON.
     */
    private static final String DEVICE_ID = "deviceCode";
        
    @SerializedName(ACCESS_TOKEN)
    private String accessToken;

    @SerializedName(PERSON_ID)
    private Long personId;

    @SerializedName(ENROLMENT)
    private String enrolment;
    
    @SerializedName(NAME)
    private String name;
    
    @SerializedName(TEMPLATE)
    private byte[] template;
    
    @SerializedName(IMAGE_URI)
    private String imageUri;
    
    @SerializedName(DEVICE_ID)
    private String deviceId;
    
    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Long getPersonId() {
        return this.personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getEnrolment() {
        return this.enrolment;
    }

    public void setEnrolment(String enrolment) {
        this.enrolment = enrolment;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getTemplate() {
        return this.template;
    }

    public void setTemplate(byte[] template) {
        this.template = template;
    }

    public String getImageUri() {
        return this.imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static SaveTemplateDTO fromReadableMap(ReadableMap readableMap) {
        SaveTemplateDTO saveTemplateDTO = new SaveTemplateDTO();

        saveTemplateDTO.setAccessToken(readableMap.getString(ACCESS_TOKEN));
        
        // The id is read with getInt and boxed as the Long that the upload path and the JSON
        // receive.
        saveTemplateDTO.setPersonId(new Long(readableMap.getInt(PERSON_ID)));
        saveTemplateDTO.setEnrolment(readableMap.getString(ENROLMENT));
        saveTemplateDTO.setName(readableMap.getString(NAME));
        
        // Converts the bridge's numeric array into the byte[] that both upload methods encode.
        saveTemplateDTO.setTemplate(Utils.getByteArrayFromReadableArray(readableMap.getArray(TEMPLATE)));

        String imageUri = readableMap.getString(IMAGE_URI);
        imageUri = imageUri.replace("file:/", "");
        
        saveTemplateDTO.setImageUri(imageUri);
        saveTemplateDTO.setDeviceId(readableMap.getString(DEVICE_ID));

        return saveTemplateDTO;
    }

    public File toMetadataFile(Context context) throws IOException, JSONException {
        // createTempFile adds a unique part to the name, for example template123456.json, inside
        // the app cache dir; the caller must delete the file.
        File metadataFile = File.createTempFile("template", ".json", context.getCacheDir());

        // Only personId, the hex template and deviceCode go into the file; name, enrolment,
        // imageUri and accessToken stay out, and the token travels in the request header instead.
        JSONObject metadata = new JSONObject();
        metadata.put(PERSON_ID, this.personId);
        metadata.put(TEMPLATE, Utils.encodeHexString(this.template));
        metadata.put(DEVICE_ID, this.deviceId);
        
        // Write Json File
        FileWriter fileWriter = new FileWriter(metadataFile.getPath());
        try {
            fileWriter.write(metadata.toString());
        } finally {
            // Closing in finally flushes and releases the writer even when write throws, and that
            // exception then reaches the caller.
            fileWriter.close();
        }

        return metadataFile;
    }
}
