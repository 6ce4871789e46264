/*
 * Drives a NewlandScanner through the ScannerApi: open picks a scanner constructor from the camera
 * id and firmware checks, and startScan or startContinuousScan then launches a ScanTask that owns
 * one scan session. The ScanTask starts a reader thread that polls readResult and queues codes
 * that begin with "S", with the prefix removed. A result thread drains that queue into the
 * listener every 300 ms. When the reader ends, the timeout passes or stopScan interrupts, ScanTask
 * releases the scanner, calls onFinish and clears scanTask so a new scan may start. The shared
 * continuous flag makes both worker threads stop after the first delivered code.
 */
package com.newland.me.scan;

import android.content.Context;
import android.newland.scan.NewlandScanner;
import android.view.SurfaceView;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import app.security.VersionInfo;
import scanner.ScanListener;
import scanner.ScannerApi;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BarcodeScannerImpl implements ScannerApi {

	public static final int FRONT_CAMERA_MODE= 1;
	public static final int BACK_CAMERA_MODE = 0;
	public static final int DEFAULT_MODE = BACK_CAMERA_MODE ;
	public static final int DUAL_CAMERA_MODE = 2;
	
	public static final int FRONT_SCAN_MODE = 1;
	public static final int BACK_SCAN_MODE = 2;
	
	public static final int SINGLE_SHOT_MODE = 1;
	public static final int CONTINUOUS_MODE = 1;
	
	public static final int NO_FLASH_MODE = 0;
	
	private static final int MODULE_DEFAULT_ID = 1; // 前摄扫码模组
	private static final int MODULE_NONE_ID = 0; // 未知模组
	
	private NewlandScanner scanner;
	private int cameraId = MODULE_DEFAULT_ID;

	private Logger logger = LoggerFactory.getLogger(BarcodeScannerImpl.class);
	//continuous scan mode
	private boolean continuous = false;
	
	private volatile ScanTask scanTask = null;

	/**
	 * return true when second barcodeScan inside model Support
	 */
	private boolean isSecondModelSupported(){
		boolean isSupport = false;
		if (isVersionSupported(BACK_CAMERA_MODE)){
			String firmwareVendorCode = VersionInfo.FirmwareVersion.code;
			if (firmwareVendorCode != null && firmwareVendorCode.length() >= 10) {
				String os = firmwareVendorCode.substring(8, 10);
				if ("03".equals(os) || "12".equals(os)) {
					isSupport = true;
				}
			}
		}
		return isSupport;
	}

	/**
	 * SA1 never allows the back camera and needs at least 1.1.12 for other ids; SA2 needs at least
	 * 2.0.15 for the back camera only; any other model passes. Example: "V2.0.14" on SA2 with
	 * camera 0 becomes "2.0.14", which ranks below "2.0.15", so the result is false.
	 */
	private boolean isVersionSupported(int cameraId){
		// The version is compared part by part numerically after "V" and "T" are stripped, so
		// "1.1.12" ranks above "1.1.9".
		String version = VersionInfo.FirmwareVersion.version.replaceAll("V", "");
		version=version.replace("T","");

		if ("SA1".equals(VersionInfo.FirmwareVersion.model)) {
			if (cameraId == BACK_CAMERA_MODE){
				return false;
			}
			return VersionInfo.compareVersion("1.1.12", version) <= 0;
		}

		if ("SA2".equals(VersionInfo.FirmwareVersion.model)){
			if (cameraId == BACK_CAMERA_MODE){
				return VersionInfo.compareVersion("2.0.15", version) <= 0;
			}
			return true;
		}

		return true;
	}

	/**
	 * Same shape as isSecondModelSupported, but it checks the front id and the single code "04".
	 */
	private boolean isFourthModelSupported(){
		boolean isSupport = false;
		if (isVersionSupported(FRONT_SCAN_MODE)) {
			String firmwareVendorCode = VersionInfo.FirmwareVersion.code;
			if (firmwareVendorCode != null && firmwareVendorCode.length() >= 10) {
				String os = firmwareVendorCode.substring(8, 10);
				if ("04".equals(os)) {
					isSupport = true;
				}
			}
		}
		return isSupport;
	}

	@Override
	public void open(Context context, SurfaceView preview, int cameraId) {
		// The id is stored before the support check, so a rejected id still stays in the field.
		this.cameraId = cameraId;
		if (!isCameraSupported(cameraId)){
			throw new DeviceRTException(0xFFFFFF8E,"not support cameraId");
		}
		// A front scanner without the "04" code gets the context-only constructor, and the start
		// methods must then call initScanner on it. The other cases pass the preview, and only the
		// back camera with a second-model code passes 1 as the last argument.
		if(cameraId == FRONT_SCAN_MODE && !isFourthModelSupported()){
			scanner = new NewlandScanner(context);
		}else if (cameraId == FRONT_SCAN_MODE && isFourthModelSupported()){
			scanner = new NewlandScanner(context, preview, cameraId, false, 60000, 0);
		}else if (cameraId == BACK_CAMERA_MODE && isSecondModelSupported()) {
			scanner = new NewlandScanner(context, preview, cameraId, false, 60000, 1);
		}
		else if (cameraId == BACK_CAMERA_MODE && !isSecondModelSupported()){
			scanner = new NewlandScanner(context, preview, cameraId, false, 60000, 0);
		}
		else {
			throw new DeviceRTException(0xFFFFFF8E,"not support cameraId");
		}

	}

	@Override
	public void startContinuousScan(long timeout, TimeUnit timeUnit,
			ScanListener scanListener, boolean matchInner) {
		// Only one scan may run at a time; the field returns to null only when the previous
		// ScanTask finishes.
		if (this.scanTask != null) {
			throw new DeviceRTException(0xFFFFFF91, "scanner has been opened!");
		}
		// Reader and result threads read this shared flag; it is set only when no scan is running,
		// and startScan clears it.
		continuous = matchInner;
		if (cameraId == FRONT_SCAN_MODE && !isFourthModelSupported()){
			int result = scanner.initScanner(1, (int) timeUnit.toMillis(timeout), CONTINUOUS_MODE, false);
			// A result of 0 counts as failure; no task is created, so scanTask stays null and a
			// retry is allowed.
			if (result == 0){
				throw new DeviceRTException(0xFFFFFF91,"return 0!scanner init failed");
			}
		}
		ScanTask tmpScanTask = new ScanTask(scanner, scanListener, timeout,
				timeUnit);
		// The field is set before the thread starts, so even a very short scan clears it after.
		synchronized (this) {
			this.scanTask = tmpScanTask;
		}
		tmpScanTask.start();
	}


	@Override
	public void reset(Context context) {
		// Replaces the scanner with a context-only instance while keeping the stored cameraId.
		scanner = new NewlandScanner(context);
	}

	@Override
	public boolean isCameraSupported(int cameraId) {
		boolean isSupported = false;
		/**
		 * Camera 1 is the front scanner, camera 0 the back scanner; support
		 * depends on the model code at positions 8-10 of the firmware vendor code.
		 */
		switch (cameraId){
			case FRONT_SCAN_MODE:
				if(isVersionSupported(FRONT_SCAN_MODE)) {
					String firmwareVendorCode = VersionInfo.FirmwareVersion.code;
					if (firmwareVendorCode != null && firmwareVendorCode.length() >= 10) {
						String os = firmwareVendorCode.substring(8, 10);
						if ("01".equals(os) || "03".equals(os) || "04".equals(os) || "11".equals(os) || "12".equals(os)) {
							isSupported = true;
						}
					}

				}
				break;
			case BACK_CAMERA_MODE:
				if(isVersionSupported(BACK_CAMERA_MODE)) {
					String firmwareVendorCode = VersionInfo.FirmwareVersion.code;
					if (firmwareVendorCode != null && firmwareVendorCode.length() >= 10) {
						String os = firmwareVendorCode.substring(8, 10);
						if ("10".equals(os) || "11".equals(os) || "12".equals(os)) {
							isSupported = true;
						}
					}
				}
				break;
		}
		return isSupported;
	}

	@Override
	public void startScan(long timeout, TimeUnit timeUnit,
			ScanListener scanListener) {
		if (this.scanTask != null) {
			throw new DeviceRTException(0xFFFFFF91, "scanner has been opened!");
		}
		// Single-shot mode: the reader keeps collecting codes until it is stopped or the timeout
		// ends.
		continuous = false;
		if (cameraId == FRONT_SCAN_MODE && !isFourthModelSupported()){
			int result = scanner.initScanner(1, (int) timeUnit.toMillis(timeout), SINGLE_SHOT_MODE, false);
			if (result == 0){
				throw new DeviceRTException(0xFFFFFF91,"return 0!scanner init failed");
			}
		}
		ScanTask tmpScanTask = new ScanTask(scanner, scanListener, timeout,
				timeUnit);
		synchronized (this) {
			this.scanTask = tmpScanTask;
		}
		tmpScanTask.start();
	}

	@Override
	public void stopScan() {
		// This only interrupts the ScanTask, which wakes its join early so cleanup runs; it does
		// nothing when no scan is active.
		synchronized (this) {
			if (this.scanTask != null) {
				this.scanTask.cancel();
			}
		}
	}

	private class ScanTask extends Thread {
		private NewlandScanner scanner;
		private long timeout;
		private TimeUnit timeUnit;
		private ScanReaderThread readerThread;
		private ScanListener listener;

		public ScanTask(NewlandScanner scanner, ScanListener listener,
				long timeout, TimeUnit timeUnit) {
			super();
			this.scanner = scanner;
			this.timeout = timeout;
			this.timeUnit = timeUnit;
			this.listener = listener;
			// Building the reader also starts its result thread, so results can be delivered
			// before run is called.
			this.readerThread = new ScanReaderThread(scanner, listener);

		}

		public void cancel() {
			this.interrupt();
		}

		public void run() {
			try {
				readerThread.start();
				// Waits at most the timeout; a timeout of 0 makes join wait until the reader ends
				// by itself.
				readerThread.join(timeUnit.toMillis(timeout));
			} catch (InterruptedException e) {
				// do nothing
			} catch (Exception e) {
				logger.debug("scanThread meet error!", e);
			} finally {
				// The reader is flagged rather than interrupted, so it returns after its current
				// readResult call returns.
				readerThread.stopped = true;
				try {
					scanner.release();
				} catch (Exception e) {
					logger.error("failed to release scanner!", e);
				} finally {
					// onFinish runs on its own thread, so a slow or failing listener does not
					// delay release or the clearing of scanTask.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								listener.onFinish();
							} catch (Exception e) {
								logger.error("failed to do scanner finished!", e);
							}

						}
					}).start();
					synchronized (this) {
						// Clearing the field lets the next start call pass its guard.
						BarcodeScannerImpl.this.scanTask = null;
					}
				}
			}
		}
	}

	private class ScanReaderThread extends Thread {
		private NewlandScanner scanner;
		private volatile boolean stopped = false;
		private LinkedBlockingQueue<String> resultQueue = new LinkedBlockingQueue<String>();
		private ScanResultThread resultThread;

		public ScanReaderThread(NewlandScanner scanner, ScanListener listener) {
			super();
			this.scanner = scanner;
			this.resultThread = new ScanResultThread(listener, resultQueue);
			this.resultThread.start();
		}

		@Override
		public void run() {
			boolean queued = false;
			try {
				while (true) {
					String barCode = (String) scanner.readResult();
					// Checked after the read, so a code read after the stop request is dropped.
					if (stopped) {
						return;
					}
					// Continuous mode queues the first code and leaves the loop. For example,
					// "S123" is queued as "123".
					if (barCode != null && barCode.startsWith("S") && continuous){
						resultQueue.put(barCode.substring(1));
						queued = true;
						Thread.sleep(10);
						break;
					}
					// Results without the "S" prefix, and null results, are skipped.
					if (barCode != null && barCode.startsWith("S")) {
						resultQueue.put(barCode.substring(1));
					}
					Thread.sleep(10);
				}
			} catch (Exception e) {
				logger.debug("failed to do scan!", e);
			} finally {
				try {
					// In continuous mode, once a code is queued, the result thread is left running so
					// it can deliver the queued code and then stop itself.
					if(!continuous || !queued) {
						this.resultThread.interrupt();
					}
				} catch (Exception e) {
					logger.error("stop ScanThread failed!", e);
				}
			}
		}
	}

	private class ScanResultThread extends Thread {
		private LinkedBlockingQueue<String> resultQueue;
		private ScanListener listener;
		private volatile boolean stopped = false;

		@Override
		public void interrupt() {
			super.interrupt();
			stopped = true;
		}

		public ScanResultThread(ScanListener listener,
				LinkedBlockingQueue<String> resultQueue) {
			super();
			this.resultQueue = resultQueue;
			this.listener = listener;
		}

		@Override
		public void run() {
			try {
				while (!Thread.currentThread().isInterrupted() && !stopped) {
					ArrayList<String> arr = new ArrayList<String>();
					// drainTo gathers every code queued since the last pass into one onScanResult
					// call.
					int count = this.resultQueue.drainTo(arr);
					if (count > 0) {
						try {
							listener.onScanResult(arr.toArray(new String[count]));
						} catch (Exception e2) {
							logger.error("process scannerlistener failed!", e2);
						} finally {
							// In continuous mode the first delivered batch ends the thread; the
							// interrupt makes the following sleep throw.
							if(continuous) {
							    this.interrupt();
                            }
						}
					}
					Thread.sleep(300);
				}
			}catch(InterruptedException e1){
				// do nothing
			} catch (Exception e) {
				logger.error("HandleResultThread meeting failed!", e);
			}
			// This final drain delivers codes queued between the last pass and the stop, so they
			// are not lost.
			ArrayList<String> rest = new ArrayList<String>();
			int left = resultQueue.drainTo(rest);
			if (left > 0) {
				try {
					listener.onScanResult(rest.toArray(new String[left]));
				} catch (Exception e) {
					logger.error("process scannerlistener failed!", e);
				}
			}
		}

	}

}
