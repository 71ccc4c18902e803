package com.privevik.mobile.services.operationalrequest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.privevik.mobile.TestPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperationalRequestModuleTest {

    @Test
    public void setBaseUrlRestRejectsAUrlWithoutTrailingSlash() throws Exception {
        OperationalRequestModule module = new OperationalRequestModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        TestPromise promise = new TestPromise();

        module.setBaseUrlRest(JavaOnlyMap.of("baseUrlPath", "http://127.0.0.1:8080/api"), promise);

        assertTrue(promise.await(1));
        assertFalse(promise.isResolved());
        assertTrue(promise.message, promise.message.contains("must end in /"));
    }
}
