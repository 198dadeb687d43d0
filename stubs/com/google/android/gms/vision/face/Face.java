// Stand-in for Mobile Vision's Face (not served by any registry); see README.
package com.google.android.gms.vision.face;

/**
 * One face in a frame: its id, head angle and eye-open probabilities.
 */
public class Face {
    private final int id;
    private final float eulerY;
    private final float isLeftEyeOpenProbability;
    private final float isRightEyeOpenProbability;

    public Face(int id, float eulerY, float isLeftEyeOpenProbability, float isRightEyeOpenProbability) {
        this.id = id;
        this.eulerY = eulerY;
        this.isLeftEyeOpenProbability = isLeftEyeOpenProbability;
        this.isRightEyeOpenProbability = isRightEyeOpenProbability;
    }

    public int getId() {
        return id;
    }

    public float getEulerY() {
        return eulerY;
    }

    public float getIsLeftEyeOpenProbability() {
        return isLeftEyeOpenProbability;
    }

    public float getIsRightEyeOpenProbability() {
        return isRightEyeOpenProbability;
    }
}
