// Stand-in for the Baidu offline face SDK's cropper (not served): copies a rectangle out of ARGB pixels.
package com.baidu.idl.face.platform.utils;

import android.graphics.Rect;

public class FaceCropper {

    public static int[] crop(int[] argb, int width, Rect rect) {
        int[] out = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            System.arraycopy(argb, (rect.top + y) * width + rect.left, out, y * rect.width(), rect.width());
        }
        return out;
    }
}
