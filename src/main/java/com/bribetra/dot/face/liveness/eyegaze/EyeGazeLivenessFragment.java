/*
 * Runs the eye-gaze liveness screen on top of the camera preview. It reads and checks the
 * configuration at creation, builds the analyzer lazily when the camera asks for it, and places a
 * moving or fading object view into the layout. The analyzer's events, observed on the view
 * lifecycle, drive the instruction text, the object transitions and the subclass hooks. A session
 * begins with start(), which shows a prompt, fades it out after a delay and only then asks the
 * analyzer to begin. If the analyzer is not built yet, that start waits until the camera is bound.
 */
package com.bribetra.dot.face.liveness.eyegaze;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribetra.dot.autocapture.AnimatedOverlayView;
import com.bribetra.dot.autocapture.BaseOverlayView;
import com.bribetra.dot.autocapture.EyeGazeConfig;
import com.bribetra.dot.autocapture.EyeGazeSegments;
import com.bribetra.dot.autocapture.FaceMarkerView;
import com.bribetra.dot.autocapture.FaceOverlayView;
import com.bribetra.dot.autocapture.FrameAnalyzer;
import com.bribetra.dot.autocapture.ModuleActivationKt;
import com.bribetra.dot.autocapture.PositionSegment;
import com.bribetra.dot.autocapture.TransitionAnimator;
import com.bribetra.dot.camera.CameraConfiguration;
import com.bribetra.dot.camera.CameraPreviewFragment;
import com.bribetra.dot.camera.ImageAnalyzer;
import com.bribetra.dot.face.R;
import com.bribetra.dot.face.modules.DotFaceModuleCategory;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Eye Gaze Liveness Fragment.
 */
public abstract class EyeGazeLivenessFragment extends CameraPreviewFragment {

  /**
   * Name of the key to attach {@link EyeGazeLivenessConfiguration} under {@link
   * #getArguments()} object.
   */
  public static final String CONFIGURATION = "configuration";

  /**
   * Declared as FrameAnalyzer but always built as EyeGazeLivenessAnalyzer. The casts to it in this
   * class rely on that.
   */
  private FrameAnalyzer eyeGazeLivenessAnalyzer;
  /**
   * Read from the fragment arguments in onCreate; every later method assumes it is non-null.
   */
  private EyeGazeLivenessConfiguration configuration;
  private TextView instructionTextView;
  private ViewGroup fragmentContainer;
  private View transitionalView;
  /**
   * Set by start() when the analyzer does not exist yet. onCameraBoundToLifecycle consumes and
   * clears it, so the deferred start runs once.
   */
  private boolean startRequested;
  /**
   * Waits 150 ms after each finished transition before telling the analyzer, by posting on the
   * transitional view.
   */
  private final TransitionAnimator.OnTransitionFinishedListener transitionViewListener = new TransitionAnimator.OnTransitionFinishedListener() {
    @Override
    public void onTransitionFinished() {
      transitionalView.postDelayed(delayedTransitionFinished, 150);
    }
  };
  /**
   * Kept as one instance so the LOST_FACE branch can cancel a pending notification with
   * removeCallbacks, which matches the same Runnable object.
   */
  private Runnable delayedTransitionFinished = new Runnable() {
    @Override
    public void run() {
      ((EyeGazeLivenessAnalyzer) eyeGazeLivenessAnalyzer).onTransitionFinished();
    }
  };

  private void setupTransitionView() {
    // A view left from an earlier onViewCreated still has its old parent.
    transitionalView = null;
    // Either power saving or an animator duration scale of zero selects the static FaceMarkerView.
    // For example, a scale of 0.5 still allows animations, and a missing setting reads as 1.
    boolean powerSaveModeOn =
        ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    boolean animatorsDisabled =
        Settings.Global.getFloat(getContext().getContentResolver(),
            Settings.Global.ANIMATOR_DURATION_SCALE, 1) == 0;
    if (powerSaveModeOn || animatorsDisabled) {
      transitionalView = new FaceMarkerView(getContext());
    }
    // Only reached when the marker view was not chosen; a transition type without a case here
    // throws.
    if (transitionalView == null) {
      switch (configuration.getTransitionType()) {
        case MOVE:
          transitionalView = new AnimatedOverlayView(getContext());
          break;
        case FADE:
          transitionalView = new FaceOverlayView(getContext());
          break;
        default:
          throw new IllegalArgumentException(
              "Unsupported transition type value: " + configuration.getTransitionType());
      }
    }
    // Only the overlay views get the object drawable. Every choice above is still cast to
    // TransitionAnimator, so a new view type must implement it.
    if (transitionalView instanceof BaseOverlayView) {
      ((BaseOverlayView) transitionalView).setObjectDrawable(R.drawable.eye_gaze_liveness_object);
    }
    ((TransitionAnimator) transitionalView).setTransitionFinishedListener(transitionViewListener);
    // Index 1 places the view above the container's first child and below any later children in
    // drawing order.
    fragmentContainer.addView(transitionalView, 1);
  }

  private void hideInstructionText() {
    instructionTextView.setAlpha(0);
  }

  /**
   * Maps the index set by the analyzer callback to a subclass hook: 1 is finished with confidence
   * and images, 2 is no more segments, 3 is eyes not detected and 4 is tracking failed. Any other
   * index is ignored.
   */
  private void onFinished(EyeGazeSegments eyeGazeSegments) {
    switch (eyeGazeSegments.getIndex()) {
      case 1:
        onFinished(eyeGazeSegments.getConfidence(), eyeGazeSegments.getSegments());
        return;
      case 2:
        onNoMoreSegments();
        return;
      case 3:
        onEyesNotDetected();
        return;
      case 4:
        onFaceTrackingFailed();
        return;
      default:
        return;
    }
  }

  private void onFinished(EyeGazeLivenessEvent eyeGazeLivenessEvent) {
    onFinished((EyeGazeSegments) eyeGazeLivenessEvent.getData());
  }

  private void onStateChanged(EyeGazeLivenessEvent eyeGazeLivenessEvent) {
    onStateChangedInternal((EyeGazeLivenessState) eyeGazeLivenessEvent.getData());
  }

  private void onStateChangedInternal(EyeGazeLivenessState livenessState) {
    int instructionTextId;
    // A null state returns before the subclass hook runs. Otherwise the subclass sees the state
    // before the instruction text changes.
    if (livenessState == null) {
      return;
    }
    onStateChanged(livenessState);
    switch (livenessState) {
      // Losing the face cancels a pending transition notification, resets the animator and
      // restarts through start(). When the analyzer exists, that restart replaces the
      // face-not-present text with the watch prompt.
      case LOST_FACE:
        transitionalView.removeCallbacks(delayedTransitionFinished);
        ((TransitionAnimator) transitionalView).reset();
        instructionTextId = R.string.dot_eye_gaze_liveness_instruction_face_not_present;
        showInstructionText(instructionTextId);
        start();
        return;
      case NO_FACE:
        instructionTextId = R.string.dot_eye_gaze_liveness_instruction_face_not_present;
        break;
      case FACE_TOO_CLOSE:
        instructionTextId = R.string.dot_eye_gaze_liveness_instruction_face_too_close;
        break;
      case FACE_TOO_FAR:
        instructionTextId = R.string.dot_eye_gaze_liveness_instruction_face_too_far;
        break;
      case LOW_QUALITY_FACE:
        instructionTextId = R.string.dot_eye_gaze_liveness_instruction_lighting;
        break;
      // OK hides the text without changing it; states without a case leave the text as it is.
      case OK:
        hideInstructionText();
        return;
      default:
        return;
    }
    showInstructionText(instructionTextId);
  }

  private void setConfiguration() {
    if (getArguments() != null && getArguments().containsKey(CONFIGURATION)) {
      configuration = (EyeGazeLivenessConfiguration) getArguments().getSerializable(CONFIGURATION);
    }
  }

  private void setupEyeGazeLivenessAnalyzer() {
    EyeGazeConfig eyeGazeConfig = EyeGazeConfig.from(configuration);
    // The observer is tied to the view lifecycle owner, so events reach this view only while it is
    // active.
    eyeGazeLivenessAnalyzer = new EyeGazeLivenessAnalyzer.EyeGazeLivenessAnalyzerBuilder()
        .minFaceSizeRatio(configuration.getMinFaceSizeRatio()).maxFaceSizeRatio(
            configuration.getMaxFaceSizeRatio()).eyeGazeConfig(eyeGazeConfig).build();
    ((EyeGazeLivenessAnalyzer) eyeGazeLivenessAnalyzer).getEvents().observe(getViewLifecycleOwner(),
        event -> {
          switch (event.getCode()) {
            case CHANGE_STATE: {
              onStateChanged(event);
              break;
            }
            case DONE: {
              onFinished(event);
              break;
            }
            case START_TRANSITION: {
              startTransition(event);
              break;
            }
            case STOPPED: {
              onStopped();
              break;
            }
            default: {
              break;
            }
          }
        });
  }

  private void showInstructionText(int textResId) {
    instructionTextView.setText(textResId);
    instructionTextView.setAlpha(1);
  }

  /**
   * Resets the object view and shows the watch prompt. After a 2000 ms start delay the prompt
   * fades over the default ObjectAnimator duration of 300 ms, so the analyzer is asked to start
   * about 2.3 s after this call.
   */
  private void startAnimation() {
    showInstructionText(R.string.dot_eye_gaze_liveness_instruction_watch_object);
    ((TransitionAnimator) transitionalView).reset();

    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(instructionTextView, "alpha", 1f, 0f);
    fadeOut.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        eyeGazeLivenessAnalyzer.requestStart();
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }

      @Override
      public void onAnimationStart(Animator animator) {
      }
    });
    fadeOut.setStartDelay(2000);
    fadeOut.start();
  }

  private void startTransition(PositionSegment positionSegment) {
    ((TransitionAnimator) transitionalView).startTransition(positionSegment);
  }

  private void startTransition(EyeGazeLivenessEvent eyeGazeLivenessEvent) {
    startTransition((PositionSegment) eyeGazeLivenessEvent.getData());
  }

  /**
   * Runs in onCreate, so a missing CONFIGURATION argument fails at creation, before
   * getCameraConfiguration or setupTransitionView use it.
   */
  private void validateConfiguration() {
    if (configuration == null) {
      throw new IllegalArgumentException(
          "'configuration' cannot be null. You need set fragment arguments with "
              + EyeGazeLivenessConfiguration.class.getSimpleName()
              + " instance under " + EyeGazeLivenessFragment.class.getSimpleName()
              + ".CONFIGURATION key.");
    }
  }

  /**
   * start() calls this check first, before any animation or deferral.
   */
  private void validateDotFaceModules() {
    ModuleActivationKt.requireCategoryActivated(DotFaceModuleCategory.EYE_GAZE_LIVENESS);
  }

  @NonNull
  @Override
  protected CameraConfiguration getCameraConfiguration() {
    return configuration.getCameraConfiguration();
  }

  @NonNull
  @Override
  protected ImageAnalyzer getImageAnalyzer() {
    // The analyzer is built by whichever of this and getImageAnalyzerExecutor runs first, so both
    // return the same instance for the current view.
    if (eyeGazeLivenessAnalyzer == null) {
      setupEyeGazeLivenessAnalyzer();
    }
    return eyeGazeLivenessAnalyzer;
  }

  @NonNull
  @Override
  protected Executor getImageAnalyzerExecutor() {
    if (eyeGazeLivenessAnalyzer == null) {
      setupEyeGazeLivenessAnalyzer();
    }
    return eyeGazeLivenessAnalyzer.getCameraExecutor();
  }

  @Override
  protected void onCameraBoundToLifecycle() {
    // Runs the start that start() deferred once the camera is bound. The flag is cleared
    // afterwards, so a later binding does not replay it.
    if (startRequested) {
      startAnimation();
      startRequested = false;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setConfiguration();
    validateConfiguration();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater
        .inflate(R.layout.fragment_eye_gaze_liveness, container, false);
  }


  /**
   * Called when the eyes are not detected.
   */
  protected abstract void onEyesNotDetected();


  /**
   * Called when the face tracking fails.
   */
  protected abstract void onFaceTrackingFailed();


  /**
   * Called when Liveness finishes with a confidence and the segment images.
   */
  protected abstract void onFinished(float confidence, List<SegmentImage> segmentImages);


  /**
   * Called when there are no more remaining segments to be analyzed.
   */
  protected abstract void onNoMoreSegments();


  /**
   * Called when the face tracking state changes.
   */
  protected abstract void onStateChanged(EyeGazeLivenessState livenessState);


  /**
   * Called when the liveness analysis is stopped.
   */
  protected abstract void onStopped();

  /**
   * Rebinds the fields to the new view and adds a new transitional view; the analyzer is rebuilt
   * lazily on the next camera request.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // An analyzer left from an earlier view posts its events to that view's destroyed lifecycle.
    eyeGazeLivenessAnalyzer = null;
    fragmentContainer = view.findViewById(R.id.eye_gaze_liveness_fragment_container);
    instructionTextView = view.findViewById(R.id.instruction);
    setupTransitionView();
  }

  /**
   * When called before the analyzer exists, this only sets the flag, and the animation starts
   * later from onCameraBoundToLifecycle.
   */
  protected void start() {
    validateDotFaceModules();
    if (eyeGazeLivenessAnalyzer != null) {
      startAnimation();
    } else {
      startRequested = true;
    }
  }

  /**
   * Asks the analyzer to stop. If the analyzer then posts a STOPPED event, the observer routes it
   * to onStopped.
   */
  protected void stopAsync() {
    eyeGazeLivenessAnalyzer.requestStop();
  }
}
