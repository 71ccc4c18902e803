package com.bribetra.dot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.DotFaceLibraryConfiguration;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.license.Md5HardwareIdResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.spec.InvalidKeySpecException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DotSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void initialize(String hwid, String expiration) throws Exception {
        String licence = "{\"contract\":{\"hwids\":[\"" + hwid + "\"]" + expiration
                + ",\"dot\":{\"mobile\":{\"face\":{\"enabled\":true}}}},\"contract_signature\":\"AAAA\"}";
        DotSdk.INSTANCE.initialize(new DotSdkConfiguration(context, licence.getBytes(), Collections.singletonList(
                new DotFaceLibrary(new DotFaceLibraryConfiguration(Collections.singletonList(DotFaceDetectionFastModule.of()), 0.06)))));
    }

    @Test
    public void initializeVerifiesTheLicenceSignatureAndStaysUninitialized() {
        String hwid = new Md5HardwareIdResolver().resolve(context.getPackageName());

        assertThrows(InvalidKeySpecException.class, () -> initialize(hwid, ",\"expiration\":{\"year\":2999,\"month\":1,\"day\":1}"));

        assertFalse(DotSdk.INSTANCE.isInitialized());
        assertThrows(IllegalStateException.class, DotSdk.INSTANCE::deinitialize);
    }

    @Test
    public void hardwareIdAndExpiryVerifiersRefuseFirst() {
        String hwid = new Md5HardwareIdResolver().resolve(context.getPackageName());

        assertEquals("License is issued for different applicationId.",
                assertThrows(IllegalArgumentException.class, () -> initialize("A" + hwid.substring(1, 15) + "X", "")).getMessage());
        assertEquals("License is expired.", assertThrows(IllegalArgumentException.class,
                () -> initialize(hwid, ",\"expiration\":{\"year\":2020,\"month\":1,\"day\":1}")).getMessage());
        assertFalse(DotSdk.INSTANCE.isInitialized());
    }
}
