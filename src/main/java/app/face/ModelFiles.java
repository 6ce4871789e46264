/*
 * Keeps the detector's model files in the app's private files directory and maps camera
 * orientation to a detector code. prepareModelFiles walks a fixed list of asset names. For each
 * one it either copies a missing asset with copyAssetToFile, or hashes the existing copy with
 * computeMd5 and deletes and recopies it on a mismatch. fileExists decides which branch runs, and
 * computeRotation stands apart from the file handling.
 */
package app.face;

import android.content.Context;
import android.hardware.Camera;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class ModelFiles {

    // Calculate the MD5 of the file
    public static String computeMd5(File file) {
        if (!file.isFile()) {
            return null;
        } else {
            // Reads the file 1024 bytes at a time so any size can be hashed without loading it
            // whole; each chunk passes only its actual byte count to the digest.
            byte[] buffer = new byte[1024];

            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream stream = new FileInputStream(file);

                int read;
                while((read = stream.read(buffer, 0, buffer.length)) != -1) {
                    digest.update(buffer, 0, read);
                }

                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A read or algorithm failure yields null, the same as a missing or non-regular
                // file, so callers cannot tell these cases apart.
                return null;
            }

            // Signum 1 keeps the digest positive; the format keeps leading zero nibbles.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        }
    }

    public static void copyAssetToFile(Context context, String assetName, String dirPath, String fileName) {
        String targetPath = dirPath + "/" + fileName;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdir creates only the last path element, so the parent of dirPath must already
            // exist; its result is not checked, and a failed creation surfaces later as an
            // exception from the output stream.
            dir.mkdir();
        }

        try {
            // An existing target is never overwritten, which is why prepareModelFiles deletes a
            // mismatched file before calling here.
            if (!new File(targetPath).exists()) {
                InputStream input = context.getResources().getAssets().open(assetName);
                FileOutputStream output = new FileOutputStream(targetPath);
                byte[] buffer = new byte[7168];

                int read;
                // Copies in 7168-byte chunks until read reports end of stream with -1.
                while((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }

                output.close();
                input.close();
            }
        } catch (Exception e) {
            // Failures are only printed and not rethrown, so the caller gets no signal that the
            // copy failed.
            e.printStackTrace();
        }
    }

    // Copies each model from the assets into the files directory, replacing copies whose MD5 does not match
    public static String prepareModelFiles(Context context) {
        // Each model lives directly in the app's private files directory, and the absolute path
        // returned at the end is that directory.
        String filesDir = context.getFilesDir().getAbsolutePath();

        try {
            // This pattern repeats for every model below: copy the file when it is absent;
            // otherwise hash the existing copy, and if the hex digest differs from the expected
            // constant, delete the file and copy it again, since copyAssetToFile skips existing
            // targets.
            if (!fileExists(filesDir + File.separator + "blur_nx.dat")) {
                copyAssetToFile(context, "blur_nx.dat", filesDir, "blur_nx.dat");
            } else {
                File blurFile = new File(filesDir + File.separator + "blur_nx.dat");
                // If the file exists but cannot be hashed, computeMd5 returns null, the equals
                // call throws, and the catch below returns null without checking the remaining
                // models.
                if (!computeMd5(blurFile).equals("6bf01f42ed405ef21abd2238d44d7805")) {
                    blurFile.delete();
                    copyAssetToFile(context, "blur_nx.dat", filesDir, "blur_nx.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "detect_nx.dat")) {
                copyAssetToFile(context, "detect_nx.dat", filesDir, "detect_nx.dat");
            } else {
                File detectFile = new File(filesDir + File.separator + "detect_nx.dat");
                if (!computeMd5(detectFile).equals("0f19d184dc00f49c90200be7914f2db7")) {
                    detectFile.delete();
                    copyAssetToFile(context, "detect_nx.dat", filesDir, "detect_nx.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "head_pose_nx.dat")) {
                copyAssetToFile(context, "head_pose_nx.dat", filesDir, "head_pose_nx.dat");
            } else {
                File headPoseFile = new File(filesDir + File.separator + "head_pose_nx.dat");
                if (!computeMd5(headPoseFile).equals("1663571f19ca714c05ad43c75645d9dc")) {
                    headPoseFile.delete();
                    copyAssetToFile(context, "head_pose_nx.dat", filesDir, "head_pose_nx.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "landmark_nx_106.dat")) {
                copyAssetToFile(context, "landmark_nx_106.dat", filesDir, "landmark_nx_106.dat");
            } else {
                File landmarkFile = new File(filesDir + File.separator + "landmark_nx_106.dat");
                if (!computeMd5(landmarkFile).equals("0424ae421438a50b73945c2e47ecbdf1")) {
                    landmarkFile.delete();
                    copyAssetToFile(context, "landmark_nx_106.dat", filesDir, "landmark_nx_106.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "live_nx_224.dat")) {
                copyAssetToFile(context, "live_nx_224.dat", filesDir, "live_nx_224.dat");
            } else {
                File live224File = new File(filesDir + File.separator + "live_nx_224.dat");
                if (!computeMd5(live224File).equals("dfb66ed22c3fda0ea59343c8ec32d293")) {
                    live224File.delete();
                    copyAssetToFile(context, "live_nx_224.dat", filesDir, "live_nx_224.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "live_nx_320.dat")) {
                copyAssetToFile(context, "live_nx_320.dat", filesDir, "live_nx_320.dat");
            } else {
                File live320File = new File(filesDir + File.separator + "live_nx_320.dat");
                if (!computeMd5(live320File).equals("a1e2a6c9ae95ad1269519660516fe08a")) {
                    live320File.delete();
                    copyAssetToFile(context, "live_nx_320.dat", filesDir, "live_nx_320.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "mouth_nx.dat")) {
                copyAssetToFile(context, "mouth_nx.dat", filesDir, "mouth_nx.dat");
            } else {
                File mouthFile = new File(filesDir + File.separator + "mouth_nx.dat");
                if (!computeMd5(mouthFile).equals("544a7f8c1ba20cf044e05a1cba222545")) {
                    mouthFile.delete();
                    copyAssetToFile(context, "mouth_nx.dat", filesDir, "mouth_nx.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "occ_nx.dat")) {
                copyAssetToFile(context, "occ_nx.dat", filesDir, "occ_nx.dat");
            } else {
                File occFile = new File(filesDir + File.separator + "occ_nx.dat");
                if (!computeMd5(occFile).equals("349651de66bb2dca01ae70b385cbf3c2")) {
                    occFile.delete();
                    copyAssetToFile(context, "occ_nx.dat", filesDir, "occ_nx.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "reg_nx.dat")) {
                copyAssetToFile(context, "reg_nx.dat", filesDir, "reg_nx.dat");
            } else {
                File regFile = new File(filesDir + File.separator + "reg_nx.dat");
                if (!computeMd5(regFile).equals("aa9736ab5c92992876644a581c13ad4f")) {
                    regFile.delete();
                    copyAssetToFile(context, "reg_nx.dat", filesDir, "reg_nx.dat");
                }
            }

            if (!fileExists(filesDir + File.separator + "eye_close_nx.dat")) {
                copyAssetToFile(context, "eye_close_nx.dat", filesDir, "eye_close_nx.dat");
            } else {
                File eyeCloseFile = new File(filesDir + File.separator + "eye_close_nx.dat");
                if (!computeMd5(eyeCloseFile).equals("915d4b4961d131ad3e589939565631f9")) {
                    eyeCloseFile.delete();
                    copyAssetToFile(context, "eye_close_nx.dat", filesDir, "eye_close_nx.dat");
                }
            }

            // The directory is returned once all ten models have been checked or copied; a copy
            // failure inside copyAssetToFile does not stop this.
            return filesDir;
        } catch (Exception e) {
            // Any exception yields null, so null tells the caller that preparation stopped
            // partway.
            return null;
        }
    }

    /**
     * Returns true for any existing path, directories included; a SecurityException or other
     * failure from the check is printed and treated as absent.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Maps the camera facing and display rotation to the detector's orientation code
    public static int computeRotation(int cameraType, int degrees) {
        // Front camera: 90 maps to 2, 270 to 0 and 180 to 1; any other value, including 0, falls
        // through to 3.
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switch (degrees) {
                case 90:
                    return 2;
                case 270:
                    return 0;
                case 180:
                    return 1;
            }
            return 3;
        } else {
            // The back camera swaps the front camera's 90 and 270 results (90 gives 0, 270 gives
            // 2), while 180 still gives 1 and everything else gives 3; any cameraType other than
            // front lands here.
            switch (degrees) {
                case 90:
                    return 0;
                case 270:
                    return 2;
                case 180:
                    return 1;
            }
            return 3;
        }
    }
}
