/*
 * Activity that hosts FaceMatchFragment, passing it a capture configuration and a user template
 * string read from the intent. A close button removes the fragment's callbacks, removes the
 * fragment and finishes with CLOSED. Any other exit keeps the INTERRUPTED result set at start. A
 * warning icon appears when the device reports no camera autofocus.
 */
package com.privevik.mobile.facialrecognition.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bribetra.dot.face.autocapture.FaceAutoCaptureConfiguration;
import com.privevik.mobile.R;
import com.privevik.mobile.facialrecognition.view.fragment.FaceMatchFragment;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceMatchResultEnum;

// Face match activity hosting the match fragment
public class FaceMatchActivity extends AppCompatActivity {
    public static final String CONFIGURATION = "configuration";
    public static final String USER_TEMPLATE = "userTemplate";

    private FaceMatchFragment fragment;
    private ImageButton ibCloseCamera;
    private ImageView ivAutofocusWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FaceAutoCaptureConfiguration configuration = null;
        String userTemplate = null;

        if (getIntent().getExtras() != null) {
            // The two extras are needed together; if either is missing, both stay null and the
            // fragment receives null arguments.
            if (getIntent().hasExtra(CONFIGURATION) && getIntent().hasExtra(USER_TEMPLATE)) {
                configuration = (FaceAutoCaptureConfiguration) getIntent().getExtras().getSerializable(CONFIGURATION);
                userTemplate = getIntent().getExtras().getString(USER_TEMPLATE);
            }
        }

        // Preset so that back press or a system finish reports INTERRUPTED; only closeCamera
        // changes it.
        setResult(FaceMatchResultEnum.INTERRUPTED.getValue());
        setContentView(R.layout.activity_face_match);

        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.scale_button_anim);

        // Set the button to close the camera
        ibCloseCamera = findViewById(R.id.ib_close_camera);
        ibCloseCamera.setAnimation(myAnim);
        ibCloseCamera.setVisibility(View.VISIBLE);
        ibCloseCamera.setOnClickListener(view -> {
            // Apply scale animation
            view.startAnimation(myAnim);
            closeCamera();
        });

        ivAutofocusWarning = findViewById(R.id.iv_autofocus_warning);
        // The warning shows only when the PackageManager does not report FEATURE_CAMERA_AUTOFOCUS.
        ivAutofocusWarning.setVisibility(hasCameraAutofocus() ? View.GONE : View.VISIBLE);

        setFragment(configuration, userTemplate);
    }

    /**
     * Keeps a fragment restored after recreation instead of replacing it, and holds it in the
     * field so that closeCamera removes its callbacks.
     */
    private void setFragment(FaceAutoCaptureConfiguration configuration, String userTemplate) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.face_capture_fragment);
        if (frag != null) {
            // A restored fragment already holds its saved arguments, so the intent values read in
            // onCreate are not applied to it.
            fragment = (FaceMatchFragment) frag;
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIGURATION, configuration);
        bundle.putString(USER_TEMPLATE, userTemplate);

        fragment = new FaceMatchFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.face_capture_fragment, fragment).commit();
    }

    // Close the camera when the user presses the button
    private void closeCamera() {
        if (fragment != null) {
            // Called before the remove transaction, which commit() schedules asynchronously, so
            // the callbacks are cleared before the fragment is detached.
            fragment.removeCallbacks();

            getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
        } 

        // Replaces the INTERRUPTED preset so the caller can tell that the user closed the screen.
        setResult(FaceMatchResultEnum.CLOSED.getValue());
        finish();
    }

    private boolean hasCameraAutofocus() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }
}
