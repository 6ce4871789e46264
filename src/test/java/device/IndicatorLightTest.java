/*
 * Checks that IndicatorLightDevice turns the terminal's lights on and off, sets them blinking and
 * flashes one. It does this by reading back the bit masks and flash records that StandInDevice
 * keeps, and every call must report true.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.indicatorlight.IndicatorLightDevice;

import com.newland.device.K21Device;
import com.newland.mtype.module.common.light.LightType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class IndicatorLightTest {

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void switchesAndFlashesLights() {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        IndicatorLightDevice lights = new IndicatorLightDevice(device);

        assertTrue(lights.turnOn(new LightType[]{LightType.RED, LightType.GREEN}));
        assertTrue(lights.turnOff(new LightType[]{LightType.RED}));
        assertTrue(lights.blink(new LightType[]{LightType.BLUE}));
        assertTrue(lights.flashLight(LightType.YELLOW, 3, 500));

        // RED and GREEN were switched on and RED switched off again, so the mask holds only GREEN,
        // which the check expects at 0x02; the blink mask holds BLUE at 0x08.
        assertEquals(0x02, terminal.state().lightsOn);
        assertEquals(0x08, terminal.state().lightsBlinking);
        // Each flash is stored as {light mask, count, interval}, here YELLOW's 0x04 with 3 flashes
        // 500 apart, in the same order as flashLight's arguments.
        assertArrayEquals(new int[]{0x04, 3, 500}, terminal.state().lightFlashes.get(0));
    }
}
