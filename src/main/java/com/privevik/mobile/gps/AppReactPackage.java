package com.privevik.mobile.gps;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.privevik.mobile.FacialRecognitionModule;
import com.privevik.mobile.services.operationalrequest.OperationalRequestModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's native modules, as the React Native host asks for them. It sits in this package
 * because DiagnosticGPSModule's constructor is package-private.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new OperationalRequestModule(reactContext));
        modules.add(new DiagnosticGPSModule(reactContext));
        modules.add(new FacialRecognitionModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
