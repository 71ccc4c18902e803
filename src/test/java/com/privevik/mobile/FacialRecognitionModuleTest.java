/*
 * Tests the module's licence, base-URL and template-upload calls against a local `BackendServer`.
 * `setUp` resets the templates repository singleton, starts a server on a free port, and points
 * the module's REST base URL at it before each test. `call` passes a `TestPromise` and idles the
 * main looper until it settles, so every assertion reads a settled promise. The licence tests seed
 * the module's preferences beforehand and read them again afterwards.
 */
package com.privevik.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.privevik.mobile.facialrecognition.model.TemplatesRepository;
import com.privevik.mobile.gps.AppReactPackage;
import com.privevik.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class FacialRecognitionModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences the licence tests seed before a call and inspect after it.
     */
    private final SharedPreferences stored = context.getSharedPreferences("facialrecognition", Context.MODE_PRIVATE);
    private BackendServer server;
    private FacialRecognitionModule module;

    @Before
    public void setUp() throws Exception {
        // The repository keeps the first context it is given: each test starts it afresh on its own.
        Field instance = TemplatesRepository.class.getDeclaredField("instance");
        // Reflection clears the private static field so the next call builds a new repository.
        instance.setAccessible(true);
        instance.set(null, null);
        // Port 0 lets the server pick a free port, which `url()` then reports.
        server = new BackendServer(0);
        module = (FacialRecognitionModule) new AppReactPackage()
                .createNativeModules(new ReactApplicationContext(context)).get(2);
        assertTrue(call(module::setBaseUrlRest, JavaOnlyMap.of("baseUrlPath", server.url())).isResolved());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFacialRecognitionRejectsWhenTheServerRefusesTheLicenceAndClearsTheStoredOne() throws Exception {
        // An expiration of 1 ms after the epoch makes the stored licence already expired, so
        // initialisation goes to the server.
        stored.edit().putString("license", "bGljZW5jZQ==").putLong("expirationDate", 1).commit();

        TestPromise promise = call(module::initFacialRecognition, JavaOnlyMap.of("accessToken", "token", "deviceCode", "kiosk-1"));

        assertEquals("Error getting facial recognition license", promise.message);
        // The refused licence is overwritten with an empty string, not removed.
        assertEquals("", stored.getString("license", null));
    }

    @Test
    public void aStoredLicenceStillFacesTheSdkVerificationAndIsClearedWhenRefused() throws Exception {
        // The expiry one minute ahead makes the module use the stored licence. The face library
        // rejects it, and that clears the stored expiration to 0.
        String licence = "{\"contract\":{\"hwids\":[\"other\"],\"dot\":{\"mobile\":{\"face\":{\"enabled\":true}}}},\"contract_signature\":\"AAAA\"}";
        stored.edit().putString("license", Base64.encodeToString(licence.getBytes(), Base64.DEFAULT))
                .putLong("expirationDate", System.currentTimeMillis() + 60000).commit();

        TestPromise promise = call(module::initFacialRecognition, JavaOnlyMap.of("accessToken", "token", "deviceCode", "kiosk-1"));

        assertEquals("License is issued for different applicationId.", promise.message);
        assertEquals(0, stored.getLong("expirationDate", -1));
    }

    @Test
    public void setBaseUrlRestPointsTheTemplateUploadsAtAnotherServer() throws Exception {
        BackendServer other = new BackendServer(0);
        try {
            assertTrue(call(module::setBaseUrlRest, JavaOnlyMap.of("baseUrlPath", other.url())).isResolved());

            // After the second `setBaseUrlRest`, uploads must reach only the new server.
            assertTrue(call(module::saveTemplate, template()).isResolved());
            assertEquals(1, other.kioskTemplates.size());
            assertTrue(server.kioskTemplates.isEmpty());
        } finally {
            other.stop();
        }
    }

    @Test
    public void saveTemplateSendsTheTemplateAndPhotoAndResolvesOn204() throws Exception {
        assertTrue(call(module::saveTemplate, template()).isResolved());

        String body = server.kioskTemplates.get(0);
        // The template array `[1, -2, 127]` is sent as hex: `-2` is the byte `0xfe`, so the result
        // is `01fe7f`.
        assertTrue(body, body.contains("{\"personId\":42,\"template\":\"01fe7f\",\"deviceCode\":\"kiosk-1\"}"));
        assertTrue(body, body.contains("filename=\"photo.jpg\"") && body.contains("JPEG bytes"));
    }

    @Test
    public void sendTemplateRequestSendsTheHexTemplateForThePersonAndResolvesOn201() throws Exception {
        assertTrue(call(module::sendTemplateRequest, template()).isResolved());

        // The server keys these requests by person id, which comes from `personId` 42 in
        // `template()`.
        String body = server.templateRequests.get("42");
        assertTrue(body, body.contains("01fe7f") && body.contains("name=\"faceImage\"; filename=\"photo.jpg\""));
    }

    @Test
    public void uploadsRejectOnAnotherStatusAndOnANetworkError() throws Exception {
        // Under the `missing/` path the server answers with a status other than the expected one,
        // and both upload calls reject with the same message.
        call(module::setBaseUrlRest, JavaOnlyMap.of("baseUrlPath", server.url() + "missing/"));
        assertEquals("Error saving template", call(module::saveTemplate, template()).message);
        assertEquals("Error saving template", call(module::sendTemplateRequest, template()).message);

        // Once the server is stopped, the connection fails, and the rejection reports a network
        // error instead.
        server.stop();
        assertEquals("Network error", call(module::saveTemplate, template()).message);
    }

    private JavaOnlyMap template() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), "JPEG bytes".getBytes());
        return JavaOnlyMap.of("accessToken", "token", "personId", 42, "enrolment", "E-42", "name", "Ana",
                "template", JavaOnlyArray.of(1, -2, 127), "imageUri", "file://" + photo.getPath(), "deviceCode", "kiosk-1");
    }

    /** Calls a module method and lets the main looper run until its promise settles. */
    private static TestPromise call(BiConsumer<JavaOnlyMap, TestPromise> method, JavaOnlyMap arguments) throws InterruptedException {
        TestPromise promise = new TestPromise();
        method.accept(arguments, promise);
        // This allows up to 500 rounds of 10 ms. `await(0)` checks without blocking, and the
        // assertion after the loop fails if the promise never settled.
        for (int i = 0; i < 500 && !promise.await(0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(promise.await(0));
        return promise;
    }
}
