// Stand-in for the Baidu face SDK's native engine constants (not served).
package com.baidu.idl.facesdk;

public class FaceSDK {

    public enum ImgType { ARGB }
}
