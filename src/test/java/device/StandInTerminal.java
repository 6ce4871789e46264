/*
 * Routes the device's system-service lookups, through one shared context, to whichever
 * StandInDevice a test installed last.
 */
package device;

import android.content.Context;
import android.content.ContextWrapper;
import android.newland.l_2;

import org.robolectric.RuntimeEnvironment;

import standin.device.StandInDevice;

/**
 * Gives tests a context whose "k21_service" is the stand-in terminal of the running test.
 * (DeviceManager keeps the first context it gets, so the service looks the device up each time.)
 */
final class StandInTerminal {
    static StandInDevice current;

    private static final Context CONTEXT = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public Object getSystemService(String name) {
            if ("k21_service".equals(name)) {
                return new l_2(current);
            }
            return super.getSystemService(name);
        }
    };

    /**
     * Sets current before handing out the context, so the next "k21_service" lookup wraps this
     * device; every other service name falls through to the application.
     */
    static Context install(StandInDevice device) {
        current = device;
        return CONTEXT;
    }

    private StandInTerminal() {
    }
}
