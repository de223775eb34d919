/*
 * Builds color filters that rotate hue by an angle given in degrees. createColorFilter starts from
 * an identity ColorMatrix and has applyHueRotation post-concatenate a rotation matrix onto it. The
 * angle is first clamped to ±180 by clamp.
 */
package tallatro.coloring.view.painting;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueColorFilters {

    /**
     * Limits value to [-absoluteRange, absoluteRange]; for example clamp(270, 180) gives 180 and
     * clamp(-200, 180) gives -180.
     */
    protected static float clamp(float value, float absoluteRange) {

        return Math.min(absoluteRange, Math.max(-absoluteRange, value));
    }

    public static ColorFilter createColorFilter(float hueDegrees) {

        ColorMatrix m = new ColorMatrix();
        applyHueRotation(m, hueDegrees);

        return new ColorMatrixColorFilter(m);
    }


    public static void applyHueRotation(ColorMatrix colorMatrix, float hueAdjust) {

        // Degrees in [-180, 180] converted to radians
        hueAdjust = clamp(hueAdjust, 180f) / 180f * (float) Math.PI;

        // A zero angle leaves the matrix untouched and skips the multiply.
        if (hueAdjust == 0) {
            return;
        } else {
            float cosVal = (float) Math.cos(hueAdjust);
            float sinVal = (float) Math.sin(hueAdjust);
            // Luminance weights summing to 1; each row of the matrix below then sums to 1, so gray
            // pixels stay gray under any angle.
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;
            float[] mat = new float[]{
                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                    0f, 0f, 0f, 1f, 0f,
                    0f, 0f, 0f, 0f, 1f};

            // postConcat applies this rotation after any transform already held in colorMatrix.
            colorMatrix.postConcat(new ColorMatrix(mat));
        }
    }
}
