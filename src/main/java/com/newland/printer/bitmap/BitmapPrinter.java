/*
 * Prints bitmaps and raw bytes on a device printer, choosing how to send them from the device type
 * and the firmware version. On N900 devices, printBitmap compares the firmware with two version
 * limits. It then sends a PNG file path, hex-encoded row chunks with a continuation flag, or row
 * chunks in the legacy command. Other devices always take the chunked path with the flag. The
 * chunked paths binarize the image, store each chunk as a hex text line in a temporary file, then
 * read the file back and send one command per line. The inverse setting is static, so every
 * instance shares it.
 */
package com.newland.printer.bitmap;

import android.graphics.Bitmap;

import com.newland.me.command.printer.print.PrintFileCommand;
import com.newland.me.command.printer.print.PrintLineCommand;
import com.newland.me.printer.PrintMacCommand;
import com.newland.printer.DensityCommand;
import com.newland.mtype.DeviceType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.DeviceBase;

import app.security.VersionInfo;
import printer.CommandContext;
import printer.PrinterApi;
import util.HexUtil2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class BitmapPrinter extends BitmapPrinter2 implements PrinterApi {
    /**
     * Largest chunk payload in bytes (0x270F is 9999). getBufferSize returns it, and the chunked
     * printers divide it by the bytes per row to get rows per chunk.
     */
    private int chunkLimit = 0x270F;
    private static final String SA1_TAG = "SA1";
    private static final String SA2_TAG = "SA2";
    /**
     * Version limits as {major, minor, patch}. Firmware at 1.1.10 or above uses file printing, and
     * firmware at 1.1.0 or above uses the flagged line command.
     */
    private static final BigDecimal[] NEW_VERSION_LIMIT = new BigDecimal[]{new BigDecimal(1), new BigDecimal(1), new BigDecimal(10)};
    private static final BigDecimal[] OLD_VERSION_LIMIT = new BigDecimal[]{new BigDecimal(1), new BigDecimal(1), new BigDecimal(0)};
    /**
     * Static and volatile, so one value written by setInverse is seen by every instance and
     * thread. Only printBitmapFile reads it, and it starts as true.
     */
    private static volatile boolean compressFlag = true;
    /**
     * Fixed directory for the PNG files whose path is passed to the device in printBitmapFile.
     */
    private static final String PRINT_DIR = "/data/share/printBitmap";

    public BitmapPrinter(DeviceBase deviceController) {
        super(deviceController);
    }

    // Compares the SA1 firmware version (major.minor.patch) with the given limit;
    // SA2 firmware always counts as equal, any other firmware as lower.
    private int compareVersion(BigDecimal[] limit) {
        String tag = VersionInfo.FirmwareVersion.tag;
        if (SA2_TAG.equals(tag)) {
            return 0;
        }
        if (!SA1_TAG.equals(tag)) {
            return -1;
        }
        // Drops the first character of the version string, then needs at least three dot-separated
        // numeric parts, or the split or the BigDecimal parsing throws.
        String version = VersionInfo.FirmwareVersion.version.substring(1);
        String[] parts = version.split("\\.");
        BigDecimal major = new BigDecimal(parts[0]);
        BigDecimal minor = new BigDecimal(parts[1]);
        BigDecimal patch = new BigDecimal(parts[2]);
        // Parts compare as numbers, not text, so patch 10 ranks above 5. BigDecimal.compareTo
        // gives only -1, 0 or 1, which callers test with == -1 and > -1. Example: 1.1.5 against
        // 1.1.10 gives 0, 0, -1 and returns -1.
        int majorResult = major.compareTo(limit[0]);
        int minorResult = minor.compareTo(limit[1]);
        int patchResult = patch.compareTo(limit[2]);
        if (majorResult != 0) {
            return majorResult;
        }
        if (minorResult != 0) {
            return minorResult;
        }
        return patchResult;
    }

    @Override
    public PrinterResult printBytesDirect(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit) {
        // Only an N900 whose firmware is below 1.1.0, or has neither tag, gets the command without
        // a flag. Every other case sends PrintLineCommand with flag 2, the same flag the chunked
        // printer puts on its last chunk.
        DeviceType deviceType = this.getDevice().getDeviceInfo().getDeviceType();
        if (deviceType == DeviceType.N900) {
            int versionResult = this.compareVersion(OLD_VERSION_LIMIT);
            if (versionResult == -1) {
                PrintMacCommand printTextLineCommand = new PrintMacCommand((byte) 74, commandContext, data);
                PrintMacCommand.PrintMacResponse printTextLineResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printTextLineCommand, timeout, timeUnit);
                return printTextLineResponse.getPrintResult();
            }
        }
        // The PrintLineCommand is held in a PrintMacCommand variable, so it is a subclass, and its
        // response casts to the same PrintMacResponse.
        PrintMacCommand printRawCommand = new PrintLineCommand((byte) 74, commandContext, data, (byte) 2);
        PrintMacCommand.PrintMacResponse printRawResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printRawCommand, timeout, timeUnit);
        return printRawResponse.getPrintResult();
    }

    @Override
    public Boolean queryStatus(int flag) {
        try {
            this.execute(new DensityCommand(flag));
        } catch (Exception exception) {
            return false;
        }
        return true;
    }

    @Override
    public int getBufferSize() {
        return this.chunkLimit;
    }

    /**
     * Sends a binarized bitmap as row chunks with PrintLineCommand. Every chunk except the last
     * carries flag 1 and its response is ignored. The last chunk carries flag 2, and its response
     * gives the returned result.
     */
    public PrinterResult printBitmapByLines(int offsetX, Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        PrinterResult printerResult;
        Bitmap binarized = this.binarize(bitmap);
        int height = binarized.getHeight();
        int width = binarized.getWidth();
        File file = null;
        try {
            int rowsPerChunk;
            int chunkEnd;
            FileOutputStream fileOutputStream;
            // createTempFile already creates an empty file, and the delete and createNewFile that
            // follow leave it empty too. The stream then appends to it.
            file = File.createTempFile("printData", ".txt");
            boolean exists = file.exists();
            if (exists) {
                file.delete();
            }
            file.createNewFile();
            int startRow = 0;
            int lineCount = 0;
            fileOutputStream = new FileOutputStream(file, true);
            // Integer division rounds down, so a chunk never goes over the buffer size. Example:
            // if bytesPerRow gave 48 for this width, each chunk would hold 9999 / 48 = 208 rows.
            rowsPerChunk = this.getBufferSize() / this.bytesPerRow(width);
            // one text line per chunk of rows
            while (startRow <= height) {
                // Trace with 208 rows per chunk and a height of 500: full chunks start at rows 0
                // and 208. The next chunkEnd, 624, is not below 500, so the last line holds rows
                // 416 to 499 (84 rows) and lineCount ends at 3.
                chunkEnd = startRow + rowsPerChunk;
                // A full chunk is written only while rows remain after it. Otherwise the branch
                // below writes the remaining height - startRow rows as the last line and stops. That
                // remainder may be zero rows when the height is zero.
                if (chunkEnd < height) {
                    byte[] chunk = this.buildBitmapRows(binarized, startRow, rowsPerChunk, width, offsetX);
                    String chunkHex = HexUtil2.bytesToHex(chunk);
                    // Each chunk is stored as one text line, so readLine later returns it whole,
                    // and hexToBytes turns it back into bytes before sending.
                    byte[] hexBytes = chunkHex.getBytes("GBK");
                    fileOutputStream.write(hexBytes);
                    byte[] newline = "\n".getBytes("GBK");
                    fileOutputStream.write(newline);
                    // lineCount counts the lines written. The sending loop compares its 1-based index
                    // with it to recognise the final chunk.
                    ++lineCount;
                    startRow = chunkEnd;
                    continue;
                }
                ++lineCount;
                byte[] lastChunk = this.buildBitmapRows(binarized, startRow, height - startRow, width, offsetX);
                String lastChunkHex = HexUtil2.bytesToHex(lastChunk);
                byte[] hexBytes = lastChunkHex.getBytes("GBK");
                fileOutputStream.write(hexBytes);
                byte[] newline = "\n".getBytes("GBK");
                fileOutputStream.write(newline);
                // Only this final branch flushes and closes the stream, which has to happen before
                // the file is opened again for reading.
                fileOutputStream.flush();
                fileOutputStream.close();
                break;
            }
            // From here on, rowsPerChunk is reused as the 1-based index of the line being sent, not as rows
            // per chunk.
            rowsPerChunk = 1;
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            // Lines are sent in the order they were written, so chunks go to the printer from the
            // top row down.
            while ((line = bufferedReader.readLine()) != null) {
                // the last chunk is sent with flag 2, all others with flag 1
                if (rowsPerChunk == lineCount) {
                    byte[] lineData = HexUtil2.hexToBytes(line);
                    PrintLineCommand printRawCommand = new PrintLineCommand((byte) 77, CommandContext.getDefault(), lineData, (byte) 2);
                    PrintMacCommand.PrintMacResponse printRawResponse2 = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printRawCommand, timeout, timeUnit);
                    // The temporary file is deleted only on this return path, and the readers are
                    // closed after it.
                    file.delete();
                    reader.close();
                    bufferedReader.close();
                    printerResult = printRawResponse2.getPrintResult();
                    return printerResult;
                }
                byte[] lineData = HexUtil2.hexToBytes(line);
                PrintLineCommand printRawCommand = new PrintLineCommand((byte) 77, CommandContext.getDefault(), lineData, (byte) 1);
                this.executeWithTimeout(printRawCommand, timeout, timeUnit);
                ++rowsPerChunk;
            }
            // Reached only if the file holds fewer lines than lineCount. SUCCESS is then returned
            // without any flag-2 command.
            reader.close();
            bufferedReader.close();
            printerResult = PrinterResult.SUCCESS;
            return printerResult;
        }
        catch (IOException e) {
            e.printStackTrace();
            printerResult = PrinterResult.GENERAL_ERROR;
        } finally {
            // Runs on every exit, including the returns inside try. Each time, it recycles the
            // binarized bitmap, unless that is already done, and asks for a garbage collection.
            if (!binarized.isRecycled()) {
                binarized.recycle();
                System.gc();
            }
        }
        return printerResult;
    }

    /**
     * Same temporary file and chunk trace as printBitmapByLines, but every chunk goes out as a
     * PrintMacCommand with no flag. Nothing in the commands marks the last chunk; only its
     * response becomes the result.
     */
    public PrinterResult printBitmapByLinesLegacy(int offsetX, Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        PrinterResult printerResult;
        Bitmap binarized = this.binarize(bitmap);
        int height = binarized.getHeight();
        int width = binarized.getWidth();
        File file = null;
        try {
            int rowsPerChunk;
            int chunkEnd;
            FileOutputStream fileOutputStream;
            file = File.createTempFile("printData", ".txt");
            boolean exists = file.exists();
            if (exists) {
                file.delete();
            }
            file.createNewFile();
            int startRow = 0;
            int lineCount = 0;
            fileOutputStream = new FileOutputStream(file, true);
            rowsPerChunk = this.getBufferSize() / this.bytesPerRow(width);
            // one text line per chunk of rows
            while (startRow <= height) {
                chunkEnd = startRow + rowsPerChunk;
                if (chunkEnd < height) {
                    byte[] chunk = this.buildBitmapRows(binarized, startRow, rowsPerChunk, width, offsetX);
                    String chunkHex = HexUtil2.bytesToHex(chunk);
                    byte[] hexBytes = chunkHex.getBytes("GBK");
                    fileOutputStream.write(hexBytes);
                    byte[] newline = "\n".getBytes("GBK");
                    fileOutputStream.write(newline);
                    ++lineCount;
                    startRow = chunkEnd;
                    continue;
                }
                ++lineCount;
                byte[] lastChunk = this.buildBitmapRows(binarized, startRow, height - startRow, width, offsetX);
                String lastChunkHex = HexUtil2.bytesToHex(lastChunk);
                byte[] hexBytes = lastChunkHex.getBytes("GBK");
                fileOutputStream.write(hexBytes);
                byte[] newline = "\n".getBytes("GBK");
                fileOutputStream.write(newline);
                fileOutputStream.flush();
                fileOutputStream.close();
                break;
            }
            rowsPerChunk = 1;
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (rowsPerChunk == lineCount) {
                    byte[] lineData = HexUtil2.hexToBytes(line);
                    PrintMacCommand printTextLineCommand = new PrintMacCommand((byte) 77, CommandContext.getDefault(), lineData);
                    PrintMacCommand.PrintMacResponse printTextLineResponse2 = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printTextLineCommand, timeout, timeUnit);
                    file.delete();
                    reader.close();
                    bufferedReader.close();
                    printerResult = printTextLineResponse2.getPrintResult();
                    return printerResult;
                }
                byte[] lineData = HexUtil2.hexToBytes(line);
                PrintMacCommand printTextLineCommand = new PrintMacCommand((byte) 77, CommandContext.getDefault(), lineData);
                this.executeWithTimeout(printTextLineCommand, timeout, timeUnit);
                ++rowsPerChunk;
            }
            reader.close();
            bufferedReader.close();
            printerResult = PrinterResult.SUCCESS;
            return printerResult;
        }
        catch (IOException e) {
            e.printStackTrace();
            printerResult = PrinterResult.GENERAL_ERROR;
        } finally {
            if (!binarized.isRecycled()) {
                binarized.recycle();
                System.gc();
            }
        }
        return printerResult;
    }

    @Override
    public PrinterResult printBitmap(int offsetX, Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        // Example for an N900 with SA1 version 1.1.5: it compares as -1 against 1.1.10 and 1
        // against 1.1.0, so printBitmapByLines is used. Version 1.1.10 or higher, or SA2 firmware,
        // goes to printBitmapFile. Any other tag falls to the legacy method.
        if (this.getDevice().getDeviceInfo().getDeviceType() == DeviceType.N900) {
            int newVersionResult = this.compareVersion(NEW_VERSION_LIMIT);
            if (newVersionResult > -1) {
                return this.printBitmapFile(offsetX, bitmap, timeout, timeUnit);
            }
            int oldVersionResult = this.compareVersion(OLD_VERSION_LIMIT);
            if (oldVersionResult > -1) {
                return this.printBitmapByLines(offsetX, bitmap, timeout, timeUnit);
            }
            return this.printBitmapByLinesLegacy(offsetX, bitmap, timeout, timeUnit);
        }
        return this.printBitmapByLines(offsetX, bitmap, timeout, timeUnit);
    }

    /**
     * Saves the original bitmap, not a binarized one, as a PNG in PRINT_DIR and sends only its
     * GBK-encoded absolute path. The file has to stay on disk until the command returns, and the
     * finally block closes the stream and deletes the file afterwards.
     */
    public PrinterResult printBitmapFile(int offsetX, Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        FileOutputStream fileOutputStream = null;
        File pngFile = null;
        try {
            PrintFileCommand printPngFileCommand;
            PrintFileCommand.PrintFileResult printPngFileResponse;
            File file = new File(PRINT_DIR);
            boolean exists = file.exists();
            boolean enabled = true;
            // directory and file are made readable by all users, writable by the owner only
            if (!exists) {
                // Permissions are set only when this call creates the directory; an existing
                // directory keeps its own.
                file.mkdirs();
                file.setWritable(enabled,true);
                file.setReadable(enabled,false);
                file.setExecutable(enabled,false);
            }
            // A unique name from createTempFile keeps prints running at the same time from
            // overwriting each other's file.
            pngFile = File.createTempFile("bitmap", ".png", file);
            pngFile.setWritable(enabled,true);
            pngFile.setReadable(enabled,false);
            pngFile.setExecutable(enabled,false);
            fileOutputStream = new FileOutputStream(pngFile);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            // PNG is lossless, so Android ignores this quality value.
            int quality = 100;
            bitmap.compress(compressFormat, quality, fileOutputStream);
            fileOutputStream.flush();
            String path = pngFile.getAbsolutePath();
            byte[] pathBytes = path.getBytes("gbk");
            boolean inverse = compressFlag;
            // The shared flag set through setInverse is passed along with the path and the value
            // offsetX.
            printPngFileCommand = new PrintFileCommand(pathBytes, offsetX ,inverse);
            printPngFileResponse = (PrintFileCommand.PrintFileResult) this.executeWithTimeout(printPngFileCommand, timeout, timeUnit);
            return printPngFileResponse.getResult();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return PrinterResult.GENERAL_ERROR;
        }finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (pngFile != null) {
                    pngFile.delete();
                }
            }
            catch (Exception ignored) {}
        }
    }

    @Override
    public void setInverse(boolean inverse) {
        compressFlag = inverse;
    }
}
