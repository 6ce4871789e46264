// Stand-in for the Ping An face SDK's detected-face record (part of the ESSC vendor AAR, not served),
// in the package the code imports: the frame the face was found in.
package faceinfo;

public class FaceInfo {
    public byte[] imageData;
    public int imageWidth;
    public int imageHeight;
    public int imageOrientation;
}
