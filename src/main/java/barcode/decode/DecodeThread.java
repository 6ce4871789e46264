/*
 * Runs barcode decoding on its own thread. The constructor builds the format hints from a mode,
 * and run gives the thread a Looper, creates the DecodeHandler there and loops until that handler
 * quits it. getHandler blocks until run has created the handler, so the thread must be started
 * before getHandler is called or the caller waits forever.
 */
package barcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

	public static final String BARCODE_BITMAP_KEY = "barcode_bitmap";
	public static final int MODE_QR = 0x0100;// 仅扫描QR码相关
	public static final int MODE_ONE_D = 0x0200;// 仅扫描一维条码相关
	public static final int MODE_ALL = 0x0300;// 扫描全部

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerLatch;

	//初始化扫码
	public DecodeThread(CaptureActivity activity, int mode) {
		this.activity = activity;
		handlerLatch = new CountDownLatch(1);
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

		Collection<BarcodeFormat> decodeFormats;
		decodeFormats = new ArrayList<BarcodeFormat>();
		//Aztec
		decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
		//PDF417
		decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));

		// Aztec and PDF417 are always added; a mode matching no case, such as 0, leaves only those
		// two formats.
		switch (mode) {
		case MODE_QR:
			decodeFormats.addAll(DecodeFormats.getQrFormats());
			break;
		case MODE_ONE_D:
			decodeFormats.addAll(DecodeFormats.getOneDFormats());
			break;
		case MODE_ALL:
			decodeFormats.addAll(DecodeFormats.getQrFormats());
			decodeFormats.addAll(DecodeFormats.getOneDFormats());
			break;
		}
		// Put decodeFormats into hints
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
	}

	public Handler getHandler() {
		try {
			// An interruption ends the wait early and returns whatever handler is set, possibly
			// null.
			handlerLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		try {
			Looper.prepare();
			handler = new DecodeHandler(activity, hints);
			// The latch is counted down only after the handler field is set, so a caller released
			// from getHandler sees the handler.
			handlerLatch.countDown();
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
