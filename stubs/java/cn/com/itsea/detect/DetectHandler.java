// Stand-in for the itsea face-liveness SDK's DetectHandler (not served by any registry): a device
// SDK that reads no frame data. FaceTrack answers each frame with the result array the caller
// reads, walking the step it is asked for (anotherOptions[5]) to success by frame count: a face is
// found (3 idle -> blink step), a blink is seen on the 2nd blink frame, the mouth action 0 is asked
// and done on the first two mouth frames, and the 3rd mouth frame ends the check as passed.
package cn.com.itsea.detect;

import android.content.res.AssetManager;

public class DetectHandler {

    private static final int FACE = 26;
    private static final int BLINKED = 29;
    private static final int PASSED = 39;
    private static final int BLINK_STEP = 42;
    private static final int ACTION_ASKED = 45;
    private static final int ACTIONS_OVER = 46;
    private static final int ACTION_INDEX = 47;
    private static final int ACTION_DONE = 48;

    private int askedStep = -1;
    private int frames;

    public int[] FaceTrack(AssetManager assets, byte[] data, int width, int height, float scoreThreshold,
                           String modelDir, int a, int b, String outDir, int[] anotherOptions) {
        int step = anotherOptions[5];
        frames = step == askedStep ? frames + 1 : 1;
        askedStep = step;
        int[] result = new int[50];
        result[FACE] = 1;
        switch (step) {
            case 3:
                result[BLINK_STEP] = 1;
                break;
            case 1:
                result[BLINK_STEP] = 1;
                result[BLINKED] = frames >= 2 ? 1 : 0;
                break;
            case 2:
                if (frames <= 2) {
                    result[ACTION_ASKED] = 1;
                    result[ACTION_INDEX] = 0;
                    result[ACTION_DONE] = frames == 2 ? 1 : 0;
                } else {
                    result[ACTIONS_OVER] = 1;
                    result[PASSED] = 1;
                }
                break;
        }
        return result;
    }
}
