/*
 * Decodes camera preview frames on a background looper. Each decode message carries one frame,
 * which is rotated a quarter turn, cropped to the activity's crop rectangle and passed to a ZXing
 * MultiFormatReader. The outcome is posted to the activity's handler as decode_succeeded, with the
 * result and a JPEG thumbnail, or as decode_failed. A quit message stops the looper, and the
 * running flag turns any message still queued after it into a no-op.
 */
package barcode.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xys.libzxing.R;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {

	private final MultiFormatReader reader;
	private final CaptureActivity activity;
	private boolean running = true;

	//初始化二维码扫描
	public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
	}

	//二维码扫描返回的数据
	private static void putBarcodeBitmap(PlanarYUVLuminanceSource source,
										 Bundle bundle) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width,
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The JPEG bytes, at quality 50, go under BARCODE_BITMAP_KEY so the receiving handler can
		// rebuild the thumbnail from the Bundle.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		bundle.putByteArray(DecodeThread.BARCODE_BITMAP_KEY,
				baos.toByteArray());
	}

	/**
	 * 以下处理不同情况下的数据解析
	 */
	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			running = false;
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// The loops use the camera's preview size, not arg1 and arg2 from the message, so the
		// frame length must match that size.
		Camera.Size size = activity.getCameraManager().getPreviewSize(); // 这里需要将获取的data翻转一下，因为相机默认拿的的横屏的数据
		byte[] rotatedData = new byte[data.length];
		// Pixel (x, y) moves to row x, column height-1-y, which is a clockwise quarter turn. With
		// a 4x3 frame, source index 0 lands at index 2. Bytes past width*height stay zero.
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++)
				rotatedData[x * size.height + size.height - y - 1] = data[x + y
						* size.width];
		}
		int tmp = size.width; // Here we are swapping
		size.width = size.height;
		size.height = tmp;

		PlanarYUVLuminanceSource source = createSourceFromCrop(rotatedData,
				size.width, size.height);
		Result rawResult = null;

		if (source != null) {

			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				rawResult = reader.decodeWithState(bitmap);

			} catch (ReaderException re) {
				// 未识别到条码，按失败处理
			} finally {
				// Reset runs whether or not decoding succeeded, so no state from this frame
				// carries into the next.
				reader.reset();
			}
		}
		Handler handler = activity.getHandler();
		if (rawResult != null) {
			if (handler != null) {
				Message message = Message.obtain(handler,
                        R.id.decode_succeeded, rawResult);
				Bundle bundle = new Bundle();
				putBarcodeBitmap(source, bundle);
				message.setData(bundle);
				message.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message message = Message.obtain(handler,
                        R.id.decode_failed);
				message.sendToTarget();
			}
		}
	}

	//从剪切中创建资源
	public PlanarYUVLuminanceSource createSourceFromCrop(byte[] data, int width,
			int height) {
		Rect rect = activity.getCropRect();
		// Without a crop rectangle no source is built, and the frame is reported as decode_failed.
		if (rect == null) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left,
				rect.top, rect.width(), rect.height(), false);
	}
}
