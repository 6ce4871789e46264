/*
 * Declares the printer module: text, bitmap and byte printing calls each take a timeout with its
 * TimeUnit, and the byte-level calls also take a CommandContext for MAC checking, with
 * CommandContext.getDefault() for none. Gray level, heat level, font, inverse and similar settings
 * are changed by separate calls.
 */
package printer;

import android.graphics.Bitmap;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;

/**
 * The thermal printer module.
 */
public interface PrinterApi extends BaseDevice {

    PrinterResult printText(String text, long timeout, TimeUnit timeUnit);

    PrinterResult printBitmap(int offsetX, Bitmap bitmap, long timeout, TimeUnit timeUnit);

    /**
     * Unlike printBitmap, takes no x offset and returns nothing, so no PrinterResult is available
     * to check.
     */
    void printBitmapCentered(Bitmap bitmap, long timeout, TimeUnit timeUnit);

    /**
     * The bitmaps come in a map keyed by String, alongside the byte data.
     */
    PrinterResult printTextWithBitmaps(CommandContext commandContext, byte[] data, Map<String, Bitmap> bitmaps, long timeout, TimeUnit timeUnit);

    PrinterResult printRaw(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit);

    PrinterResult printBytes(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit);

    PrinterResult printBytesDirect(CommandContext commandContext, byte[] data, long timeout, TimeUnit timeUnit);

    void setGrayLevel(int level);

    void setHeatLevel(int level);

    void setWordStock(WordStockType wordStockType);

    void setFont(LiteralType type, FontSettingScope scope, FontType fontType);

    void setThrowType(ThrowType throwType, int value);

    void setInverse(boolean inverse);

    void reset();

    Boolean queryStatus(int flag);

    PrinterStatus getStatus();

    int getBufferSize();
}
