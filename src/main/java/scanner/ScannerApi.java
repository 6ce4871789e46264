/*
 * A scan reports through a ScanListener and its timeout is read in the given TimeUnit;
 * isCameraSupported lets a caller check a camera id before open.
 */
package scanner;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

/**
 * One camera barcode scanner: open it on a camera, scan once or continuously, stop.
 */
public interface ScannerApi {
    void open(Context context, SurfaceView preview, int cameraId);

    boolean isCameraSupported(int cameraId);

    void startScan(long timeout, TimeUnit timeUnit, ScanListener listener);

    void startContinuousScan(long timeout, TimeUnit timeUnit, ScanListener listener, boolean matchInner);

    void stopScan();

    void reset(Context context);
}
