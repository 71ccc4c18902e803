/*
 * Checks that the application's React packages, as assembled by `HostExample` for this application
 * with a host context given a no-op callback, provide three native modules with these JavaScript
 * names in this order.
 */
package com.privevik.mobile;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.privevik.mobile.example.HostExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void theApplicationsPackagesGiveTheThreeModulesByTheirJavaScriptNames() {
        List<String> names = new ArrayList<>();
        for (NativeModule module : HostExample.nativeModules((ReactApplication) RuntimeEnvironment.getApplication(),
                HostExample.hostContext(args -> { }))) {
            names.add(module.getName());
        }
        // Order matters as well, since other tests take the third module by its index.
        assertEquals(List.of("OperationalRequestNative", "DiagnosticGPSBridge", "FacialRecognitionModule"), names);
    }
}
