package com.privevik.mobile;

import com.facebook.react.ReactActivity;

/**
 * The launcher screen: it shows the JavaScript side's main component.
 */
public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "Privevik";
    }
}
