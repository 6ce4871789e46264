// Stand-in for the ESSC vendor SDK's detector prompts (the vendor AAR can't be had): the requested
// motions (2000 blink, 2010 open the mouth, 2020 nod, 2030 / 2040 turn the head right / left), no face
// (1016-1018) and eyes covered (-4); other codes have no prompt here.
package hc.mhis.paic.com.essclibrary.common;

public class Tips {

    public static String getDescription(int code) {
        switch (code) {
            case 2000:
                return "请眨眼";
            case 2010:
                return "请张嘴";
            case 2020:
                return "请点头";
            case 2030:
                return "请向右转头";
            case 2040:
                return "请向左转头";
            case 1016:
            case 1017:
            case 1018:
                return "未检测到人脸";
            case -4:
                return "眼部遮挡";
            default:
                return "";
        }
    }
}
