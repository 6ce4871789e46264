/*
 * Static, process-wide slots for two host callbacks. Setting a field replaces the previous hook,
 * and callers must check for null before invoking one.
 */
package callback;

import com.module.appointment.entity.XunFeiAppointmentInfo;

/**
 * Hooks the host app sets for the appointment module: callback hears of a booking made from the
 * voice triage, guideCallback of a tap on the hospital list's guide entry. Null when unset.
 */
public class ClickCallbackHolder {
    public static AppointmentCallback callback;
    public static GuideCallback guideCallback;

    public interface AppointmentCallback {
        void onAppointmentSuccess(XunFeiAppointmentInfo info);
    }

    public interface GuideCallback {
        void onGuideClick();
    }
}
