/*
 * Activity that hosts the face auto-capture fragment, with buttons to flip or close the camera.
 * The configuration from the launching intent reaches FaceCaptureFragment as a fragment argument.
 * Flipping the camera rebuilds the configuration and replaces the fragment. The result starts as
 * INTERRUPTED and the close button changes it to CLOSED; the fragment also receives this activity
 * in its constructor.
 */
package com.privevik.mobile.facialrecognition.view.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bribetra.dot.camera.CameraFacing;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureConfiguration;
import com.privevik.mobile.R;
import com.privevik.mobile.facialrecognition.view.fragment.FaceCaptureFragment;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceCaptureResultEnum;

// Face capture activity hosting the capture fragment
public class FaceCaptureActivity extends AppCompatActivity {
    public static final String CONFIGURATION = "configuration";

    private FaceAutoCaptureConfiguration configuration;
    private ImageButton ibSwitchCamera;
    private ImageButton ibCloseCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this extra, configuration stays null and the fragment is given a null argument.
        if (getIntent().hasExtra(CONFIGURATION)) {
            configuration = (FaceAutoCaptureConfiguration) getIntent().getExtras().getSerializable(CONFIGURATION);
        }

        // Set first so that leaving by back press or a system finish reports INTERRUPTED.
        setResult(FaceCaptureResultEnum.INTERRUPTED.getValue());
        setViews();
    }

    private void setViews() {
        setContentView(R.layout.activity_face_capture);

        // One animation instance is shared by both buttons.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.scale_button_anim);

        // Set the button to flip cameras
        ibSwitchCamera = findViewById(R.id.ib_switch_camera);
        ibSwitchCamera.setAnimation(myAnim);
        ibSwitchCamera.setOnClickListener(view -> {
            // Apply scale animation
            view.startAnimation(myAnim);
            switchCamera();
        });

        // Set the button to close the camera
        ibCloseCamera = findViewById(R.id.ib_close_camera);
        ibCloseCamera.setAnimation(myAnim);
        ibCloseCamera.setOnClickListener(view -> {
            // Apply scale animation
            view.startAnimation(myAnim);
            closeCamera();
        });

        setFragment();
    }

    // Adds face camera fragment to the view
    private void setFragment() {
        // Drops any fragment already in the container before adding a fresh one, so a flip
        // restarts capture with the new configuration.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.face_capture_fragment);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        Bundle bundle = new Bundle();
        // The configuration travels as a Serializable argument, which the fragment manager keeps
        // across recreation.
        bundle.putSerializable(CONFIGURATION, configuration);
        fragment = new FaceCaptureFragment(this);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.face_capture_fragment, fragment).commit();
    }

    // Switches the camera from front to back and vice-versa
    private void switchCamera() {
        // With the front camera in use, a new BACK configuration is built; the builder sets only
        // the facing, so other options from the intent configuration are not carried over.
        if (configuration.getCameraConfiguration().getFacing().equals(CameraFacing.FRONT)) {
            configuration = new FaceAutoCaptureConfiguration.Builder().cameraFacing(CameraFacing.BACK).build();
        } else {
            configuration = new FaceAutoCaptureConfiguration.Builder().cameraFacing(CameraFacing.FRONT).build();
        }
        setFragment();
    }

    // Close the camera when the user presses the button
    private void closeCamera() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.face_capture_fragment);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        // Replaces the INTERRUPTED preset so the caller can tell that the user closed the screen.
        setResult(FaceCaptureResultEnum.CLOSED.getValue());
        finish();
    }
}
