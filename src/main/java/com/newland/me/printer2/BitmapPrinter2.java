/*
 * Drives a printer by wrapping each operation in a device command and sending it through the
 * inherited execute or executeWithTimeout. Bitmaps are first turned black and white, then cut into
 * horizontal stripes sized from the buffer size. Each stripe is packed one bit per pixel behind a
 * 6-byte header and sent as its own command. Text with embedded images has each image written to a
 * temporary PNG, its path reference rewritten and the text sent, and the files are deleted
 * afterwards. Settings methods send one command each, and unsupported features throw or report
 * false.
 */
package com.newland.me.printer2;

import android.graphics.Bitmap;

import com.newland.me.printer.PrintCharSpacingCommand;
import com.newland.me.printer.PrintFontSettingCommand;
import com.newland.me.printer.PrintGrayLevelCommand;
import com.newland.me.printer.PrintMacCommand;
import com.newland.me.printer.PrintSpacingCommand;
import com.newland.me.printer.PrintThrowCommand;
import com.newland.me.printer.PrintWordStockCommand;
import com.newland.me.printer.PrinterStatusCommand;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import printer.CommandContext;
import printer.PrinterApi;
import util.HexUtil2;

public class BitmapPrinter2 extends AbstractDeviceOperation implements PrinterApi {
    private static final String bitmapDir = "/data/share/printBitmap";
    /**
     * Masks the RGB bits of an ARGB pixel (0xFFFFFF); encodeRaster treats a pixel as white only
     * when all 24 bits are set, so alpha plays no part.
     */
    private int whiteMask = 16777215;

    /**
     * Byte budget for the row data of one stripe; printBitmap divides it by the bytes per row to
     * get rows per stripe, and the 6-byte header comes on top of it.
     */
    private int bufferSize = 1024;

    public BitmapPrinter2(DeviceBase deviceBase) {
        super(deviceBase);
    }

    /**
     * Allocates the raster buffer and writes the 6-byte header:
     * width, row count and x offset, 2 bytes each.
     */
    private byte[] buildRasterHeader(int numRows, int widthBits, int paddingBits) {
        // Example: width 384 gives 48 bytes per row, so 21 rows need 21 * 48 + 6 = 1014 bytes.
        int dataLength = this.bytesPerRow(widthBits) * numRows + 6;
        byte[] data = new byte[dataLength];
        // 清空 data
        Arrays.fill(data, (byte) 0);

        // Each value is written as decimal digits left padded to four characters before
        // conversion, and only the first two bytes of each result are copied, at offsets 0, 2 and
        // 4.
        String widthHexString = HexUtil2.padLeft(widthBits+"", 4, '0');
        String numRowsHexString = HexUtil2.padLeft(numRows + "", 4, '0');
        String paddingHexString = HexUtil2.padLeft(paddingBits + "", 4, '0');
        byte[] widthhh = HexUtil2.stringToBcd(widthHexString, true);
        byte[] numRowsh = HexUtil2.stringToBcd(numRowsHexString, true);
        byte[] paddingHexh = HexUtil2.stringToBcd(paddingHexString, true);
        System.arraycopy(widthhh, 0, data, 0, 2);
        System.arraycopy(numRowsh, 0, data, 2, 2);
        System.arraycopy(paddingHexh, 0, data, 4, 2);

        return data;
    }

    /**
     * Pixels fill each byte from the most significant bit: x = 0 uses bit 7, and x = 10 uses bit 7
     * - 2 = 5, mask 0x20.
     */
    private int bitPosition(int x) {
        return (7 - x % 8);
    }

    /**
     * The index of the byte in the raster buffer, after the 6-byte header.
     *
     * @param x               position
     * @param y               position
     * @param pixelsPerStripe width of the bitmap
     * @return index of byte
     */
    private int byteIndex(int x, int y, int pixelsPerStripe) {
        // Example: width 384, x = 10, y = 2 gives 2 * 48 + 1 + 6 = 103.
        return y * bytesPerRow(pixelsPerStripe) + x / 8 + 6;
    }


    /**
     * Encodes a stripe of the bitmap into a raster buffer, one bit per non-white pixel.
     *
     * @param data       bitmap to encode
     * @param startRow   first row of the stripe
     * @param numRows    number of rows in the stripe
     * @param widthBytes width of the bitmap in pixels
     * @param xOffset    horizontal offset written to the header
     * @return header followed by the encoded rows
     */
    protected byte[] encodeRaster(Bitmap data, int startRow, int numRows, int widthBytes,int xOffset) {
        byte[] dataBytes = buildRasterHeader(numRows, widthBytes,xOffset);
        // pixelY is an absolute bitmap row while the buffer row is pixelY - startRow, so a stripe
        // starting at row 21 writes its first row right after the header.
        for (int pixelY = startRow; pixelY < startRow + numRows; pixelY++) {
            for (int pixelX = 0; pixelX < widthBytes; pixelX++) {
                int byteIndex = byteIndex(pixelX, pixelY - startRow, widthBytes);
                int wordPosition = bitPosition(pixelX);

                int pixel = data.getPixel(pixelX, pixelY);
                // Only non-white pixels set a bit; white pixels leave the zero the new buffer
                // started with.
                if ((pixel & this.whiteMask) != this.whiteMask) {
                    int datum = dataBytes[byteIndex] | (1 << wordPosition);
                    dataBytes[byteIndex] = (byte) (datum & 0xFF);
                }
            }
        }
        return dataBytes;
    }

    /**
     * Rounds up to whole bytes: 384 gives 48 and 385 gives 49; the unused low bits of a partial
     * last byte stay zero.
     */
    protected int bytesPerRow(int width) {
        int wordSize = 8;
        int wordsPerRow = width / wordSize;
        return (width % wordSize == 0) ? wordsPerRow : wordsPerRow + 1;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * The given buffer replaces the default of 1024 and so changes how many rows each stripe
     * holds.
     */
    public BitmapPrinter2(DeviceBase device, int buffer) {
        super(device);
        this.bufferSize = buffer;
    }
    @Override
    public PrinterStatus getStatus(){
        try {
            PrinterStatusCommand.PrinterStatusResponse response = (PrinterStatusCommand.PrinterStatusResponse) this.execute(new PrinterStatusCommand());
            return response.getPrinterStatus();
        }catch (Exception e){
            return PrinterStatus.BUSY;
        }

    }
    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public PrinterResult printBytes(CommandContext commandContext, byte[] bytes, long timeout, TimeUnit timeUnit) {
        // Sends with command byte 0x5a; printBytesDirect differs only in using 0x4a.
        PrintMacCommand.PrintMacResponse printMacResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x5a,commandContext,bytes),timeout,timeUnit);
        return printMacResponse.getPrintResult();
    }

    @Override
    public PrinterResult printBytesDirect(CommandContext commandContext, byte[] bytes, long timeout, TimeUnit timeUnit) {
        PrintMacCommand.PrintMacResponse printMacResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x4a,commandContext,bytes),timeout,timeUnit);
        return printMacResponse.getPrintResult();
    }

    @Override
    public PrinterResult printRaw(CommandContext commandContext, byte[] bytes, long timeout, TimeUnit timeUnit) {
        // Takes the same path as printBytes, so raw bytes also go out with 0x5a.
        return this.printBytes(commandContext,bytes,timeout,timeUnit);
    }
    public Bitmap binarize(Bitmap input) {
        int width=input.getWidth(); //width of the bitmap
        int height=input.getHeight(); // height of the bitmap
        // convert to black & white
        int threshold = 95; // chose the threshold level
        int alpha = 0xFF << 24;  // the alpha part of the new color value
        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is left as it was.
        Bitmap new_bitmap=input.copy(Bitmap.Config.ARGB_8888,true);
        for(int i=0;i<width;i++) {
            for(int j=0;j<height;j++) {
                int color=new_bitmap.getPixel(i, j);
                int alpha1=alpha & color; //store away the old alpha in color
                int red = (color & 0x00FF0000) >> 16 ; //Red as value between 0-255
                int green = (color & 0x0000FF00) >> 8 ; //Green as value between 0-255
                int blue = (color & 0x000000FF);//Blue as value between 0-255

                // Weighted sum of the channels, from 0 to 255; for example pure red gives 0.3 *
                // 255 = 76.5 and mid gray (128,128,128) gives 128.
                double luminance=0.3*red+0.59*green+0.11*blue;
                int new_blue=0;
                int new_green=0;
                int new_red=0;
                // The cast truncates, so 95.9 becomes 95 and the pixel turns black; pure red (76)
                // turns black and mid gray (128) turns white.
                if((int)luminance>threshold) {
                    new_blue=255;
                    new_green=255;
                    new_red=255;
                }
                new_blue=(new_blue & 0x000000FF);
                new_green=(new_green & 0x000000FF) << 8;
                new_red= (new_red  & 0x000000FF) << 16;
                // The original alpha is kept, so only the colour channels become pure black or
                // pure white.
                color=(alpha1  | new_blue | new_green | new_red);
                new_bitmap.setPixel(i,j,color);
            }
        }
        return new_bitmap;
    }

    @Override
    public void printBitmapCentered(Bitmap bitmap, long timeout, TimeUnit timeUnit) {
        int printerBar = 384;
        // 384 is taken as the print head width in dots. For example, a 200-pixel-wide image gets
        // offset (384 - 200) / 2 = 92. An image wider than 384 gets offset 0.
        int xOffset = Math.max(0, (printerBar-bitmap.getWidth())/2);
        this.printBitmap(xOffset,bitmap,timeout,timeUnit);

    }
    @Override
    public PrinterResult printBitmap(int xOffset, Bitmap bigBitmap, long timeout, TimeUnit timeUnit) {

        // Binarizing first means encodeRaster's white test sees only pure black or pure white
        // colours.
        Bitmap binarized=binarize(bigBitmap);
        int bitmapHeight = binarized.getHeight();
        int pixelsPerRow = binarized.getWidth();
        int bufferForBitmap = this.getBufferSize();
        int bytesPerRow = this.bytesPerRow(pixelsPerRow);
        // Example: width 384 gives 48 bytes per row and 1024 / 48 = 21 rows per stripe.
        int rowsPerStripe = bufferForBitmap / bytesPerRow;
        byte[] encodedStripe;
        PrintMacCommand.PrintMacResponse printMacResponse;

        // send full stripes, the last (partial) stripe is sent after the loop
        int byteStripeStartRow = 0;
        // Trace with 21 rows per stripe and height 50: rows 0 to 20 and 21 to 41 go out here, then
        // 42 + 21 is not below 50 and the loop stops. With height 42 only rows 0 to 20 go out, and
        // 21 + 21 = 42 stops the loop, so the last stripe can still be full.
        while (byteStripeStartRow <= bitmapHeight) {
            if (byteStripeStartRow + rowsPerStripe < bitmapHeight) {
                    encodedStripe = this.encodeRaster(binarized, byteStripeStartRow, rowsPerStripe, pixelsPerRow, xOffset);

                    // The response to each full stripe is not inspected; only the final stripe's
                    // result is returned.
                    printMacResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x4D,CommandContext.getDefault(),encodedStripe),timeout,timeUnit);
                }else {
                    break;
                }
            byteStripeStartRow= byteStripeStartRow + rowsPerStripe ;
            }
        // For a non-empty bitmap this is between 1 and rowsPerStripe; for height 0 a header with
        // zero rows is still sent.
        int remainingRows = bitmapHeight - byteStripeStartRow;
        encodedStripe = this.encodeRaster(binarized, byteStripeStartRow, remainingRows, pixelsPerRow, xOffset);

        printMacResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x4D,CommandContext.getDefault(),encodedStripe),timeout,timeUnit);

        return printMacResponse.getPrintResult();
    }


    @Override
    public boolean isSupported() {
        // Returns false regardless of the device state.
        return false;
    }

    @Override
    public Boolean queryStatus(int feature) {
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public PrinterResult printText(String text, long timeout, TimeUnit timeUnit) {
        byte[] data = null;
        try {
            // The printer receives GBK-encoded bytes; if the platform lacks that charset the call
            // fails with DeviceRTException code -105.
            data = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e1) {
            throw new DeviceRTException(-105, e1.getMessage(), e1);
        }
        PrintMacCommand.PrintMacResponse printMacResponse = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x5A,CommandContext.getDefault(),data),timeout,timeUnit);
        return printMacResponse.getPrintResult();
    }

    @Override
    public PrinterResult printTextWithBitmaps(CommandContext commandContext, byte[] bytes, Map<String, Bitmap> bitmaps, long timeout, TimeUnit timeUnit) {
        PrinterResult printMacResponse = null;
        FileOutputStream outputStream=null;
        File tempfile = null;
        List<File> tempfiles = new ArrayList<File>();
        try {
            // Decoded from GBK so the path references can be rewritten as a string, then encoded
            // back to GBK before sending.
            String text = new String(bytes, "GBK");
            PrintMacCommand.PrintMacResponse printMacResponse1;
            // With no bitmap map the caller's bytes are sent unchanged, without the decode and
            // re-encode round trip.
            if(bitmaps == null) {
                printMacResponse1 = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x4A,commandContext,bytes),timeout,timeUnit);
            } else {
                Iterator<Map.Entry<String, Bitmap>> iterator = bitmaps.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String, Bitmap> map = iterator.next();
                    String path = map.getKey();
                    Bitmap bitmap = map.getValue();
                    File dir = new File(bitmapDir);
                    if(!dir.exists()) {
                        dir.mkdirs();
                        // The directory and the files are made readable by all users and
                        // writable by the owner only.
                        dir.setWritable(true, true);
                        dir.setReadable(true, false);
                        dir.setExecutable(true, false);
                    }
                    // createTempFile picks a unique name starting with bitmap and ending in .png,
                    // so bitmaps with the same key in different calls do not collide.
                    tempfile = File.createTempFile("bitmap",".png",dir);
                    tempfiles.add(tempfile);
                    tempfile.setWritable(true,true);
                    tempfile.setReadable(true,false);
                    tempfile.setExecutable(true,false);
                    outputStream = new FileOutputStream(tempfile);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // point the image reference in the text to the written temp file
                    if (text.indexOf("path:"+path+"\n") != -1){
                        text = text.replace("path:"+path+"\n","path:"+tempfile.getAbsolutePath()+"\n");
                    }
                }
                // This command is sent before the finally block deletes the temp files.
                printMacResponse1 = (PrintMacCommand.PrintMacResponse) this.executeWithTimeout(new PrintMacCommand((byte)0x4A,commandContext,text.getBytes("GBK")),timeout,timeUnit);
            }
            printMacResponse = printMacResponse1.getPrintResult();
        } catch (UnsupportedEncodingException e) {
            printMacResponse = PrinterResult.GENERAL_ERROR;
        }catch (IOException e){
            printMacResponse = PrinterResult.GENERAL_ERROR;
        }finally {
            try {
                // Closes the last stream again in case a failure happened between opening and
                // closing it, then deletes every temporary file created so far; errors during
                // cleanup are swallowed.
                if(outputStream != null){
                    outputStream.close();
                }
                for (File file : tempfiles){
                    file.delete();
                }
            }catch (Exception e){
                // ignored
            }

        }

        return printMacResponse;
    }

    @Override
    public void setWordStock(WordStockType wordStockType) {
        // Like the other setters, this sends one command through execute, which takes no timeout
        // argument.
        this.execute(new PrintWordStockCommand(wordStockType));
    }

    @Override
    public void setFont(LiteralType literalType, FontSettingScope fontSettingScope, FontType fontType) {
        this.execute(new PrintFontSettingCommand(literalType,fontSettingScope,
                fontType));
    }

    @Override
    public void setHeatLevel(int spacing) {
        // The value is passed unchanged to a PrintCharSpacingCommand.
        this.execute(new PrintCharSpacingCommand(spacing));
    }

    @Override
    public void reset() {
        // Sends a PrintSpacingCommand built without arguments.
        this.execute(new PrintSpacingCommand());
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_PRINTER;
    }

    @Override
    public void setGrayLevel( int grayLevel) {
        this.execute(new PrintGrayLevelCommand(grayLevel));
    }

    @Override
    public void setInverse(boolean autoFeed) {
        throw new UnsupportedOperationException("not support this method!");
    }
    @Override
    public void setThrowType(ThrowType throwType, int amount) {
        // The throw type and amount are passed to the command as given.
        this.execute(new PrintThrowCommand(throwType, amount));
    }

}
