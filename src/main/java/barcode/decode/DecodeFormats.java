/*
 * Supplies the barcode format sets for the two scan modes.
 */
package barcode.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The code formats a scan mode looks for: QR codes, or the one-dimensional product and industrial
 * bar codes.
 */
final class DecodeFormats {

	private DecodeFormats() {
	}

	/**
	 * Each call builds a new EnumSet, so a caller can change its copy without affecting any other
	 * caller.
	 */
	static Collection<BarcodeFormat> getQrFormats() {
		return EnumSet.of(BarcodeFormat.QR_CODE);
	}

	static Collection<BarcodeFormat> getOneDFormats() {
		return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
				BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
				BarcodeFormat.ITF, BarcodeFormat.CODABAR);
	}
}
