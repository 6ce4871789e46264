/*
 * Drives a NewlandScanner through ScannerApi: open picks a scanner constructor from the camera id
 * and the firmware type code, then startScan or startContinuousScan launches a ScanTask thread.
 * ScanTask starts a ScanThread that polls readResult, strips the leading "S" from each result and
 * queues it, while a HandleResultThread drains that queue every 300 ms and hands each batch to the
 * listener. ScanTask waits for the timeout or for an interrupt from stopScan, then sets the stop
 * flag, releases the scanner and calls onFinish on a new thread. Only one scan may run at a time:
 * the shared scanTask field is non-null while one is active, and open must be called before any
 * scan.
 */
package com.newland.scanner;

import android.content.Context;
import android.view.SurfaceView;

import app.security.VersionInfo;
import android.newland.scan.NewlandScanner;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import scanner.ScanListener;
import scanner.ScannerApi;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ScannerImpl implements ScannerApi {

    private NewlandScanner scanner;
    public static final int MODE_AUTO = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_CONTINUOUS = 2;
    public static final int MODE_FRONT = 1; // 前置摄像头
    public static final int MODE_BACK = 0; // 后置摄像头
    public static final int MODE_DUAL = 2; // 前后双摄
    /**
     * Starts as 1 (MODE_FRONT); open overwrites it, and both scan methods read it to decide
     * whether initScanner must be called first.
     */
    private int cameraId = 1;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 1;
    public static final int FLASH_OFF = 0;

    private Logger logger = LoggerFactory.getLogger(ScannerImpl.class);

    /**
     * Flags for isVersionSupported; isCameraSupported passes the camera id itself as the flag, so
     * MODE_BACK (0) gets the camera check and MODE_FRONT (1) gets the timeout check.
     */
    private static final int DEFAULT_TIMEOUT_FLAG = 1;
    private static final int DEFAULT_CAMERA_FLAG = 0;

    /**
     * Read by ScanThread and HandleResultThread: when true, scanning ends after the first
     * delivered result instead of running until the timeout.
     */
    private boolean keepAlive = false;

    /**
     * Returns true for any model or flag not listed below, so unknown models are treated as
     * supported. Versions are compared part by part numerically after stripping "V" and "T", so
     * "1.1.9" sorts before "1.1.12".
     */
    private boolean isVersionSupported(int flag) {
        String version = VersionInfo.FirmwareVersion.version;
        version = version.replaceAll("V", "");
        version = version.replace("T", "");

        if ("SA1".equals(VersionInfo.FirmwareVersion.model)) {
            switch (flag) {
                case DEFAULT_TIMEOUT_FLAG:
                    // On SA1 the flag-1 check passes only from 1.1.12 upward by numeric order; the
                    // flag-0 check never passes.
                    return VersionInfo.compareVersion("1.1.12", version) <= 0;
                case DEFAULT_CAMERA_FLAG:
                    return false;
            }
        }else if("SA2".equals(VersionInfo.FirmwareVersion.model)){
            switch (flag) {
                case DEFAULT_CAMERA_FLAG:
                    // On SA2 only the camera flag is gated: for example "V2.0.16" becomes "2.0.16"
                    // and passes, while "2.0.9" fails.
                    return VersionInfo.compareVersion("2.0.15", version) <= 0;
            }

        }
        return true;
    }

    /**
     * True only when the camera-flag check passes and type code characters 8-9 are "03" or "12";
     * open uses it to choose the last constructor argument for the back camera, and on SA1 it is
     * always false because that check never passes there.
     */
    private boolean isAutoFocusModel() {
        boolean isSupported = false;
        if (isVersionSupported(DEFAULT_CAMERA_FLAG)) {
            String typeCode = VersionInfo.FirmwareVersion.typeCode;
            // substring(8, 10) needs at least 10 characters, so a null or shorter type code is
            // treated as unsupported instead of throwing.
            if(typeCode == null || typeCode.length() <10 ){
                return false;
            }
            // 是否支持后置
            typeCode = typeCode.substring(8, 10);
            isSupported =
                    "03".equals(typeCode) || "12".equals(typeCode);
        }
        return isSupported;
    }

    /**
     * True only when the timeout-flag check passes and type code characters 8-9 are "04"; it
     * decides whether the front camera gets the surface-view constructor and whether the scan
     * methods skip initScanner.
     */
    private boolean isFlashModel() {
        boolean isSupported = false;
        if (isVersionSupported(DEFAULT_TIMEOUT_FLAG)) {
            String typeCode = VersionInfo.FirmwareVersion.typeCode;
            if(typeCode == null || typeCode.length() <10 ){
                return false;
            }
            typeCode = typeCode.substring(8, 10);
            isSupported = "04".equals(typeCode);
        }
        return isSupported;
    }

    @Override
    public void open(Context context, SurfaceView surfaceView,
                     int cameraId) {
        // Stored before the support check, so the scan methods later read whatever id was last
        // passed here.
        this.cameraId = cameraId;
        if(!isCameraSupported(cameraId)){
            throw new DeviceRTException(-114, "not support cameraId");
        }
        // A front camera without the "04" type gets the context-only constructor and is set up
        // later by initScanner; the other three branches pass the surface view, the camera id and
        // 5 * 12 * 1000, differing only in the last argument, which is 1 only for an autofocus
        // back camera.
        if (cameraId == MODE_FRONT && !isFlashModel()) {
            scanner = new NewlandScanner(context);
        } else if (cameraId == MODE_FRONT && isFlashModel()) {
            scanner = new NewlandScanner(context, surfaceView, cameraId, false, 5 * 12 * 1000, 0);
        } else if (cameraId == MODE_BACK && isAutoFocusModel()) {
            scanner = new NewlandScanner(context, surfaceView, cameraId, false, 5 * 12 * 1000, 1);
        } else if (cameraId == MODE_BACK && !isAutoFocusModel()) {
            scanner = new NewlandScanner(context, surfaceView, cameraId, false, 5 * 12 * 1000, 0);
        }else{
            throw new DeviceRTException(-114, "not support cameraId");
        }
    }

    @Override
    public void startContinuousScan(long duration, TimeUnit unit, ScanListener listener,boolean keepAlive) {
        // A non-null scanTask means a scan is still active; it is cleared only when that ScanTask
        // finishes its cleanup.
        if (scanTask != null) {
            throw new DeviceRTException(-111, "scanner has been opened!");
        }
        // keepAlive is an instance field read by the worker threads; it is set only when no scan
        // is running, and startScan clears it.
        this.keepAlive = keepAlive;
        // Only the context-only front scanner needs initScanner here, with the duration converted
        // to int milliseconds; a return of 0 aborts before any thread starts.
        if (cameraId == MODE_FRONT && !isFlashModel()) {
            int returnValue = scanner.initScanner(MODE_SINGLE, (int)unit.toMillis(duration), MODE_FRONT, false);
            if (returnValue == 0) {
                throw new DeviceRTException(-111, "return 0!scanner init failed");
            }
        }
        // The task is published under the lock before it starts, so stopScan can find and cancel
        // it.
        ScanTask scanTask = new ScanTask(scanner, listener, duration, unit);
        synchronized (this){
            this.scanTask = scanTask;
        }
        scanTask.start();

    }

    @Override
    public void reset(Context context) {
        // Replaces the scanner with a context-only instance; a ScanTask already running keeps its
        // own reference to the previous one.
        scanner = new NewlandScanner(context);
    }

    @Override
    public boolean isCameraSupported(int cameraId) {
        boolean isSupported = false;
        if (cameraId == MODE_BACK) {
            if (isVersionSupported(cameraId)) {
                String typeCode = VersionInfo.FirmwareVersion.typeCode;
                if(typeCode == null || typeCode.length() <10 ){
                    return isSupported;
                }

                typeCode = typeCode.substring(8, 10);
                isSupported =
                        "10".equals(typeCode) || "11".equals(typeCode) || "12".equals(typeCode);
            }
        } else if (cameraId == MODE_FRONT) {
            if (isVersionSupported(cameraId)) {
                String typeCode = VersionInfo.FirmwareVersion.typeCode;
                if(typeCode == null || typeCode.length() <10 ){
                    return isSupported;
                }
                // 是否支持前置
                typeCode = typeCode.substring(8, 10);
                isSupported =
                        "01".equals(typeCode) || "03".equals(typeCode) || "04".equals(typeCode)
                                || "11".equals(typeCode) || "12".equals(typeCode);
            }
        }
        return isSupported;
    }

    @Override
    public void startScan(long timeout, TimeUnit timeUnit, ScanListener listener) {
        if (scanTask != null) {
            throw new DeviceRTException(-111, "scanner has been opened!");
        }
        // Single scans always clear keepAlive, so a value left by an earlier continuous call
        // cannot make this scan stop after its first result.
        keepAlive = false;
        if (cameraId == MODE_FRONT && !isFlashModel()) {
            int returnValue = scanner.initScanner(MODE_SINGLE, (int)timeUnit.toMillis(timeout), MODE_FRONT, false);
            if (returnValue == 0) {
                throw new DeviceRTException(-111, "return 0!scanner init failed");
            }
        }
        ScanTask scanTask = new ScanTask(scanner, listener, timeout, timeUnit);
        synchronized (this){
            this.scanTask = scanTask;
        }
        scanTask.start();
    }

    /**
     * Volatile so the scan methods see the null written by the finishing worker thread.
     */
    private volatile ScanTask scanTask = null;
    /**
     * Owns one scan's lifetime: it bounds the ScanThread by the timeout and then runs the release
     * and onFinish cleanup, however the wait ends.
     */
    private class ScanTask extends Thread {
        private ScanThread scanThread;
        private ScanListener listener;
        private NewlandScanner scanner;
        private long timeout;
        private TimeUnit timeUnit;

        public ScanTask(NewlandScanner scanner, ScanListener listener, long timeout, TimeUnit timeUnit) {
            this.scanner = scanner;
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.listener = listener;
            // Constructing the ScanThread also starts its HandleResultThread, so result delivery
            // is already running when the task is created.
            this.scanThread = new ScanThread(scanner, listener);
        }

        public void cancel() {
            // Interrupting this thread ends the join early; the finally block then does the same
            // stop and release as a timeout.
            this.interrupt();
        }

        @Override
        public void run() {
            try {
                scanThread.start();
                // join returns after the timeout or as soon as ScanThread ends, for example after
                // the first result in keepAlive mode, so cleanup runs then.
                scanThread.join(timeUnit.toMillis(timeout));
            } catch (InterruptedException e) {
            } catch (Exception e) {
                logger.debug("scanThread meet error!", e);
            } finally {
                // ScanThread checks this flag only after readResult returns, so it stops on its
                // next read rather than at once.
                scanThread.stopped = true;
                try {
                    scanner.release();
                } catch (Exception e3) {
                    logger.error("failed to release scanner!", e3);
                } finally {
                    // 停止并释放扫描器之后，在子线程中回调onFinish
                    Thread onFinishcallback = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFinish();
                            } catch (Exception e2) {
                                logger.error("failed to do scanner finished!", e2);
                            }
                        }
                    });
                    onFinishcallback.start();
                    synchronized (this){
                        // Clearing the field lets the next startScan or startContinuousScan
                        // proceed.
                        scanTask = null;
                    }
                }
            }
        }
    }

    /**
     * Producer: polls the scanner and forwards only results beginning with "S", without that
     * prefix, to the queue shared with its HandleResultThread.
     */
    private class ScanThread extends Thread {

        private NewlandScanner scanner;

        private HandleResultThread handleThread;
        private volatile boolean stopped = false;
        private LinkedBlockingQueue<String> resultQueue = new LinkedBlockingQueue<String>();

        public ScanThread(NewlandScanner scanner, ScanListener listener) {
            super();
            this.scanner = scanner;
            handleThread = new HandleResultThread(listener, resultQueue);
            handleThread.start();
        }

        @Override
        public void run() {
            try {
                for (;;) {
                    Object result = scanner.readResult();
                    // The cast expects a String or null; any other type throws and ends the loop
                    // through the catch.
                    String resultBarcode = (String)result;
                    if (stopped) {
                        break;
                    }
                    // In keepAlive mode the first accepted result ends polling, for example "S123"
                    // queues "123" and the loop breaks.
                    if(resultBarcode !=null && resultBarcode.startsWith("S") && keepAlive){
                        resultQueue.put(resultBarcode.substring(1));
                        Thread.sleep(10);
                        break;
                    }
                    if(resultBarcode !=null && resultBarcode.startsWith("S")){
                        resultQueue.put(resultBarcode.substring(1));
                    }
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                logger.debug("failed to do scan!", e);
            } finally {
                // 非keepAlive模式或无待处理结果时由此处停止结果处理线程
                try {
                    // In keepAlive mode HandleResultThread stops itself after delivering one
                    // batch, so it is interrupted here only when no result is queued.
                    if(!keepAlive || resultQueue.isEmpty()) {
                        handleThread.interrupt();
                    }
                } catch (Exception e) {
                    logger.error("stop ScanThread failed!", e);
                }
            }
        }
    }

    /**
     * Consumer: every 300 ms takes everything queued and passes it to onScanResult as one array,
     * so several reads between two polls arrive together.
     */
    private class HandleResultThread extends Thread {

        private ScanListener listener;
        private LinkedBlockingQueue<String> queue;
        private volatile boolean interruptedFlag =false;

        public HandleResultThread(ScanListener listener, LinkedBlockingQueue<String> queue){
            super();
            this.queue = queue;
            this.listener = listener;
        }

        /**
         * The flag keeps the stop request even if the interrupt status is later cleared, for
         * example by an InterruptedException caught inside the listener.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            interruptedFlag = true;
        }

        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted() && !interruptedFlag) {
                    ArrayList<String> list = new ArrayList<String>();
                    int count = queue.drainTo(list);
                    if (count > 0) {
                        try {
                            listener.onScanResult(list.toArray(new String[count]));
                        } catch (Exception e) {
                            logger.error("process scannerlistener failed!", e);
                        }finally {
                            // In keepAlive mode one delivered batch, whether the listener
                            // succeeded or threw, stops this thread.
                            if(keepAlive) {
                                interrupt();
                            }
                        }
                    }
                    Thread.sleep(300);
                }
            } catch (java.lang.InterruptedException e) {

            } catch (Exception e) {
                logger.error("HandleResultThread meeting failed!", e);
            }
            // After the loop ends, anything still queued is delivered in one final call so results
            // read before the stop are not dropped.
            ArrayList<String> rest = new ArrayList<String>();
            int left = queue.drainTo(rest);
            if (left > 0) {
                try {
                    listener.onScanResult(rest.toArray(new String[left]));
                } catch (Exception e) {
                    logger.error("process scannerlistener failed!", e);
                }
            }
        }
    }

    @Override
    public void stopScan() {
        // Only interrupts the task; cleanup and clearing scanTask happen later in ScanTask.run, so
        // a new scan can still be refused right after this returns.
        synchronized (this){
            if(scanTask != null)
                scanTask.cancel();
        }
    }
}
