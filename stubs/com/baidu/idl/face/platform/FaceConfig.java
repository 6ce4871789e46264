// Stand-in for the Baidu offline face SDK (not served): detection settings, only kept.
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {

    public List<LivenessTypeEnum> livenessTypeList;
    public boolean livenessRandom;
    public boolean sound;
    public int livenessRandomCount;
    public int minFaceSize;
    public float notFaceValue;
    public float blurnessValue;
    public float brightnessValue;
    public float occlusionValue;
    public int headPitchValue;
    public int headYawValue;
    public int headRollValue;
    public int cropFaceValue;
    public boolean checkFaceQuality;

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypeList = list;
    }

    public void setLivenessRandom(boolean b) {
        livenessRandom = b;
    }

    public void setSound(boolean b) {
        sound = b;
    }

    public void setLivenessRandomCount(int n) {
        livenessRandomCount = n;
    }

    public void setMinFaceSize(int n) {
        minFaceSize = n;
    }

    public void setNotFaceValue(float v) {
        notFaceValue = v;
    }

    public void setBlurnessValue(float v) {
        blurnessValue = v;
    }

    public void setBrightnessValue(float v) {
        brightnessValue = v;
    }

    public void setOcclusionValue(float v) {
        occlusionValue = v;
    }

    public void setHeadPitchValue(int v) {
        headPitchValue = v;
    }

    public void setHeadYawValue(int v) {
        headYawValue = v;
    }

    public void setHeadRollValue(int v) {
        headRollValue = v;
    }

    public void setCropFaceValue(int v) {
        cropFaceValue = v;
    }

    public void setCheckFaceQuality(boolean b) {
        checkFaceQuality = b;
    }
}
