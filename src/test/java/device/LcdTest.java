/*
 * Drives the LCD and keyboard modules of a K21Device against a StandInDevice, whose state records
 * what was shown and supplies the user's choices and key presses. Tests set that state before the
 * call they exercise, such as menuChoice before showMenu or keysToPress before the device opens.
 * They read the recorded lines, titles and light status afterwards. One test checks the packed
 * bytes of a fill request directly rather than through the device.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;

import app.menu.MenuItem;
import app.menu.MenuNode;
import app.menu.RootMenuItem;

import com.newland.device.K21Device;
import com.newland.mtype.DeviceRTException;
import com.newland.device.command2.FillDisplayRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtype.event.AbstractProcessDeviceEvent.ProcessState;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.ScreenType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import keyboard.InputEvent;
import keyboard.Keyboard;

import lcd2.Color2;
import lcd2.LcdInfo;
import lcd2.LcdModule;
import lcd2.PicRectangle;
import lcd2.Point2;
import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class LcdTest {

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void showsTextAndPicksFromAMenu() {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        LcdModule lcd = (LcdModule) device.getModule(ModuleType.COMMON_LCD);

        LcdInfo info = lcd.getLcdInfo();
        assertEquals(240, info.getWidth());
        assertEquals(ScreenType.COLOR, info.getScreenType());
        lcd.clear();
        lcd.showPrompt("请刷卡");
        lcd.drawElement(new Point2(10, 20));
        // Only the prompt is recorded as a line; clear() and drawElement add none.
        assertEquals(Arrays.asList("请刷卡"), terminal.state().lcdLines);
        // The last drawn point is kept, so its y reads back as 20.
        assertEquals(20, lcd.getLastElement().getY());
        lcd.closeScreen();
        assertFalse(terminal.state().lcdLightOn);

        // The tree is branch 00001 with leaf 00011 under it, plus leaf 00002 on the root.
        RootMenuItem root = RootMenuItem.createRoot();
        MenuItem pay = MenuNode.addBranch(root, "00001", "消费");
        MenuNode.addLeaf(pay, "00011", "银行卡");
        MenuItem refund = MenuNode.addLeaf(root, "00002", "退货");
        terminal.state().menuChoice = "退货";
        assertEquals(refund, lcd.showMenu(root, 30, TimeUnit.SECONDS));
        // Titles are shown in the order they were added, with the branch's child right after the
        // branch.
        assertEquals(Arrays.asList("消费", "银行卡", "退货"), terminal.state().lcdMenuTitles);

        terminal.state().menuChoice = null;
        // With no choice set, showMenu returns null.
        assertNull(lcd.showMenu(root, 30, TimeUnit.SECONDS));

        // a code shorter than five characters comes back zero-padded
        MenuItem query = MenuNode.addLeaf(root, "3", "查询");
        terminal.state().menuChoice = "查询";
        // The code "3" becomes "00003" and still finds the query leaf.
        assertEquals(query, lcd.showMenu(root, 30, TimeUnit.SECONDS));
    }

    @Test
    public void fillsARegionOfEitherFillType() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        LcdModule lcd = (LcdModule) device.getModule(ModuleType.COMMON_LCD);

        // A filled rectangle drawn through the device; only the outline request's bytes are
        // checked below.
        lcd.drawPicture(new PicRectangle(new Point2(10, 20), 30, 40, new Color2(0xF800), FilledType.FILLED));
        // x, y, width, height, fill type (in FilledType order from 00), colour
        PicRectangle outline = new PicRectangle(new Point2(10, 20), 30, 40, new Color2(0xF800), FilledType.OUTLINE);
        // 10, 20, 30 and 40 pack as 000A, 0014, 001E and 0028, OUTLINE as 01 and the colour as
        // F800.
        assertEquals("A109000A0014001E002801F800", util.HexUtil2.bytesToHex(new FillDisplayRequest(outline).pack()));
    }

    @Test
    public void readsTheKeysPressed() {
        StandInDevice terminal = new StandInDevice();
        // Keys are queued before the device opens, and readKey takes them in order.
        terminal.state().keysToPress.add(0x31);
        terminal.state().keysToPress.add(0x0D);
        device = new K21Device(StandInTerminal.install(terminal));
        Keyboard keyboard = (Keyboard) device.getModule(ModuleType.COMMON_KEYBOARD);

        // 0x31 reads back as the character '1'.
        assertEquals('1', keyboard.readKey(5, TimeUnit.SECONDS));
        assertEquals(0x0D, keyboard.readKey(5, TimeUnit.SECONDS));
        try {
            // With the queue empty, the 1-second read throws with code 0xFC.
            keyboard.readKey(1, TimeUnit.SECONDS);
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(0xFC, expected.getCode());
        }
    }

    @Test
    public void eachKeyTypedIsReportedAsNotCompleteUntilTheInputEnds() throws Exception {
        StandInDevice terminal = new StandInDevice();
        // the user types 1 and 2, then cancels
        terminal.state().keysToPress.addAll(Arrays.asList(0x31, 0x32, 0x1B));
        device = new K21Device(StandInTerminal.install(terminal));
        Keyboard keyboard = (Keyboard) device.getModule(ModuleType.COMMON_KEYBOARD);

        // Events are kept in arrival order for the checks after the latch.
        final List<InputEvent<String>> events = new CopyOnWriteArrayList<InputEvent<String>>();
        final CountDownLatch done = new CountDownLatch(1);
        keyboard.inputText(DispType.NORMAL, "请输入", "", 1, 6, 30, TimeUnit.SECONDS,
                new DeviceEventListener<InputEvent<String>>() {
                    @Override
                    public void onEvent(InputEvent<String> event, Handler handler) {
                        events.add(event);
                        // Stops waiting at the first completed event or any state other than
                        // SUCCESS. The cancel key 1B gives the third event.
                        if (event.isComplete() || event.getProcessState() != ProcessState.SUCCESS) {
                            done.countDown();
                        }
                    }

                    @Override
                    public Handler getHandler() {
                        return null;
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // There is one event per key: two typed digits, neither complete, then the cancel.
        assertEquals(3, events.size());
        assertFalse(events.get(0).isComplete());
        assertFalse(events.get(1).isComplete());
        assertEquals(ProcessState.USER_CANCELED, events.get(2).getProcessState());
    }
}
