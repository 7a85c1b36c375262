// Stand-in for com.google.android.gms.vision.face.FaceDetector: the face model of Play services is
// not present here, so the detector is not operational and detects no faces (the callers then ask
// for another picture).
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public final class FaceDetector {

    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;

    private FaceDetector() {
    }

    public SparseArray<Face> detect(Frame frame) {
        return new SparseArray<>();
    }

    /** Nothing native is held here, so there is nothing to free. */
    public void release() {
    }

    /** The options only tune a model that is absent here, so they are not kept. */
    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
