// Stand-in for the Ping An face SDK's native detector wrapper (ESSC vendor AAR, not served); the code
// only names its face record type.
package pingan.ai.paverify.vertify;

public class PFaceDetector {

    public static class AceFaceInfo {
    }
}
