// Stand-in for com.google.android.gms.vision.face.Face: a detected face. The stand-in FaceDetector
// finds none, so nothing makes one.
package com.google.android.gms.vision.face;

public class Face {
}
