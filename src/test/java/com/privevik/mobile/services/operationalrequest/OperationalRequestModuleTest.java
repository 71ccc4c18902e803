/*
 * Tests OperationalRequestModule against BackendServer. setUp points the module's REST base URL at
 * the server, and create sends a request and idles the main looper until its promise settles.
 * Assertions compare the promise with what the server recorded in operationRequests. The server is
 * stopped after each test.
 */
package com.privevik.mobile.services.operationalrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.privevik.mobile.TestPromise;
import com.privevik.mobile.gps.AppReactPackage;
import com.privevik.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperationalRequestModuleTest {
    private BackendServer server;
    private OperationalRequestModule module;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        // Relies on OperationalRequestModule being at index 0 of AppReactPackage's list.
        module = (OperationalRequestModule) new AppReactPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        TestPromise repointed = new TestPromise();
        // server.url() must end in a slash, as the last test shows, so setBaseUrlRest accepts it.
        // If the repoint is not resolved, every test stops here.
        module.setBaseUrlRest(JavaOnlyMap.of("baseUrlPath", server.url()), repointed);
        assertTrue(repointed.isResolved());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createRequestNativeResolvesStatus200AndTheServerKeepsTheRequest() throws Exception {
        // The outer map carries its own note and startDate, while this inner map becomes
        // operationRequestContent. The server's copy is checked for the inner finishDate.
        TestPromise promise = create(JavaOnlyMap.of("startDate", "2026-12-20", "finishDate", "2026-12-21", "note", "Night shift", "replacementType", 1));

        assertEquals(200, ((ReadableMap) promise.value).getInt("status"));
        assertEquals("2026-12-21", server.operationRequests.get(0).getAsJsonObject("operationRequestContent").get("finishDate").getAsString());
    }

    @Test
    public void aRequestTheServerRefusesRejectsWithTheMessageOfItsErrorBody() throws Exception {
        // Without finishDate, the server answers with an error body whose message becomes the
        // rejection message, and it records nothing.
        TestPromise promise = create(JavaOnlyMap.of("startDate", "2026-12-20", "note", "Night shift", "replacementType", 1));

        assertEquals("operationRequestContent.finishDate is required", promise.message);
        assertTrue(server.operationRequests.isEmpty());
    }

    @Test
    public void aMissingReplacementTypeRejectsWithoutSending() throws Exception {
        // The promise rejects and operationRequests stays empty, so the missing replacementType is
        // caught before any request is sent.
        TestPromise promise = create(JavaOnlyMap.of("startDate", "2026-12-20", "finishDate", "2026-12-21", "note", "Night shift"));

        assertFalse(promise.isResolved());
        assertTrue(server.operationRequests.isEmpty());
    }

    @Test
    public void setBaseUrlRestRejectsAUrlWithoutTrailingSlash() throws Exception {
        TestPromise promise = new TestPromise();

        module.setBaseUrlRest(JavaOnlyMap.of("baseUrlPath", "http://127.0.0.1:8080/api"), promise);

        // await(1) waits up to one second for the rejection, which may come from another thread.
        assertTrue(promise.await(1));
        assertFalse(promise.isResolved());
        assertTrue(promise.message, promise.message.contains("must end in /"));
    }

    private TestPromise create(JavaOnlyMap content) throws InterruptedException {
        TestPromise promise = new TestPromise();
        module.createRequestNative(JavaOnlyMap.of("accessToken", "token", "note", "Cover", "startDate", "2026-12-20",
                "operationRequestType", 2, "operationRequestStatus", 1, "operationRequestContent", content), promise);
        // Allows up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so a result
        // posted back to it is delivered. The assertTrue below fails the test if the promise never
        // settles.
        for (int i = 0; i < 500 && !promise.await(0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(promise.await(0));
        return promise;
    }
}
