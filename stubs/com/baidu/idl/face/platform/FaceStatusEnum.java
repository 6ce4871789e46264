// Stand-in for the Baidu offline face SDK (jar + native libraries, not served): liveness outcomes.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK, Error_DetectTimeout, Error_LivenessTimeout, Error_Timeout
}
