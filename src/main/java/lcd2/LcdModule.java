/*
 * Operations an LCD device offers: colours, drawing of elements and pictures, flushing and
 * clearing, text lines and prompts, menus and string input. It extends BaseDevice, and its menu
 * and input calls take a timeout with its TimeUnit.
 */
package lcd2;

import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtype.module.common.lcd.LoadMenuResult;

import java.util.concurrent.TimeUnit;

import app.menu.MenuItem;
import app.menu.RootMenuItem;
import terminal.BaseDevice;

public interface LcdModule extends BaseDevice {
    LcdStatus getLcdStatus();

    LcdInfo getLcdInfo();

    void setBackColor(Color2 backColor);

    void setFontColor(Color2 fontColor);

    void setForeColor(Color2 foreColor);

    void drawElement(Point2 element);

    void flush();

    void flushWithType(FlushType ftype);

    void clear();

    void drawPicture(PicElement picture);

    void showLine(String line, int lineNO);

    /**
     * showMenu returns the chosen MenuItem, while loadMenu takes the same root menu and timeout
     * but returns a LoadMenuResult.
     */
    MenuItem showMenu(RootMenuItem rootMenu, long timeOut, TimeUnit timeUnit);

    void showPrompt(String prompt);

    void closeScreen();

    void setDisplayType(DispType dispType);

    LoadMenuResult loadMenu(RootMenuItem rootMenu, long timeout, TimeUnit unit);

    Point2 getLastElement();

    /**
     * This call takes two timeouts, an int one and a long one paired with a TimeUnit, along with
     * the command and data bytes.
     */
    LoadMenuResult loadMenuWithData(RootMenuItem rootMenu, int timeout, byte[] command, byte[] data, long timeout2, TimeUnit timeUnit);

    String readString(long timeout, TimeUnit timeUnit);

    void resetLcd();
}
