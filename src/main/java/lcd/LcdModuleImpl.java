package lcd;

import app.menu.MenuItem;
import app.menu.RootMenuItem;

import com.newland.device.command2.i_2;
import com.newland.device.command2.j_2;
import com.newland.device.command2.k_2;
import com.newland.device.command2.l_2;
import com.newland.device.command2.m_2;
import com.newland.device.command2.n_2;
import com.newland.device.command2.o_2;
import com.newland.device.command2.p_2;
import com.newland.device.command2.q_2;
import com.newland.device.command2.s_2;
import com.newland.me.a.display.r_2;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

import display.BitmapItem;
import display.CharSize;
import display.Color2;
import display.DisplayItem;
import display.FillItem;
import display.LcdModule;
import display.Point2;
import display.RectItem;
import display.ScreenInfo;

import java.util.concurrent.TimeUnit;

/**
 * Each LCD operation wraps one device command and sends it through R3, or through S3 with an
 * explicit wait time.
 */
public class LcdModuleImpl extends AbstractDeviceOperation implements LcdModule {
   public LcdModuleImpl(DeviceBase device) {
      super(device);
   }

   @Override
   public String getVersion() {
      // No version is reported; callers always get null.
      return null;
   }

   @Override
   public void display(DisplayItem item) {
      // Only bitmap, rectangle and fill items are supported; any other item type is ignored
      // without sending a command.
      com.newland.mtypex.d.b_2 request;
      if(item instanceof BitmapItem) {
         request = new com.newland.c.a.h.b_2((BitmapItem)item);
      } else if(item instanceof RectItem) {
         request = new com.newland.c.a.h.c_2((RectItem)item);
      } else if(item instanceof FillItem) {
         request = new com.newland.c.a.h.d_2((FillItem)item);
      } else {
         return;
      }

      this.execute(request);
   }

   @Override
   public LoadMenuResult loadMenu(RootMenuItem item, long log2, TimeUnit menu) {
      // The parameters named log2 and menu are the timeout value and its unit, and they are passed
      // on to the command.
      return ((l_2.a_2)this.execute(new l_2(item, log2, menu))).a();
   }

   @Override
   public void lightOn() {
      this.execute(new n_2(true));
   }

   @Override
   public CharSize getCharSize() {
      return ((i_2.a_2)this.execute(new i_2())).a();
   }

   @Override
   public ScreenInfo getScreenInfo() {
      return ((j_2.a_2)this.execute(new j_2())).a();
   }

   @Override
   public String launchMenu(long timeout, TimeUnit unit) {
      // wait a few seconds longer than the device-side timeout
      int timeoutSeconds = (int)unit.toSeconds(timeout) + 3;
      k_2.a_2 result = (k_2.a_2)this.executeWithTimeout(new k_2(timeout, unit), timeoutSeconds, TimeUnit.SECONDS);
      // The first flag returns null with no exception; the next three flags throw -103 along with
      // the device result code.
      if(result.a()) {
         return null;
      } else if(result.b()) {
         throw new DeviceRTException(-103, "launchMenu failed  due to no menu, resultCode = " + result.f());
      } else if(result.c()) {
         throw new DeviceRTException(-103, "launchMenu failed  due to mac error, resultCode = " + result.f());
      } else if(result.d()) {
         throw new DeviceRTException(-103, "launchMenu failed  due to time out, resultCode = " + result.f());
      } else {
         // When no flag is set, the device's string result is returned.
         return result.e();
      }
   }

   @Override
   public LoadMenuResult downloadMenu(RootMenuItem rootItem, int e, byte[] iconData, byte[] bytes, long key, TimeUnit processTime) {
      return ((m_2.a_2)this.execute(new m_2(rootItem, e, iconData, bytes, key, processTime))).a();
   }

   @Override
   public ModuleType getModuleType() {
      return ModuleType.COMMON_LCD;
   }

   @Override
   public void setDisplayMode(DispType displayType) {
      this.execute(new p_2(displayType));
   }

   @Override
   public boolean isSupported() {
      return true;
   }

   @Override
   public void setCursorPosition(Point2 point) {
      this.execute(new o_2(point));
   }

   @Override
   public void lightOff() {
      this.execute(new n_2(false));
   }

   @Override
   public void flush() {
      this.execute(new com.newland.c.a.h.g_2());
   }

   @Override
   public void setBorderColor(Color2 color2) {
      // The trailing byte selects which colour is set: 0 for font, 1 for background, 2 for border.
      this.execute(new r_2(color2, (byte)2));
   }

   @Override
   public void clearScreen() {
      this.execute(new com.newland.c.a.h.a_2());
   }

   @Override
   public void displayTimedText(String text, int second) {
      this.execute(new com.newland.c.a.h.f_2(text, second));
   }

   @Override
   public Point2 getCursorPosition() {
      return ((com.newland.c.a.h.h_2.a_2)this.execute(new com.newland.c.a.h.h_2())).a();
   }

   @Override
   public MenuItem selectMenu(RootMenuItem rootItem, long key, TimeUnit processTime) {
      // wait a few seconds longer than the device-side timeout
      int timeoutSeconds = (int)processTime.toSeconds(key) + 3;
      // The request object is kept after sending so its menu list can be indexed using the
      // selected position returned by the device.
      s_2 menuListDownload = new s_2(rootItem, key, processTime);
      s_2.a_2 menuSelectResult = (s_2.a_2)this.executeWithTimeout(menuListDownload, timeoutSeconds, TimeUnit.SECONDS);
      // Either result flag gives null; otherwise the returned index must be within the list, or
      // get throws.
      return !menuSelectResult.a() && !menuSelectResult.b()?(MenuItem)menuListDownload.a().get(menuSelectResult.c()):null;
   }

   @Override
   public void setFlushMode(FlushType flushType) {
      this.execute(new q_2(flushType));
   }

   @Override
   public void displayText(String text) {
      this.execute(new com.newland.c.a.h.e_2(text));
   }

   @Override
   public void setBackgroundColor(Color2 color2) {
      this.execute(new r_2(color2, (byte)1));
   }

   @Override
   public void setFontColor(Color2 color2) {
      this.execute(new r_2(color2, (byte)0));
   }
}
