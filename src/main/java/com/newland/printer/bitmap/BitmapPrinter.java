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
     * Upper bound in bytes for one chunk sent to the printer, 9999. It is also returned as the
     * buffer size.
     */
    private int chunkLimit = 0x270F;
    private static final String SA1_TAG = "SA1";
    private static final String SA2_TAG = "SA2";
    /**
     * Version limits as major, minor, patch. With the compare below, N900 firmware at or above
     * 1.1.10 prints through a PNG file, and firmware at or above 1.1.0 prints raw row chunks.
     */
    private static final BigDecimal[] NEW_VERSION_LIMIT = new BigDecimal[]{new BigDecimal(1), new BigDecimal(1), new BigDecimal(10)};
    private static final BigDecimal[] OLD_VERSION_LIMIT = new BigDecimal[]{new BigDecimal(1), new BigDecimal(1), new BigDecimal(0)};
    /**
     * Static and volatile, so a value set through setInverse on any instance applies to every
     * later PNG print on any thread.
     */
    private static volatile boolean compressFlag = true;
    private static final String PRINT_DIR = "/data/share/printBitmap";

    public BitmapPrinter(DeviceBase deviceController) {
        super(deviceController);
    }

    // Compares the SA1 firmware version (major.minor.patch) with the given limit;
    // SA2 firmware always counts as equal, any other firmware as lower.
    private int compareVersion(BigDecimal[] bigDecimalArray) {
        String string = VersionInfo.FirmwareVersion.tag;
        if (SA2_TAG.equals(string)) {
            return 0;
        }
        if (!SA1_TAG.equals(string)) {
            return -1;
        }
        // The first character of the version string is skipped before splitting. At least three
        // dot-separated numeric parts must follow, or the indexing or BigDecimal parsing throws.
        String string2 = VersionInfo.FirmwareVersion.version.substring(1);
        String[] stringArray = string2.split("\\.");
        BigDecimal bigDecimal = new BigDecimal(stringArray[0]);
        BigDecimal bigDecimal2 = new BigDecimal(stringArray[1]);
        BigDecimal bigDecimal3 = new BigDecimal(stringArray[2]);
        int n = bigDecimal.compareTo(bigDecimalArray[0]);
        int n2 = bigDecimal2.compareTo(bigDecimalArray[1]);
        int n3 = bigDecimal3.compareTo(bigDecimalArray[2]);
        // The first component that differs decides the result. For example, 1.2.0 against 1.1.10
        // gives 1 from the minor part, even though the patch part is lower.
        if (n != 0) {
            return n;
        }
        if (n2 != 0) {
            return n2;
        }
        return n3;
    }

    @Override
    public PrinterResult printBytesDirect(CommandContext commandContext, byte[] byArray, long l, TimeUnit timeUnit) {
        DeviceType deviceType = this.getDevice().getDeviceInfo().getDeviceType();
        if (deviceType == DeviceType.N900) {
            int n = this.compareVersion(OLD_VERSION_LIMIT);
            // BigDecimal.compareTo returns only -1, 0 or 1, so this matches exactly "older than
            // 1.1.0" and any firmware tag other than SA1 or SA2.
            if (n == -1) {
                PrintMacCommand printTextLineCommand = new PrintMacCommand((byte) 74, commandContext, byArray);
                PrintMacCommand.PrintMacResponse printTextLineResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printTextLineCommand, l, timeUnit);
                return printTextLineResponse.getPrintResult();
            }
        }
        PrintMacCommand printRawCommand = new PrintLineCommand((byte) 74, commandContext, byArray, (byte) 2);
        PrintMacCommand.PrintMacResponse printRawResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printRawCommand, l, timeUnit);
        return printRawResponse.getPrintResult();
    }

    @Override
    public Boolean queryStatus(int n) {
        try {
            // Any exception from the density command is reported as false, and nothing is
            // rethrown.
            this.execute(new DensityCommand(n));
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
     * Sends the binarized bitmap as raw chunks of rows under command code 77. It first stages
     * every chunk as one hex text line in a temp file, so the total chunk count is known before
     * sending.
     */
    public PrinterResult printBitmapByLines(int n, Bitmap bitmap, long l, TimeUnit timeUnit) {
        PrinterResult printerResult;
        Bitmap bitmap2 = this.binarize(bitmap);
        int n2 = bitmap2.getHeight();
        int n3 = bitmap2.getWidth();
        File file = null;
        try {
            int n4;
            int n5;
            FileOutputStream fileOutputStream;
            file = File.createTempFile("printData", ".txt");
            boolean bl = file.exists();
            if (bl) {
                file.delete();
            }
            file.createNewFile();
            int n6 = 0;
            int n7 = 0;
            fileOutputStream = new FileOutputStream(file, true);
            // Rows per chunk is the integer quotient, so a chunk never exceeds the buffer size.
            // For example, if bytesPerRow returned 48, each chunk would hold 208 rows. If a single
            // row is larger than the buffer, this is 0.
            n4 = this.getBufferSize() / this.bytesPerRow(n3);
            // one text line per chunk of rows
            while (n6 <= n2) {
                n5 = n6 + n4;
                // A full chunk is written only while rows remain after it. Otherwise the branch
                // below writes the remaining n2 - n6 rows as the last line and stops. That
                // remainder may be zero rows when the height is zero.
                if (n5 < n2) {
                    byte[] string = this.buildBitmapRows(bitmap2, n6, n4, n3, n);
                    // Hex encoding keeps each chunk free of newline bytes, so readLine below
                    // recovers exactly one chunk per line.
                    String string2 = HexUtil2.bytesToHex(string);
                    byte[] byArray = string2.getBytes("GBK");
                    fileOutputStream.write(byArray);
                    byte[] byArray2 = "\n".getBytes("GBK");
                    fileOutputStream.write(byArray2);
                    // n7 counts the lines written. The sending loop compares its 1-based index
                    // with it to recognise the final chunk.
                    ++n7;
                    n6 = n5;
                    continue;
                }
                ++n7;
                byte[] string3 = this.buildBitmapRows(bitmap2, n6, n2 - n6, n3, n);
                String string4 = HexUtil2.bytesToHex(string3);
                byte[] byArray = string4.getBytes("GBK");
                fileOutputStream.write(byArray);
                byte[] byArray3 = "\n".getBytes("GBK");
                fileOutputStream.write(byArray3);
                fileOutputStream.flush();
                fileOutputStream.close();
                break;
            }
            // From here on, n4 is reused as the 1-based index of the line being sent, not as rows
            // per chunk.
            n4 = 1;
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String string5;
            while ((string5 = bufferedReader.readLine()) != null) {
                // the last chunk is sent with flag 2, all others with flag 1
                if (n4 == n7) {
                    byte[] lineData = HexUtil2.hexToBytes(string5);
                    PrintLineCommand printRawCommand = new PrintLineCommand((byte) 77, CommandContext.getDefault(), lineData, (byte) 2);
                    PrintMacCommand.PrintMacResponse printRawResponse2 = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printRawCommand, l, timeUnit);
                    file.delete();
                    reader.close();
                    bufferedReader.close();
                    printerResult = printRawResponse2.getPrintResult();
                    return printerResult;
                }
                byte[] lineData = HexUtil2.hexToBytes(string5);
                PrintLineCommand printRawCommand = new PrintLineCommand((byte) 77, CommandContext.getDefault(), lineData, (byte) 1);
                this.executeWithTimeout(printRawCommand, l, timeUnit);
                ++n4;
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
            // The binarized copy is recycled on every exit path, including after an IOException.
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
                System.gc();
            }
        }
        return printerResult;
    }

    /**
     * Same staging and chunking as printBitmapByLines, but each chunk goes out as a text-line
     * command under code 77, with no first/last flag. printBitmap uses this for N900 firmware
     * older than 1.1.0.
     */
    public PrinterResult printBitmapByLinesLegacy(int n, Bitmap bitmap, long l, TimeUnit timeUnit) {
        PrinterResult printerResult;
        Bitmap bitmap2 = this.binarize(bitmap);
        int n2 = bitmap2.getHeight();
        int n3 = bitmap2.getWidth();
        File file = null;
        try {
            int n4;
            int n5;
            FileOutputStream fileOutputStream;
            file = File.createTempFile("printData", ".txt");
            boolean bl = file.exists();
            if (bl) {
                file.delete();
            }
            file.createNewFile();
            int n6 = 0;
            int n7 = 0;
            fileOutputStream = new FileOutputStream(file, true);
            n4 = this.getBufferSize() / this.bytesPerRow(n3);
            // one text line per chunk of rows
            while (n6 <= n2) {
                n5 = n6 + n4;
                if (n5 < n2) {
                    byte[] string = this.buildBitmapRows(bitmap2, n6, n4, n3, n);
                    String string2 = HexUtil2.bytesToHex(string);
                    byte[] byArray = string2.getBytes("GBK");
                    fileOutputStream.write(byArray);
                    byte[] byArray2 = "\n".getBytes("GBK");
                    fileOutputStream.write(byArray2);
                    ++n7;
                    n6 = n5;
                    continue;
                }
                ++n7;
                byte[] string3 = this.buildBitmapRows(bitmap2, n6, n2 - n6, n3, n);
                String string4 = HexUtil2.bytesToHex(string3);
                byte[] byArray = string4.getBytes("GBK");
                fileOutputStream.write(byArray);
                byte[] byArray3 = "\n".getBytes("GBK");
                fileOutputStream.write(byArray3);
                fileOutputStream.flush();
                fileOutputStream.close();
                break;
            }
            n4 = 1;
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String string5;
            while ((string5 = bufferedReader.readLine()) != null) {
                if (n4 == n7) {
                    byte[] lineData = HexUtil2.hexToBytes(string5);
                    PrintMacCommand printTextLineCommand = new PrintMacCommand((byte) 77, CommandContext.getDefault(), lineData);
                    PrintMacCommand.PrintMacResponse printTextLineResponse2 = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(printTextLineCommand, l, timeUnit);
                    file.delete();
                    reader.close();
                    bufferedReader.close();
                    printerResult = printTextLineResponse2.getPrintResult();
                    return printerResult;
                }
                byte[] lineData = HexUtil2.hexToBytes(string5);
                PrintMacCommand printTextLineCommand = new PrintMacCommand((byte) 77, CommandContext.getDefault(), lineData);
                this.executeWithTimeout(printTextLineCommand, l, timeUnit);
                ++n4;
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
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
                System.gc();
            }
        }
        return printerResult;
    }

    /**
     * Non-N900 devices always use raw row chunks. On N900 the newest path is tried first, so the
     * order of these checks matters.
     */
    @Override
    public PrinterResult printBitmap(int n, Bitmap bitmap, long l, TimeUnit timeUnit) {
        if (this.getDevice().getDeviceInfo().getDeviceType() == DeviceType.N900) {
            int n2 = this.compareVersion(NEW_VERSION_LIMIT);
            if (n2 > -1) {
                return this.printBitmapFile(n, bitmap, l, timeUnit);
            }
            int n3 = this.compareVersion(OLD_VERSION_LIMIT);
            if (n3 > -1) {
                return this.printBitmapByLines(n, bitmap, l, timeUnit);
            }
            return this.printBitmapByLinesLegacy(n, bitmap, l, timeUnit);
        }
        return this.printBitmapByLines(n, bitmap, l, timeUnit);
    }

    /**
     * Writes the bitmap as a PNG under PRINT_DIR and sends only its absolute path, encoded in GBK,
     * to the printer. The file has to stay readable at that path until the command returns.
     */
    public PrinterResult printBitmapFile(int n, Bitmap bitmap, long l, TimeUnit timeUnit) {
        FileOutputStream fileOutputStream = null;
        File pngFile = null;
        try {
            PrintFileCommand printPngFileCommand;
            PrintFileCommand.PrintFileResult printPngFileResponse;
            File file = new File(PRINT_DIR);
            boolean bl = file.exists();
            boolean bl2 = true;
            // directory and file are made readable by all users, writable by the owner only
            if (!bl) {
                file.mkdirs();
                file.setWritable(bl2,true);
                file.setReadable(bl2,false);
                file.setExecutable(bl2,false);
            }
            pngFile = File.createTempFile("bitmap", ".png", file);
            pngFile.setWritable(bl2,true);
            pngFile.setReadable(bl2,false);
            pngFile.setExecutable(bl2,false);
            fileOutputStream = new FileOutputStream(pngFile);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            // For PNG, Android ignores the quality value because the format is lossless.
            int n2 = 100;
            bitmap.compress(compressFormat, n2, fileOutputStream);
            fileOutputStream.flush();
            String string = pngFile.getAbsolutePath();
            byte[] byArray = string.getBytes("gbk");
            boolean bl3 = compressFlag;
            // The shared flag set through setInverse is passed along with the path and the value
            // n.
            printPngFileCommand = new PrintFileCommand(byArray, n ,bl3);
            printPngFileResponse = (PrintFileCommand.PrintFileResult) this.executeWithTimeout(printPngFileCommand, l, timeUnit);
            return printPngFileResponse.getResult();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            PrinterResult printerResult2 = PrinterResult.GENERAL_ERROR;
            return printerResult2;
        }finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                // The PNG is deleted after the command completes or fails, and errors during
                // cleanup are ignored.
                if (pngFile != null) {
                    pngFile.delete();
                }
            }
            catch (Exception ignored) {}
        }
    }

    @Override
    public void setInverse(boolean bl) {
        // Only stores the flag used by printBitmapFile. The chunked paths do not read it.
        compressFlag = bl;
    }
}
