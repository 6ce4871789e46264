/*
 * Drives a printer module by turning each API call into a device command run through the inherited
 * execute or executeWithTimeout. Text and raw bytes go out in a single command. Bitmaps are
 * binarized and packed one bit per dot into row blocks, each with a 6-byte header, then sent in
 * chunks sized by bufferSize; only the last chunk's result is returned. printTextWithBitmaps
 * writes each supplied bitmap to a temporary PNG, points matching "path:" markers in the text at
 * those files, sends the text and then deletes the files. colorMask and bufferSize are the only
 * per-instance state.
 */
package com.newland.printer.bitmap;

import android.graphics.Bitmap;

import com.newland.printer.FontSettingCommand;
import com.newland.printer.GrayScaleCommand;
import com.newland.printer.LineSpacingCommand;
import com.newland.printer.PrintMacCommand;
import com.newland.printer.PrinterOptionCommand;
import com.newland.printer.PrinterStatusCommand;
import com.newland.printer.ThrowTypeCommand;
import com.newland.printer.WordStockCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import printer.CommandContext;
import printer.PrinterApi;
import util.HexUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BitmapPrinter2 extends AbstractDeviceOperation implements PrinterApi {

    /**
     * 位图临时文件存放目录
     */
    private static final String bitmapDir = "/data/share/printBitmap";

    /**
     * 颜色掩码，与此不符的像素算黑点，默认为纯白色
     */
    private int colorMask = 0xFFFFFF;

    /**
     * 一次传输的位图数据的最大字节数，默认1024字节
     */
    private int bufferSize = 1024;

    /**
     * Keeps the default chunk size of 1024 bytes.
     */
    public BitmapPrinter2(DeviceBase deviceBase) {
        super(deviceBase);
    }

    /**
     * segSize becomes bufferSize, which printBitmap divides by the bytes per row to get rows per
     * chunk.
     */
    public BitmapPrinter2(DeviceBase deviceBase, int segSize) {
        super(deviceBase);
        this.bufferSize = segSize;
    }

    // 头部6字节：宽度、高度、偏移各占2字节
    private byte[] buildHeader(int height, int width, int offsetX) {
        // Sized for the header plus every pixel byte of the block, for example 6 + 21 * 48 = 1014
        // for 21 rows at width 384; buildBitmapRows sets the dot bits afterwards.
        byte[] headerBytes = new byte[6 + height * bytesPerRow(width)];
        Arrays.fill(headerBytes, (byte)0x00);
        // Each value is written as four decimal digits before stringToBcd, and only its first two
        // bytes are copied into the header.
        byte[] widthBytes = HexUtil2.stringToBcd(HexUtil2.padLeft(width + "", 4, '0'), true);
        byte[] heightBytes = HexUtil2.stringToBcd(HexUtil2.padLeft(height + "", 4, '0'), true);
        byte[] offsetBytes = HexUtil2.stringToBcd(HexUtil2.padLeft(offsetX + "", 4, '0'), true);
        System.arraycopy(widthBytes, 0, headerBytes, 0, 2);
        System.arraycopy(heightBytes, 0, headerBytes, 2, 2);
        System.arraycopy(offsetBytes, 0, headerBytes, 4, 2);
        return headerBytes;
    }

    private int bitPosition(int x) {
        // The leftmost dot of each group of eight goes in the most significant bit: x = 0 gives
        // bit 7, and x = 9 gives bit 6.
        return 7 - (x % 8);
    }

    private int byteIndex(int x, int y, int imageWidth) {
        // Skips the 6-byte header, then whole rows: x = 9, y = 2, width 384 gives 6 + 1 + 2 * 48 =
        // 103.
        return 6 + (x / 8) + y * bytesPerRow(imageWidth);
    }

    @Override
    public PrinterResult printRaw(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit) {
        // Uses the same command as printBytes.
        return printBytes(commandContext, data, timeout, timeUnit);
    }

    @Override
    public void setGrayLevel(int level) {
        execute(new GrayScaleCommand(level));
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public PrinterResult printBytes(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit) {
        // Sends the bytes unchanged with command byte 0x5A and returns the result from the
        // device's response.
        PrintMacCommand.PrintResultResponse response = (PrintMacCommand.PrintResultResponse) executeWithTimeout(new PrintMacCommand((byte) 0x5A, commandContext, data), timeout, timeUnit);

        return response.getPrintResult();
    }

    @Override
    public PrinterResult printBytesDirect(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit) {
        // Same as printBytes except for command byte 0x4A.
        PrintMacCommand.PrintResultResponse response = (PrintMacCommand.PrintResultResponse) executeWithTimeout(new PrintMacCommand((byte) 0x4A, commandContext, data), timeout, timeUnit);
        return response.getPrintResult();
    }

    @Override
    public void setWordStock(WordStockType wordStockType) {
        execute(new WordStockCommand(wordStockType));
    }

    @Override
    public void reset() {
        execute(new PrinterOptionCommand());
    }

    @Override
    public void setThrowType(ThrowType throwType, int value) {
        execute(new ThrowTypeCommand(throwType, value));
    }

    @Override
    public Boolean queryStatus(int flag) {
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public PrinterResult printTextWithBitmaps(CommandContext commandContext, byte[] data, Map<String, Bitmap> bitmaps, long timeout, TimeUnit timeUnit) {
        FileOutputStream fileOutputStream = null;
        File tempFile = null;
        List<File> tempFiles = new ArrayList<File>();
        try {
            // Decoded as GBK so the path markers can be found as strings; the text is encoded as
            // GBK again before sending.
            String text = new String(data, "GBK");
            PrintMacCommand.PrintResultResponse response;
            if (null == bitmaps) {
                // With no bitmaps, the original bytes go out unchanged, just as in
                // printBytesDirect.
                response = (PrintMacCommand.PrintResultResponse) executeWithTimeout(new PrintMacCommand((byte) 0x4A, commandContext, data), timeout, timeUnit);
            } else {
                for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
                    String name = entry.getKey();
                    Bitmap bitmap = entry.getValue();
                    File folder = new File(bitmapDir);
                    // The folder is created with write access for its owner only, and read and
                    // execute access for everyone.
                    if (!folder.exists()) {
                        folder.mkdirs();
                        folder.setWritable(true, true);
                        folder.setReadable(true, false);
                        folder.setExecutable(true, false);
                    }
                    // createTempFile picks a unique name, so bitmaps with any key never overwrite
                    // each other's files.
                    tempFile = File.createTempFile("bitmap", ".png", folder);
                    // Recorded before the file is written, so the finally block deletes it even if
                    // compressing fails.
                    tempFiles.add(tempFile);
                    tempFile.setWritable(true, true);
                    tempFile.setReadable(true, false);
                    tempFile.setExecutable(true, true);
                    fileOutputStream = new FileOutputStream(tempFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    // Closed on each pass; the finally block closes the last stream again.
                    fileOutputStream.close();
                    // The marker must be exactly "path:", the key and a newline, and replace swaps
                    // every occurrence; a key that is not in the text still gets a temp file.
                    if (text.indexOf("path:" + name + "\n") != -1) {
                        text = text.replace("path:" + name + "\n", "path:" + tempFile.getAbsolutePath() + "\n");
                    }
                }
                response = (PrintMacCommand.PrintResultResponse) executeWithTimeout(new PrintMacCommand((byte) 0x4A, commandContext, text.getBytes("GBK")), timeout, timeUnit);
            }
            return response.getPrintResult();
        } catch (UnsupportedEncodingException e) {
            // Encoding and file errors come back as GENERAL_ERROR instead of being thrown.
            return PrinterResult.GENERAL_ERROR;
        } catch (IOException e) {
            return PrinterResult.GENERAL_ERROR;
        } finally {
            // Runs after the print command has returned. It closes the stream held last and
            // deletes every temp file created.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                for (File f : tempFiles) {
                    f.delete();
                }
            } catch (Exception e) {
                // cleanup failures are ignored
            }
        }
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_PRINTER;
    }


    public int getBufferSize() {
        // printBitmap reads the chunk size through this getter.
        return bufferSize;
    }

    // 每一行所需的字节数，宽度不是8的倍数时向上取整
    protected int bytesPerRow(int width) {
        // Rounds up: width 385 gives 48 with remainder 1, so 49 bytes.
        int temp = width % 8;

        int rs = width / 8;
        if (temp != 0) {
            rs += 1;
        }

        return rs;
    }

    public Bitmap binarize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is left unchanged.
        Bitmap bit = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                int o = bit.getPixel(x, y);
                // Alpha is kept as it is and put back into the new pixel.
                int alpha = o & 0xFF000000;
                int r = (o & 0x00FF0000) >> 16;
                int g = (o & 0x0000FF00) >> 8;
                int b = o & 0x000000FF;
                //灰度
                int gray = (int) ((float) r * 0.3 + (float) g * 0.59 + (float) b * 0.11);
                //二值化
                if (gray > 95) {
                    // Gray above 95 becomes white and anything else black: pure red (255, 0, 0)
                    // gives 76 and turns black, while pure green gives 150 and turns white.
                    gray = 255;
                } else {
                    gray = 0;
                }
                int pixel = alpha | (gray << 16) | (gray << 8) | gray;
                bit.setPixel(x, y, pixel);
            }
        }
        return bit;
    }


    @Override
    public boolean isSupported() {
        return false;
    }

    protected byte[] buildBitmapRows(Bitmap bitmap, int y, int rows, int width, int offsetX) {
        //先构造文件头部信息
        byte[] rs = buildHeader(rows, width, offsetX);
        // Source rows y to y + rows - 1 map to block rows 0 upward through i - y.
        for (int i = y; i < (y + rows); i++) {
            for (int j = 0; j < width; j++) {
                int index = byteIndex(j, i - y, width);
                int bitPos = bitPosition(j);

                int color = bitmap.getPixel(j, i);
                // A pixel is a dot when any of its RGB bits under colorMask is clear; alpha is
                // ignored. After binarize, only pure white pixels are left blank.
                if ((color & colorMask) != colorMask) {//如果不是白色 黑色或其他有色，均渲染成黑色
                    // ORing the bit in keeps the dots already set in the same byte.
                    rs[index] = (byte) ((rs[index]) | (0x01 << bitPos));
                }
            }
        }
        return rs;
    }

    @Override
    public void setFont(LiteralType type, FontSettingScope scope, FontType fontType) {
        execute(new FontSettingCommand(type, scope, fontType));
    }

    @Override
    public PrinterStatus getStatus() {
        // Runs the status command and reads the status from its response.
        return ((PrinterStatusCommand.PrinterStatusResponse) execute(new PrinterStatusCommand())).getPrinterStatus();
    }

    @Override
    public PrinterResult printBitmap(int offsetX, Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        // All packing works on the black-and-white copy, so colorMask only ever sees pure white or
        // pure black.
        Bitmap binaryzationBitmap = binarize(bitmap);
        int height = binaryzationBitmap.getHeight();
        int width = binaryzationBitmap.getWidth();
        // For width 384, each row is 48 bytes, so 1024 / 48 gives 21 rows per chunk.
        int rowsPerMsg = this.getBufferSize() / bytesPerRow(width);
        for (int y = 0; y <= height; y += rowsPerMsg) {
            // For height 50 and 21 rows per chunk: y = 0 and y = 21 each send 21 rows, then at y =
            // 42 the test 42 + 21 >= 50 holds, so the last 8 rows are sent and that result is
            // returned.
            if (y + rowsPerMsg >= height) {
                byte[] data = buildBitmapRows(binaryzationBitmap, y, height - y, width, offsetX);
                //最后一段行，返回打印结果
                PrintMacCommand.PrintResultResponse response = (PrintMacCommand.PrintResultResponse) executeWithTimeout(new PrintMacCommand((byte) 0x4D, CommandContext.getDefault(), data), timeout, timeUnit);
                return response.getPrintResult();
            } else {
                byte[] data = buildBitmapRows(binaryzationBitmap, y, rowsPerMsg, width, offsetX);
                // The response for a chunk before the last one is discarded.
                executeWithTimeout(new PrintMacCommand((byte) 0x4D, CommandContext.getDefault(), data), timeout, timeUnit);
            }
        }
        return null;
    }

    @Override
    public void setHeatLevel(int level) {
        // Passes the level on in a LineSpacingCommand.
        execute(new LineSpacingCommand(level));
    }

    @Override
    public void printBitmapCentered(Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        // The offset is half the space left over from 384 dots. For example, a 200-wide bitmap
        // gets offset 92; a bitmap wider than 384 gets offset 0.
        printBitmap(Math.max(0, (384 - bitmap.getWidth()) / 2), bitmap, timeout, timeUnit);
    }

    @Override
    public PrinterResult printText(String text, long timeout, TimeUnit timeUnit) {
        try {
            // Encodes the text as GBK and sends it with the default context and the same command
            // byte as printBytes.
            PrintMacCommand.PrintResultResponse response = (PrintMacCommand.PrintResultResponse) executeWithTimeout(new PrintMacCommand((byte) 0x5A, CommandContext.getDefault(), text.getBytes("GBK")), timeout, timeUnit);
            return response.getPrintResult();
        } catch (UnsupportedEncodingException e) {
            // Unlike printTextWithBitmaps, an encoding failure here is thrown as a
            // DeviceRTException with code -105.
            throw new DeviceRTException(-105, e.getMessage(), e);
        }
    }

    @Override
    public void setInverse(boolean inverse) {
        // Always throws; the inverse setting cannot be changed through this class.
        throw new UnsupportedOperationException("not support this method!");
    }

}
