// Stand-in for the Baidu face SDK's tracked-face record (not served).
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int mWidth;
    public int mCenter_x;
    public int mCenter_y;
}
