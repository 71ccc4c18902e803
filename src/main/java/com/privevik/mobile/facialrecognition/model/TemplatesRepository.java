/*
 * Singleton gateway between the facial-recognition feature, the REST backend and a private
 * SharedPreferences file. downloadLicense fetches a Base64 license with its expiry and stores
 * both. hasLicense checks the stored pair, getLicense returns the decoded bytes, and
 * deleteLicenseFromSharedPrefs resets both. sendTemplate and sendEmployeeTemplateRequest build
 * multipart uploads from a SaveTemplateDTO and map the HTTP outcome to a SaveTemplateResponseDTO.
 * Every request runs synchronously through execute(), so these methods block the calling thread.
 */
package com.privevik.mobile.facialrecognition.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.privevik.mobile.facialrecognition.model.api.TemplatesInterface;
import com.privevik.mobile.facialrecognition.model.dto.DownloadLicenseDTO;
import com.privevik.mobile.facialrecognition.model.dto.GetLicenseDTO;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateDTO;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateResponseDTO;
import com.privevik.mobile.services.ApiClient;
import com.privevik.mobile.utils.Utils;

import java.io.File;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class TemplatesRepository {
    /**
     * The license methods below share these keys in one preferences file; if a writer and a reader
     * used different names, hasLicense would only see the defaults.
     */
    private static final String SHARED_PREFS_FILE = "facialrecognition";
    private static final String SHARED_PREFS_LICENSE_KEY = "license";
    private static final String SHARED_PREFS_EXPIRATION_DATE_KEY = "expirationDate";
    
    /**
     * Content types attached to the multipart parts; the face image is always labelled as BMP.
     */
    private static final String MIME_TYPE_IMG_BMP = "image/bmp";
    private static final String MIME_TYPE_APPLICATION_JSON = "application/json";
    private static final String MIME_TYPE_TEXT = "text/plain";
    
    /**
     * Once created, this instance is returned by every call; it keeps the Context passed on first
     * creation, and later getInstance arguments are ignored.
     */
    private static TemplatesRepository instance;
    private TemplatesInterface templatesInterface;

    private Context context;

    private TemplatesRepository(Context context) {
        this.context = context;        
        // Starts with ApiClient's default client; setBaseUrlRest can later replace this proxy.
        this.templatesInterface = ApiClient.getClient().create(TemplatesInterface.class);
    }

    public static TemplatesRepository getInstance(Context context) {
		if (instance == null) {
            instance = new TemplatesRepository(context);
		}
		return instance;
	}

    /**
     * Rebuilds the Retrofit proxy against a new base URL; only requests started after this call
     * use it.
     */
    public void setBaseUrlRest(String baseUrlRest) {
        this.templatesInterface = ApiClient.getClient(baseUrlRest).create(TemplatesInterface.class);
    }

    public boolean hasLicense() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);

        // Expiry is compared with System.currentTimeMillis, so it is held in epoch milliseconds;
        // the default 0 makes a never-downloaded license count as expired.
        Long expirationDate = sharedPreferences.getLong(SHARED_PREFS_EXPIRATION_DATE_KEY, 0);
        String license = sharedPreferences.getString(SHARED_PREFS_LICENSE_KEY, "");

        Boolean isExpired = expirationDate <= System.currentTimeMillis();
        // Both conditions must hold: a stored license whose expiry passed one millisecond ago
        // still yields false.
        Boolean hasLicense = !"".equals(license);
        
        return !isExpired && hasLicense;
    }

    public Boolean downloadLicense(GetLicenseDTO getLicenseDTO) {
        try {
            // The device id fills the URL path and the access token is sent as a Bearer
            // Authorization header.
            Response<DownloadLicenseDTO> response = templatesInterface.downloadLicense(getLicenseDTO.getDeviceId(),
                    "Bearer " + getLicenseDTO.getAccessToken())
                    .execute();

            // If the server replies without a body, these dereferences throw and the catch below
            // returns false.
            String licenseBase64 = response.body().getLicense();
            Long expirationDate = response.body().getExpirationDate();

            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // The edits are only staged here; nothing is persisted unless the status check below
            // passes.
            editor.putString(SHARED_PREFS_LICENSE_KEY, licenseBase64);
            editor.putLong(SHARED_PREFS_EXPIRATION_DATE_KEY, expirationDate);

            // Only an HTTP 200 reply commits, and the result is commit()'s own success flag, so a
            // failed disk write also yields false.
            return response.code() == HttpURLConnection.HTTP_OK? editor.commit() : false;

        } catch (Throwable e) {
            // Any failure, whether network, parsing or a missing body, is reported as false rather
            // than thrown.
            return false;
        }
    }

    public byte[] getLicense() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);
        String license = sharedPreferences.getString(SHARED_PREFS_LICENSE_KEY, "");

        // No expiry check is made here; hasLicense is the method that checks the stored expiry.
        return Base64.decode(license, Base64.DEFAULT);
    }

    public void deleteLicenseFromSharedPrefs() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        
        // Resets both entries to the same defaults the readers use, so hasLicense returns false
        // afterwards.
        editor.putString(SHARED_PREFS_LICENSE_KEY, "");
        editor.putLong(SHARED_PREFS_EXPIRATION_DATE_KEY, ((long)0));

        // commit() writes synchronously, so the reset is on disk before the method returns.
        editor.commit();
    }

    public SaveTemplateResponseDTO sendTemplate(SaveTemplateDTO saveTemplateDTO) {
        // Declared outside the try so that the finally block can reach it on every exit path.
        File metadataFile = null;
        try {
            // When the DTO was built by fromReadableMap, the "file:/" prefix is already stripped,
            // so the value is used as a plain path.
            File faceCaptureFile = new File(saveTemplateDTO.getImageUri());
            // Writes a new temp JSON file in the cache dir on every call; deleted once sent.
            metadataFile = saveTemplateDTO.toMetadataFile(context);

            // "faceCapture" and "template" are the form-field names sent to the kiosk endpoint,
            // each with the file's own name.
            MultipartBody.Part faceImagePart = MultipartBody.Part.createFormData("faceCapture", faceCaptureFile.getName(),
                    RequestBody.create(MediaType.parse(MIME_TYPE_IMG_BMP), faceCaptureFile));
            
            MultipartBody.Part metadataPart = MultipartBody.Part.createFormData("template", metadataFile.getName(),
                    RequestBody.create(MediaType.parse(MIME_TYPE_APPLICATION_JSON), metadataFile));

            int responseCode = templatesInterface.createTemplate(metadataPart, faceImagePart, "Bearer " + saveTemplateDTO.getAccessToken())
                    .execute()
                    .code();

            // This endpoint counts as successful only with 204 No Content; any other status falls
            // through to FAIL.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                return new SaveTemplateResponseDTO(SaveTemplateResponseDTO.SaveTemplateResponseEnum.SUCCESS);
            }
        } catch(Exception e) {
            // Any Exception, including an IOException or JSONException from writing the metadata
            // file, becomes NETWORK_ERROR; other Throwables fall through to FAIL.
            return new SaveTemplateResponseDTO(SaveTemplateResponseDTO.SaveTemplateResponseEnum.NETWORK_ERROR);
        } catch(Throwable e) {
        } finally {
            // metadataFile is still null only when an exception came before toMetadataFile
            // returned.
            if (metadataFile != null) {
                metadataFile.delete();
            }
        }

        return new SaveTemplateResponseDTO(SaveTemplateResponseDTO.SaveTemplateResponseEnum.FAIL);    
    }

    public SaveTemplateResponseDTO sendEmployeeTemplateRequest(SaveTemplateDTO saveTemplateDTO) {
        try {
            File faceCaptureFile = new File(saveTemplateDTO.getImageUri());
            Long personId = saveTemplateDTO.getPersonId();

            MultipartBody.Part faceImagePart = MultipartBody.Part.createFormData("faceImage", faceCaptureFile.getName(),
                    RequestBody.create(MediaType.parse(MIME_TYPE_IMG_BMP), faceCaptureFile));
            
            // The template bytes go as a hex text part rather than inside a JSON file, so no
            // temporary file is created here.
            MultipartBody.Part templatePart = MultipartBody.Part.createFormData("template", "template",
                    RequestBody.create(MediaType.parse(MIME_TYPE_TEXT), Utils.encodeHexString(saveTemplateDTO.getTemplate())));

            // personId fills the {personId} path segment; the token again goes in a Bearer header.
            int responseCode = templatesInterface.createEmployeeRequest(personId, templatePart, faceImagePart, "Bearer " + saveTemplateDTO.getAccessToken())
                    .execute()
                    .code();

            // Success here is 201 Created, unlike the 204 that sendTemplate expects.
            if (responseCode == HttpURLConnection.HTTP_CREATED) {
                return new SaveTemplateResponseDTO(SaveTemplateResponseDTO.SaveTemplateResponseEnum.SUCCESS);
            }
        } catch(Exception e) {
            return new SaveTemplateResponseDTO(SaveTemplateResponseDTO.SaveTemplateResponseEnum.NETWORK_ERROR);
        } catch(Throwable e) {
        }

        return new SaveTemplateResponseDTO(SaveTemplateResponseDTO.SaveTemplateResponseEnum.FAIL);    
    }
}
