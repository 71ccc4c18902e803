// Stand-in for the native face engine's tracker: each frame is detected afresh by the FaceHandler (TRACK_MIN/MAX_OBJECT_SIZE
// bound the eye distance, one face per track); a tracked track takes the nearest new face, the others take the rest by
// size. A liveness dot position set again before a face was tracked since the last one is a redundant definition.
package com.bribetra.iface;

import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.iface.enums.IFaceExceptionCode;
import com.bribetra.iface.enums.Parameter;
import com.bribetra.iface.enums.TrackState;
import com.bribetra.iface.enums.TrackTrackingMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackHandler {
    private final FaceHandler faceHandler;
    private final Map<String, String> params = new HashMap<>();
    private boolean trackedSinceDot = true;

    public TrackHandler(FaceHandler faceHandler) {
        this.faceHandler = faceHandler;
        params.put(Parameter.TRACK_TRACKING_MODE.name(), TrackTrackingMode.OBJECT_TRACKING.toString());
    }

    public void setParam(Parameter parameter, String value) {
        params.put(parameter.name(), value);
    }

    public void setParam(String name, String value) {
        params.put(name, value);
    }

    public String getParam(Parameter parameter) {
        return params.get(parameter.name());
    }

    public void track(RawBGRImage image, long timestampMs, Track[] tracks) {
        int min = Integer.parseInt(params.getOrDefault(Parameter.TRACK_MIN_OBJECT_SIZE.name(), "0"));
        int max = Integer.parseInt(params.getOrDefault(Parameter.TRACK_MAX_OBJECT_SIZE.name(), String.valueOf(Integer.MAX_VALUE)));
        List<Face> faces = new ArrayList<>(Arrays.asList(faceHandler.detect(image, min, max, tracks.length)));
        boolean[] wasTracked = new boolean[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            wasTracked[i] = tracks[i].state == TrackState.TRACKED;
            if (wasTracked[i]) {
                Face last = tracks[i].face;
                assign(tracks[i], faces.stream().min(Comparator.comparingDouble(last::distanceTo)).orElse(null), faces);
            }
        }
        for (int i = 0; i < tracks.length; i++) {
            if (!wasTracked[i] && !faces.isEmpty()) assign(tracks[i], faces.get(0), faces);
            trackedSinceDot |= tracks[i].state == TrackState.TRACKED;
        }
    }

    public void setLivenessDotPosition(int x, int y, long timestampMs) {
        if (!trackedSinceDot) {
            throw new IFaceException(IFaceExceptionCode.LIVENESS_DOT_POSITION_REDUNDANT_DEFINITION, "no face tracked since the last dot position");
        }
        trackedSinceDot = false;
    }

    public void close() {
        params.clear();
    }

    private static void assign(Track track, Face face, List<Face> faces) {
        if (face != null) {
            faces.remove(face);
            track.face = face;
        }
        track.state = face != null ? TrackState.TRACKED : TrackState.LOST;
    }
}
