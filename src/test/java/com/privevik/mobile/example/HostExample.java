/*
 * Drives the app's native modules from a script, with no JavaScript engine. run starts
 * BackendServer, builds a context that prints each emitted event, collects the packages' modules
 * by name, grants camera and location permissions and resumes a plain host activity. It then runs
 * each line and idles the main looper after it. call finds the @ReactMethod by reflection, fills
 * Promise parameters with TestPromise, runs any screen started for result and feeds that result
 * back through onActivityResult, then polls the promise. toJava turns Gson values into the
 * bridge's JavaOnly types. The static template carries a captured template from one line to later
 * ones.
 */
package com.privevik.mobile.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privevik.mobile.FaceScreensTest;
import com.privevik.mobile.TestPromise;
import com.privevik.mobile.utils.Utils;
import com.privevik.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Plays the React Native host for jobs A1-A9 on the JSON lines of the file named by
 * -Dexample.input (see README). Each line is one step:
 * {"call":"Module.method","args":[...]} calls a @ReactMethod (a Promise parameter gets one that is
 * printed once settled; a screen the call starts for result runs, the camera stand-in filming the
 * folder named by -Dframes, until it finishes, and its result goes back to the modules; "$SERVER"
 * in a line is the server stand-in's URL without the last slash, "$DIR" the input file's folder,
 * "$TEMPLATE" the hex of the last captured template);
 * {"gps":true|false} switches the GPS provider; {"fix":accuracy} delivers a fix;
 * {"satellites":[usedInFix,...]} a satellite status; {"wait":seconds} advances the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceScreensTest.ShadowDisplayContext.class)
public class HostExample {
    /**
     * Stays empty until a resolved promise carries a template key, so an earlier $TEMPLATE becomes
     * nothing.
     */
    private static String template = "";

    @Test
    public void main() throws Exception {
        run(System.getProperty("example.input"));
    }

    public static void run(String input) throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("backend.port", 0));
        // The substring drops the last character of url(), whatever it is, so this relies on url()
        // ending in a slash.
        String serverUrl = server.url().substring(0, server.url().length() - 1);
        System.out.println("server stand-in at " + serverUrl);
        ReactApplicationContext context = hostContext(args -> System.out.println("event " + Arrays.toString(args)));
        Map<String, NativeModule> modules = new HashMap<>();
        // Modules are keyed by getName(), so a later module with the same name replaces an earlier
        // one. Script lines address modules by this name.
        for (NativeModule module : nativeModules((ReactApplication) RuntimeEnvironment.getApplication(), context)) {
            modules.put(module.getName(), module);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This is the property the ImageAnalysis class reads its frame folder from. Without
        // -Dframes, no frames are handed out.
        if (System.getProperty("frames") != null) System.setProperty("camera.frames.dir", System.getProperty("frames"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Modules see this activity as current only after onHostResume. A screen they start for
        // result is recorded on its shadow, where call finds it.
        context.onHostResume(host);
        ShadowLocationManager gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

        String dir = Paths.get(input).toAbsolutePath().getParent().toString();
        for (String line : Files.readAllLines(Paths.get(input))) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            // Substitution is plain text done before parsing. $TEMPLATE takes the value left by an
            // earlier line, and an inserted quote or backslash would change the JSON.
            JsonObject step = JsonParser.parseString(line.replace("$SERVER", serverUrl).replace("$DIR", dir).replace("$TEMPLATE", template)).getAsJsonObject();
            if (step.has("call")) {
                // The call text must be Module.method: name[0] selects the module and name[1] the
                // method. args must be a JSON array, because toJava's result is cast to
                // JavaOnlyArray.
                String[] name = step.get("call").getAsString().split("\\.");
                call(modules.get(name[0]), name[1], (JavaOnlyArray) toJava(step.get("args")), context, host);
            } else if (step.has("gps")) {
                gps.setProviderEnabled(LocationManager.GPS_PROVIDER, step.get("gps").getAsBoolean());
            } else if (step.has("fix")) {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setAccuracy(step.get("fix").getAsFloat());
                gps.simulateLocation(location);
            } else if (step.has("satellites")) {
                GnssStatus.Builder status = new GnssStatus.Builder();
                JsonArray used = step.getAsJsonArray("satellites");
                // Satellite ids run from 1 in list order, and each boolean becomes that
                // satellite's usedInFix flag. For example, [true,false] gives satellite 1 used in
                // the fix and satellite 2 not used.
                for (int svid = 1; svid <= used.size(); svid++) {
                    status.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, used.get(svid - 1).getAsBoolean(), false, 0, false, 0);
                }
                gps.simulateGnssStatus(status.build());
            } else if (step.has("wait")) {
                // idleFor moves the paused looper clock forward and runs the tasks that fall due
                // in that span. This is how a timeout posted earlier can fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(step.get("wait").getAsLong()));
            }
            // Each step ends by running the tasks already due, so callbacks posted by the step
            // arrive before the next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("server stand-in holds " + server.operationRequests.size() + " operation request(s): " + server.operationRequests);
        System.out.println("server stand-in holds " + server.kioskTemplates.size() + " kiosk template(s), template requests for persons " + server.templateRequests.keySet());
        server.stop();
    }

    /**
     * The native modules of the packages that the application's React Native host lists, as the
     * host asks for them; react-native's own turbo packages load theirs natively and are passed over.
     */
    public static List<NativeModule> nativeModules(ReactApplication application, ReactApplicationContext context) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : application.getReactNativeHost().getReactInstanceManager().getPackages()) {
            if (!(reactPackage instanceof TurboReactPackage)) modules.addAll(reactPackage.createNativeModules(context));
        }
        return modules;
    }

    /** A context whose JavaScript modules hand the arguments of each call (an emitted event) to the consumer. */
    public static ReactApplicationContext hostContext(Consumer<Object[]> events) {
        return new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                // Any method called on the proxy hands its arguments to the consumer and returns
                // null, so only void JavaScript-module methods fit.
                return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    events.accept(args);
                    return null;
                }));
            }
        };
    }

    /** Calls a @ReactMethod by name, as the host does, and prints how its promise settles. */
    private static void call(NativeModule module, String name, JavaOnlyArray args, ReactApplicationContext context, Activity host) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            // The first public method with this name and @ReactMethod is used, and the loop
            // returns after invoking it, so further overloads are never tried.
            if (!method.getName().equals(name) || !method.isAnnotationPresent(ReactMethod.class)) continue;
            Object[] values = new Object[method.getParameterCount()];
            TestPromise promise = null;
            for (int i = 0; i < values.length; i++) {
                // Script argument i fills parameter i, and the promise slot also counts toward i.
                // For m(map, promise), the script gives one value. Script numbers arrive as
                // Double, so an int parameter makes invoke throw.
                values[i] = method.getParameterTypes()[i] == Promise.class ? (promise = new TestPromise()) : args.toArrayList().get(i);
            }
            method.invoke(module, values);
            // At most one started-for-result activity is taken per call. The shadow returns null
            // when none was started.
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            if (started != null) {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup();
                // Allows up to 2000 rounds of 10 ms, about 20 seconds, for the screen to finish.
                // The looper is idled each round so work posted from other threads runs. After
                // that, the result is read whether or not the screen finished.
                for (int i = 0; i < 2000 && !screen.get().isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                System.out.println("screen " + started.intent.getComponent().getShortClassName() + " result " + shadowOf(screen.get()).getResultCode());
                context.onActivityResult(host, started.requestCode, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
                screen.pause().stop().destroy();
            }
            if (promise == null) return;
            // await(0) only checks the latch. After 1000 rounds, about 10 seconds, a promise that
            // is still unsettled prints as "reject null".
            for (int i = 0; i < 1000 && !promise.await(0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println(promise.isResolved() ? "resolve " + promise.value : "reject " + promise.message);
            if (promise.value instanceof ReadableMap && ((ReadableMap) promise.value).hasKey("template")) {
                // Keeps the template's bytes as hex for later $TEMPLATE substitutions. A resolve
                // without a template key leaves the previous value in place.
                template = Utils.encodeHexString(Utils.getByteArrayFromReadableArray(((ReadableMap) promise.value).getArray("template")));
            }
            return;
        }
        throw new NoSuchMethodException(module.getName() + "." + name);
    }

    /**
     * Every number becomes a Double, JSON null becomes null, an object becomes a JavaOnlyMap built
     * from alternating keys and values, and an array becomes a JavaOnlyArray. For example,
     * {"a":[1,true]} gives a map with a → [1.0, true].
     */
    private static Object toJava(JsonElement json) {
        if (json.isJsonObject()) {
            List<Object> keysAndValues = new ArrayList<>();
            json.getAsJsonObject().entrySet().forEach(e -> keysAndValues.addAll(Arrays.asList(e.getKey(), toJava(e.getValue()))));
            return JavaOnlyMap.of(keysAndValues.toArray());
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(toJava(e)));
            return JavaOnlyArray.from(list);
        }
        if (json.isJsonNull()) return null;
        return json.getAsJsonPrimitive().isNumber() ? (Object) json.getAsDouble()
                : json.getAsJsonPrimitive().isBoolean() ? (Object) json.getAsBoolean() : json.getAsString();
    }
}
