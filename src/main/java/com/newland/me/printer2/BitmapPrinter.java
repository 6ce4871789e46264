/*
 * Sends bitmaps and raw print data to a device printer, choosing the command form from the device
 * type and the firmware tag and version. printBitmap is the entry point for images. On N900 it
 * compares the firmware against two minimum versions and routes to one of three methods.
 * printBitmapFile hands the printer a PNG path. The other two binarize the image, encode
 * fixed-height row bands, stage them as hex lines in a temp file and replay them as commands.
 * Other devices always take the PrintLineCommand band path, and the static inverse flag set by
 * setInverse is shared by every instance and read only by the PNG path.
 */
package com.newland.me.printer2;

import android.graphics.Bitmap;

import com.newland.me.command.printer.print.PrintFileCommand;
import com.newland.me.command.printer.print.PrintLineCommand;
import com.newland.me.printer.PrintMacCommand;
import com.newland.me.printer.PrintThresholdCommand;
import com.newland.mtype.DeviceType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.DeviceBase;
import util.HexUtil2;
import app.security.VersionInfo;
import printer.CommandContext;
import printer.PrinterApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class BitmapPrinter extends BitmapPrinter2 implements PrinterApi {

   private static final String SA1_TAG                = "SA1";
    private static final String SA2_TAG                = "SA2";

    /**
     * Byte budget per band command, returned by getBufferSize; rows per band are this divided by
     * bytesPerRow(width) with integer division, e.g. 3900 / 48 = 81 rows.
     */
    private static final int PRINT_WIDTH = 3900;
    /**
     * Minimum versions as major, sub and phase; compareVersion reads only indexes 0 to 2.
     */
    private static final BigDecimal[] MIN_VERSION_SA1 = {new BigDecimal(1),new BigDecimal(1),new BigDecimal(10)};
    private static final BigDecimal[] MIN_VERSION_SA2 = {new BigDecimal(1),new BigDecimal(1),new BigDecimal(0)};

    /**
     * Static, so setInverse on any instance changes the flag for all of them; volatile so a value
     * written by one thread is seen by another calling printBitmapFile.
     */
    private static volatile boolean useFlag = true;

    private static final String BITMAP_DIR = "/data/share/printBitmap";
    private int printWidth;

    public BitmapPrinter(DeviceBase deviceBase) {
        super(deviceBase);
        this.printWidth = PRINT_WIDTH;
    }

    /**
     * Returns 0 for the SA2 tag whatever the target, -1 for any tag other than SA1 or SA2, and for
     * SA1 the sign of the first differing version component against the target; callers pass both
     * MIN_VERSION arrays through this parameter.
     */
    private int compareVersion(BigDecimal[] minVersionSa1) {
        String firmWareTag = VersionInfo.FirmwareVersion.tag;
        int result;
        if (SA2_TAG.equals(firmWareTag)) {
            return 0;
        }
        if (SA1_TAG.equals(firmWareTag)) {
            String version = VersionInfo.FirmwareVersion.version;
            version = version.substring(1);//跳过第一字符
            // Expects at least three dot-separated numeric parts; fewer throw
            // ArrayIndexOutOfBoundsException and non-numeric ones throw NumberFormatException, and
            // neither is caught here.
            String[] versionArr = version.split("\\.");
            BigDecimal major = new BigDecimal(versionArr[0]);//主版本号
            BigDecimal subMajor = new BigDecimal(versionArr[1]);//子版本号
            BigDecimal phase = new BigDecimal(versionArr[2]);//迭代版本号

            BigDecimal target_major = minVersionSa1[0];//最小目标主版本号
            BigDecimal target_submajor = minVersionSa1[1];//最小目标子版本号
            BigDecimal target_phase = minVersionSa1[2];//最小目标迭代版本号

            // Components compare numerically, so phase 10 ranks above 9: SA1 version 1.1.5 against
            // 1.1.10 ties on major and sub, and 5 against 10 gives -1, while against 1.1.0 it
            // gives 1.
            result = major.compareTo(target_major);
            int result1 = subMajor.compareTo(target_submajor);
            int result2 = phase.compareTo(target_phase);
            if(result != 0) {
                return result;
            }
            if(result1 != 0) {
                return result1;
            }
            return result2;
        }
        return -1;
    }

    @Override
    public PrinterResult printBytesDirect(CommandContext commandContext, byte[] printInfos, long timeout, TimeUnit unit) {
        DeviceType devname = getDevice().getDeviceInfo().getDeviceType();
        if(devname == DeviceType.N900) {
            // BigDecimal.compareTo yields only -1, 0 or 1, so == -1 selects SA1 firmware below
            // 1.1.0 or another tag; those get the PrintMacCommand form, everything else the
            // PrintLineCommand with flag 0x02.
            if(compareVersion(MIN_VERSION_SA2) == -1) {
                PrintMacCommand.PrintMacResponse execute = (PrintMacCommand.PrintMacResponse) executeWithTimeout(new PrintMacCommand((byte) 0x4A, commandContext,
                        printInfos), timeout, unit);
                return execute.getPrintResult();
            }
        }
        PrintMacCommand.PrintMacResponse execute = (PrintMacCommand.PrintMacResponse) executeWithTimeout(new PrintLineCommand((byte) 0x4A, commandContext,
                printInfos, (byte) 0x02), timeout, unit);
        return execute.getPrintResult();
    }

    @Override
    public Boolean queryStatus(int featureId) {
        try {
            // True whenever the threshold command runs without throwing; any exception maps to
            // false instead of propagating.
            execute(new PrintThresholdCommand(featureId));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getBufferSize() {
        return printWidth;
    }

    /**
     * Every band but the last goes out as a PrintLineCommand with flag 0x01 and the last with
     * 0x02, and only the last band's response becomes the result. All bands are staged as hex text
     * lines in a temp file before any command is sent.
     */
    public PrinterResult printBitmapLines(int attidute, Bitmap bitmap, long timeout, TimeUnit unit) {
        Bitmap data = binarize(bitmap);
        int height = data.getHeight();
        int width = data.getWidth();

        File printDataFile;
        FileOutputStream fileOutputStream;
        try {
            // createTempFile already creates the file, so it is deleted and recreated empty before
            // the appending stream opens it.
            printDataFile = File.createTempFile("printData", ".txt");
            if(printDataFile.exists()) {
                printDataFile.delete();
            }
            printDataFile.createNewFile();
            fileOutputStream = new FileOutputStream(printDataFile,true);
            //存储位图信息数据
            int start = 0;
            int printSize = getBufferSize() / (bytesPerRow(width));//每次循环可以打印的行数

            int index = 0;
            // With height 100 and printSize 30, bands start at 0, 30 and 60, and the band at 90
            // becomes the final 10-row band, giving index 4. With height 90 the band at 60 is the
            // final one and holds 30 rows. A height of 0 still writes one band of 0 rows.
            while (start <= height) {
                if(start + printSize < height) {
                    // Counts lines written so the replay loop can recognise the final band.
                    index++;
                    byte[] image = encodeRaster(data, start, printSize, width,attidute);
                    String imageStr = HexUtil2.bytesToHex(image);
                    fileOutputStream.write(imageStr.getBytes("GBK"));
                    fileOutputStream.write("\n".getBytes("GBK"));
                } else {
                    index++;
                    byte[] image = encodeRaster(data, start, height-start, width,attidute);
                    String imageStr = HexUtil2.bytesToHex(image);
                    fileOutputStream.write(imageStr.getBytes("GBK"));
                    fileOutputStream.write("\n".getBytes("GBK"));
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    break;
                }
                start += printSize;

            }
            //开始打印流程
            BufferedReader bufferedReader = null;
            Reader fileReader = new FileReader(printDataFile);
            int line = 1;
            PrinterResult finalResult = null;
            bufferedReader = new BufferedReader(fileReader);
            // Replays lines in file order; line starts at 1 so it equals index exactly on the
            // final band.
            while(true) {
                String msg = bufferedReader.readLine();
                if(msg == null) {
                    fileReader.close();
                    bufferedReader.close();
                    finalResult = PrinterResult.SUCCESS;
                    break;
                }else {
                    // Final band: the temp file is deleted and this command's result is returned,
                    // while responses to earlier bands are not inspected.
                    if(line == index) {
                        PrintMacCommand.PrintMacResponse execute = (PrintMacCommand.PrintMacResponse) executeWithTimeout(new PrintLineCommand((byte) 0x4D, CommandContext.getDefault(),HexUtil2.hexToBytes(msg),(byte)0x02), timeout, unit);
                        printDataFile.delete();
                        fileReader.close();
                        bufferedReader.close();
                        finalResult = execute.getPrintResult();
                        break;
                    }else {
                        executeWithTimeout(new PrintLineCommand((byte) 0x4D, CommandContext.getDefault(),HexUtil2.hexToBytes(msg),(byte)0x01), timeout, unit);
                        line++;
                    }

                }
            }
           return finalResult;
        } catch (IOException e) {
            // An IOException from staging or reading the file returns GENERAL_ERROR, and the temp
            // file is not deleted on this path.
            e.printStackTrace();
            return PrinterResult.GENERAL_ERROR;
        } finally {
            // Runs on every exit, so the binarized bitmap is released whether printing succeeded
            // or failed.
            if (!data.isRecycled()) {
                data.recycle();
                System.gc();
            }
        }
    }

    /**
     * Same staging and band loop as printBitmapLines, but every band is sent as a PrintMacCommand
     * with no continuation flag. It serves older SA1 or other-tag N900 firmware, and the last
     * band's response is still the one returned.
     */
    public PrinterResult printBitmapLinesCompat(int attidute, Bitmap bitmap, long timeout, TimeUnit unit) {
        Bitmap data = binarize(bitmap);
        int height = data.getHeight();
        int width = data.getWidth();

        File printDataFile;
        FileOutputStream fileOutputStream;
        try {
            printDataFile = File.createTempFile("printData", ".txt");
            if(printDataFile.exists()) {
                printDataFile.delete();
            }
            printDataFile.createNewFile();
            fileOutputStream = new FileOutputStream(printDataFile,true);
            //存储位图信息数据
            int start = 0;
            int printSize = getBufferSize() / (bytesPerRow(width));//每次循环可以打印的行数

            int index = 0;
            while (start <= height) {
                if(start + printSize < height) {
                    index++;
                    byte[] image = encodeRaster(data, start, printSize, width,attidute);
                    String imageStr = HexUtil2.bytesToHex(image);
                    fileOutputStream.write(imageStr.getBytes("GBK"));
                    fileOutputStream.write("\n".getBytes("GBK"));
                } else {
                    index++;
                    byte[] image = encodeRaster(data, start, height-start, width,attidute);
                    String imageStr = HexUtil2.bytesToHex(image);
                    fileOutputStream.write(imageStr.getBytes("GBK"));
                    fileOutputStream.write("\n".getBytes("GBK"));
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    break;
                }
                start += printSize;

            }
            //开始打印流程
            BufferedReader bufferedReader = null;
            Reader fileReader = new FileReader(printDataFile);
            int line = 1;
            PrinterResult finalResult = null;
            bufferedReader = new BufferedReader(fileReader);
            while(true) {
                String msg = bufferedReader.readLine();
                if(msg == null) {
                    fileReader.close();
                    bufferedReader.close();
                    finalResult = PrinterResult.SUCCESS;
                    break;
                }else {
                    if(line == index) {
                        PrintMacCommand.PrintMacResponse execute = (PrintMacCommand.PrintMacResponse) executeWithTimeout(new PrintMacCommand((byte) 0x4D, CommandContext.getDefault(),HexUtil2.hexToBytes(msg)), timeout, unit);
                        printDataFile.delete();
                        fileReader.close();
                        bufferedReader.close();
                        finalResult = execute.getPrintResult();
                        break;
                    }else {
                        executeWithTimeout(new PrintMacCommand((byte) 0x4D, CommandContext.getDefault(),HexUtil2.hexToBytes(msg)), timeout, unit);
                        line++;
                    }

                }
            }
            return finalResult;
        } catch (IOException e) {
            e.printStackTrace();
            return PrinterResult.GENERAL_ERROR;
        } finally {
            if (!data.isRecycled()) {
                data.recycle();
                System.gc();
            }
        }
    }

    @Override
    public PrinterResult printBitmap(int printAttribute, Bitmap bitmap, long timeout, TimeUnit unit) {
        DeviceType devname = getDevice().getDeviceInfo().getDeviceType();
        if(devname == DeviceType.N900) {
            // SA2 firmware always passes this test because compareVersion returns 0 for it, as
            // does SA1 at 1.1.10 or later. SA1 from 1.1.0 up to below 1.1.10 takes the flagged
            // band path, and anything lower or with another tag falls to the compat path. For
            // example, SA1 1.1.5 gives -1 then 1 and goes to printBitmapLines.
            if(compareVersion(MIN_VERSION_SA1) > -1) {
                return printBitmapFile(printAttribute,bitmap,timeout,unit);
            }else if(compareVersion(MIN_VERSION_SA2) > -1) {
                return printBitmapLines(printAttribute,bitmap,timeout,unit);
            }else {
                return printBitmapLinesCompat(printAttribute,bitmap,timeout,unit);
            }
        } else {
            // Non-N900 devices skip the version check entirely.
            return printBitmapLines(printAttribute,bitmap,timeout,unit);
        }
    }

    /**
     * Unlike the band paths, the bitmap is neither binarized nor recycled here. It is written
     * whole as a PNG at quality 100, and the printer is given its absolute path in GBK bytes
     * together with the attribute and the shared inverse flag.
     */
    public PrinterResult printBitmapFile(int printAttribute, Bitmap bitmap, long timeout, TimeUnit unit) {
        FileOutputStream fos = null;
        File printPng = null;
        try {
            // The directory and the PNG are made readable and executable for all users, writable by
            // the owner only, so the path sent in the command can be opened outside this process.
            File dir = new File(BITMAP_DIR);
            // Permissions are set only when the directory is newly created; an existing directory
            // keeps whatever it already has.
            if(!dir.exists()) {
                dir.mkdirs();
                dir.setWritable(true, true);
                dir.setReadable(true, false);
                dir.setExecutable(true, false);
            }

            printPng = File.createTempFile("bitmap", ".png", dir);
            printPng.setWritable(true, true);
            printPng.setReadable(true, false);
            printPng.setExecutable(true, false);

            fos = new FileOutputStream(printPng);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            // The PNG is flushed but still open when the command runs, and it is deleted only
            // after the command returns or throws.
            PrintFileCommand.PrintFileResult execute = (PrintFileCommand.PrintFileResult) executeWithTimeout(new PrintFileCommand(printPng.getAbsolutePath().getBytes("gbk"), printAttribute, useFlag), timeout, unit);
            return execute.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return PrinterResult.GENERAL_ERROR;
        } finally {
            // 关闭失败时不再删除文件
            try {
                if(fos != null) {
                    fos.close();
                }

                if(printPng != null) {
                    printPng.delete();
                }

            }catch (Exception e) {

            }
        }
    }

    @Override
    public void setInverse(boolean useFlag) {
        // Assigns the static field through this, so the change reaches every instance and all
        // later printBitmapFile calls.
        this.useFlag = useFlag;
    }
}
