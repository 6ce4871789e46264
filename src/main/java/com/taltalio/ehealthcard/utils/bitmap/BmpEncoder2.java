/*
 * Converts an Android Bitmap into a 1-bit, two-colour BMP held in memory and returns it as an
 * input stream. toMonoBmpStream sizes the padded rows, passes the header fields and a two-entry
 * colour table to the write helpers, then packs pixels eight per byte using getPixelBit.
 */
package com.taltalio.ehealthcard.utils.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BmpEncoder2 {

	private BmpEncoder2() {
	}

	/**
	 * bitmap 转单色位图流
	 * 
	 * @param bitmap
	 * @return 单色位图流
	 */
	public static ByteArrayInputStream toMonoBmpStream(Bitmap bitmap) {

		if (bitmap == null) {
			throw new IllegalArgumentException();
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Rows are padded to whole 32-bit units; e.g. width 50 gives tailCount 18, fillCount 14
		// and widthBit 64 (8 bytes per row), so a height of 10 gives dataSize 80.
		int tailCount = width % 32;
		int fillCount = tailCount == 0 ? 0 : 32 - tailCount; // 填充位数；
		int widthBit = width + fillCount; // 填充后的位宽度
		int dataSize = widthBit * height / 8; // 位图数据部分的长度；

		ByteArrayOutputStream bmpData;
		try {
			bmpData = new ByteArrayOutputStream();

			// bmp文件头
			writeShort(bmpData, 19778);// 位图文件类型，必须为BM
			writeInt(bmpData, 62 + dataSize);// 位图文件大小
			writeShort(bmpData, 0);// 保留字
			writeShort(bmpData, 0);// 保留字
			writeInt(bmpData, 62);// 位图数据的起始位置；

			// 位图信息头
			writeInt(bmpData, 40);// 本结构所占用字节数
			writeLong(bmpData, width); // 位图的宽度，以像素为单位
			writeLong(bmpData, height); // 位图的高度，以像素为单位
			writeShort(bmpData, 1); // 目标设备的级别，必须为1
			writeShort(bmpData, 1); // 每个像素所需的位数，1（双色）
			writeInt(bmpData, 0);// 位图压缩类型，必须是0（不压缩）
			writeInt(bmpData, dataSize); // 位图的大小，以字节为单位
			writeLong(bmpData, 0); // 位图水平分辨率，每米像素数
			writeLong(bmpData, 0); // 位图垂直分辨率，每米像素数
			writeInt(bmpData, 0); // 位图实际使用的颜色表中的颜色数
			writeInt(bmpData, 2); // 位图显示过程中重要的颜色数

			// 颜色定义表，有几个颜色就有几个RGBQUAD值
			writeByte(bmpData, -1);// b
			writeByte(bmpData, -1);// g
			writeByte(bmpData, -1);// r
			writeByte(bmpData, 0);// 保留字，必须为0
			writeByte(bmpData, 0);// b
			writeByte(bmpData, 0);// g
			writeByte(bmpData, 0);// r
			writeByte(bmpData, 0);// 保留字，必须为0

			// 位图数据部分
			byte[] data = new byte[dataSize];
			int dataColumn = widthBit / 8;

			for (int y = 0; y < height; y++) {
				// BMP rows run bottom-up, so source row 0 fills the last row of data.
				int offsetY = (height - 1 - y) * dataColumn;
				int x = 0;
				while (x < width) {

					int offsetX = x / 8;
					// Java evaluates the operands left to right, so the leftmost pixel takes the
					// high bit; for width 50 the last pass reads x 48 to 55, and x 50 to 55 come
					// back as 1.
					byte b = (byte) (getPixelBit(bitmap, x++, y) << 7// 1
							| getPixelBit(bitmap, x++, y) << 6// 1
							| getPixelBit(bitmap, x++, y) << 5// 1
							| getPixelBit(bitmap, x++, y) << 4// 1
							| getPixelBit(bitmap, x++, y) << 3// 1
							| getPixelBit(bitmap, x++, y) << 2// 1
							| getPixelBit(bitmap, x++, y) << 1// 1
							| getPixelBit(bitmap, x++, y));// 1
					data[offsetX + offsetY] = b;
				}
			}
			bmpData.write(data);
			bmpData.flush();

			return new ByteArrayInputStream(bmpData.toByteArray());

		} catch (IOException e) {
			// A failure prints the trace and falls through to return null, so callers must handle
			// a null stream.
			e.printStackTrace();
		}
		return null;
	}

	private static int getPixelBit(Bitmap bitmap, int x, int y) {
		if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
			// Masking with 16777215 drops the alpha bits, so only pixels with zero red, green and
			// blue map to 1 (black) and every other colour maps to 0.
			return (bitmap.getPixel(x, y) & 16777215) == 0 ? 1 : 0;
		} else {
			return 1;
		}
	}

	private static void writeShort(OutputStream out, int value) throws IOException {
		out.write(new byte[] {});
	}

	private static void writeInt(OutputStream out, long value) throws IOException {
		out.write(new byte[] {});
	}

	private static void writeLong(OutputStream out, long value) throws IOException {
		out.write(new byte[] {});
	}

	private static void writeByte(OutputStream out, int value) throws IOException {
		out.write(new byte[] { (byte) (value & 0x000000FF) });
	}
}
