/*
 * Maps each display call onto one device command object and sends it through the inherited
 * execute, using the device given at construction. Query methods cast the response to the
 * command's own result type before copying its fields into a plain value. The blocking input and
 * menu calls use executeWithTimeout instead, with a host-side wait taken from the caller's
 * timeout. showMenu keeps its request object so it can resolve the selected code against that
 * request's menu map afterwards.
 */
package lcd;

import app.menu.MenuItem;
import app.menu.RootMenuItem;

import com.newland.device.command2.BitmapDisplayRequest;
import com.newland.device.command2.CharSizeRequest;
import com.newland.device.command2.ClearScreenRequest;
import com.newland.device.command2.CursorPosition;
import com.newland.device.command2.CursorPositionRequest;
import com.newland.device.command2.DisplayMode;
import com.newland.device.command2.DisplayResetRequest;
import com.newland.device.command2.FillDisplayRequest;
import com.newland.device.command2.FlushMode;
import com.newland.device.command2.LightControl;
import com.newland.device.command2.MenuDownload;
import com.newland.device.command2.MenuListDownload;
import com.newland.device.command2.MenuLoadRequest;
import com.newland.device.command2.RectDisplayRequest;
import com.newland.device.command2.ScreenInfoRequest;
import com.newland.device.command2.TextDisplayRequest;
import com.newland.device.command2.TimedTextDisplayRequest;
import com.newland.device.command2.TimeoutRequest;
import com.newland.me.a.display.FontColorRequest;
import com.newland.mtypex.CommandType;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

import lcd2.PicBitmap;
import lcd2.LcdStatus;
import lcd2.Color2;
import lcd2.PicElement;
import lcd2.PicRectangle;
import lcd2.LcdModule;
import lcd2.Point2;
import lcd2.PicRect;
import lcd2.LcdInfo;

import java.util.concurrent.TimeUnit;

/**
 * Each LCD operation wraps one device command and sends it through execute, or through
 * executeWithTimeout with an explicit wait time.
 */
public class LcdModuleImpl extends AbstractDeviceOperation implements LcdModule {
   /**
    * The device is handed to the base class, which runs every command sent below.
    */
   public LcdModuleImpl(DeviceBase device) {
      super(device);
   }

   @Override
   public String getModuleName() {
      return null;
   }

   @Override
   public void drawPicture(PicElement item) {
      // The command is chosen by the element's runtime type. Any other type, null included, falls
      // through to the early return and sends nothing.
      CommandType request;
      if(item instanceof PicBitmap) {
         request = new BitmapDisplayRequest((PicBitmap)item);
      } else if(item instanceof PicRect) {
         request = new RectDisplayRequest((PicRect)item);
      } else if(item instanceof PicRectangle) {
         request = new FillDisplayRequest((PicRectangle)item);
      } else {
         return;
      }

      this.execute(request);
   }

   /**
    * If the device answers with something other than a MenuLoadResponse, the cast throws
    * ClassCastException.
    */
   @Override
   public LoadMenuResult loadMenu(RootMenuItem item, long timeout, TimeUnit unit) {
      // The timeout value and its unit are passed on to the command.
      return ((MenuLoadRequest.MenuLoadResponse)this.execute(new MenuLoadRequest(item, timeout, unit))).getLoadResult();
   }

   @Override
   public void resetLcd() {
      // Resetting reuses the light control command that closeScreen sends with false.
      this.execute(new LightControl(true));
   }

   @Override
   public LcdStatus getLcdStatus() {
      CharSizeRequest.CharSizeResult size = (CharSizeRequest.CharSizeResult)this.execute(new CharSizeRequest());
      // Chinese character width and height come first, then the plain character sizes, in the
      // LcdStatus argument order.
      return new LcdStatus(size.getChineseCharWidth(), size.getChineseCharHeight(), size.getCharWidth(), size.getCharHeight());
   }

   @Override
   public LcdInfo getLcdInfo() {
      ScreenInfoRequest.ScreenInfoResult info = (ScreenInfoRequest.ScreenInfoResult)this.execute(new ScreenInfoRequest());
      return new LcdInfo(info.getWidth(), info.getHeight(), info.getScreenType());
   }

   @Override
   public String readString(long timeout, TimeUnit unit) {
      // wait a few seconds longer than the device-side timeout
      int timeoutSeconds = (int)unit.toSeconds(timeout) + 3;
      // toSeconds truncates, so a 1500 ms timeout gives 1 s and therefore a 4 s host wait.
      TimeoutRequest.MenuSelectResult result = (TimeoutRequest.MenuSelectResult)this.executeWithTimeout(new TimeoutRequest(timeout, unit), timeoutSeconds, TimeUnit.SECONDS);
      // Cancel is tested first and returns null. Each error flag then throws DeviceRTException
      // -103 with the key code, and the error code string is returned as the read text only when
      // no flag is set.
      if(result.isCancel()) {
         return null;
      } else if(result.isNoMenu()) {
         throw new DeviceRTException(-103, "launchMenu failed  due to no menu, resultCode = " + result.getKeyCode());
      } else if(result.isMacError()) {
         throw new DeviceRTException(-103, "launchMenu failed  due to mac error, resultCode = " + result.getKeyCode());
      } else if(result.isTimeoutError()) {
         throw new DeviceRTException(-103, "launchMenu failed  due to time out, resultCode = " + result.getKeyCode());
      } else {
         return result.getErrorCode();
      }
   }

   /**
    * All arguments go unchanged into one MenuDownload command, and the response must be a
    * MenuDownloadResult.
    */
   @Override
   public LoadMenuResult loadMenuWithData(RootMenuItem rootItem, int e, byte[] iconData, byte[] bytes, long key, TimeUnit processTime) {
      return ((MenuDownload.MenuDownloadResult)this.execute(new MenuDownload(rootItem, e, iconData, bytes, key, processTime))).getLoadResult();
   }

   @Override
   public ModuleType getModuleType() {
      return ModuleType.COMMON_LCD;
   }

   @Override
   public void setDisplayType(DispType displayType) {
      this.execute(new DisplayMode(displayType));
   }

   @Override
   public boolean isSupported() {
      // Support is reported without asking the device.
      return true;
   }

   @Override
   public void drawElement(Point2 point) {
      this.execute(new CursorPosition(point));
   }

   @Override
   public void closeScreen() {
      this.execute(new LightControl(false));
   }

   @Override
   public void flush() {
      // A plain flush sends a display reset, whereas flushWithType sends a FlushMode command for
      // the chosen type.
      this.execute(new DisplayResetRequest());
   }

   @Override
   public void setForeColor(Color2 color2) {
      // The three color setters share FontColorRequest and differ only in the selector byte: 0 for
      // the font, 1 for the background and 2 for the foreground.
      this.execute(new FontColorRequest(color2, (byte)2));
   }

   @Override
   public void clear() {
      this.execute(new ClearScreenRequest());
   }

   @Override
   public void showLine(String text, int second) {
      // Text and the seconds count go to a timed display command, while showPrompt sends text with
      // no time.
      this.execute(new TimedTextDisplayRequest(text, second));
   }

   @Override
   public Point2 getLastElement() {
      // Reads the cursor position back from the device as a new Point2.
      CursorPositionRequest.CursorPositionResult position = (CursorPositionRequest.CursorPositionResult)this.execute(new CursorPositionRequest());
      return new Point2(position.getX(), position.getY());
   }

   @Override
   public MenuItem showMenu(RootMenuItem rootItem, long key, TimeUnit processTime) {
      // wait a few seconds longer than the device-side timeout
      int timeoutSeconds = (int)processTime.toSeconds(key) + 3;
      // This request object must be kept, because its menu map is what turns the returned code
      // into a MenuItem below.
      MenuListDownload menuListDownload = new MenuListDownload(rootItem, key, processTime);
      // For a key of 30 seconds, the host waits 33 seconds in executeWithTimeout.
      MenuListDownload.MenuSelectResult menuSelectResult = (MenuListDownload.MenuSelectResult)this.executeWithTimeout(menuListDownload, timeoutSeconds, TimeUnit.SECONDS);
      // Either result flag gives null; otherwise the item is looked up by the returned code.
      return !menuSelectResult.isCancelKey() && !menuSelectResult.isTimeoutKey()?(MenuItem)menuListDownload.getMenuMap().get(menuSelectResult.getECode()):null;
   }

   @Override
   public void flushWithType(FlushType flushType) {
      this.execute(new FlushMode(flushType));
   }

   @Override
   public void showPrompt(String text) {
      this.execute(new TextDisplayRequest(text));
   }

   @Override
   public void setBackColor(Color2 color2) {
      this.execute(new FontColorRequest(color2, (byte)1));
   }

   @Override
   public void setFontColor(Color2 color2) {
      this.execute(new FontColorRequest(color2, (byte)0));
   }
}
