/*
 * Holds one face-detection result as public mutable fields: the face box, face count, pose angles,
 * blur and brightness, eye distance, the source frame with its size and orientation, the
 * detector's per-face entries and a liveness score. clone makes a shallow copy, so the copy shares
 * the frameData and faces arrays with the original.
 */
package face.detect;

import java.util.Arrays;

import pingan.ai.paverify.vertify.PFaceDetector;

public class FaceDetectFrame implements Cloneable {
    /**
     * 人脸框 左上角X坐标
     */
    public int rectX;
    /**
     * 人脸框 左上角Y坐标
     */
    public int rectY;
    /**
     * 人脸框宽度
     */
    public int rectWidth;
    /**
     * 人脸框高度
     */
    public int rectHeight;
    /**
     * 检测到人脸数量
     */
    public int faceNum;
    /**
     * 面部偏航
     */
    public float yaw;
    /**
     * 面部俯仰
     */
    public float pitch;
    /**
     * 面部翻滚
     */
    public float roll;
    /**
     * 面部模糊度
     */
    public float blurness;
    /**
     * 面部亮度
     */
    public float brightness;
    /**
     * 两个瞳孔之间的平移距离
     */
    public float eyeDistance;
    /**
     * 帧
     */
    public byte[] frameData;
    public PFaceDetector.AceFaceInfo[] faces;
    /**
     * 帧宽
     */
    public int frameWidth;
    /**
     * 帧高
     */
    public int frameHeight;
    /**
     * 帧方向
     */
    public int frameOrientation;
    /**
     * 活检值
     */
    public float liveScore;

    @Override
    public String toString() {
        // Prints every byte of frameData through Arrays.toString, so a 1000-byte frame adds 1000
        // numbers; faces is left out.
        return "PaFaceDetectFrame{" +
                "rectX=" + rectX +
                ", rectY=" + rectY +
                ", rectW=" + rectWidth +
                ", rectH=" + rectHeight +
                ", faceNum=" + faceNum +
                ", yaw=" + yaw +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", blurness=" + blurness +
                ", brightness=" + brightness +
                ", eyeDistance=" + eyeDistance +
                ", frame=" + Arrays.toString(frameData) +
                ", frmaeWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                ", frmaeOri=" + frameOrientation +
                ", liveScore=" + liveScore +
                '}';
    }

    public FaceDetectFrame() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field values only; because the class implements Cloneable, it does
        // not throw here.
        return super.clone();
    }

}
