/*
 * Robolectric tests of registration from SigninPhoneNumActivity against a freshly started portal.
 * setUp grants the location permission and waits for the nearby-hospital row the portal fills.
 * register asks for a code, reads it from the portal under "REGISTER:" plus the phone, types it
 * and waits until signed in. The tests check the new account's hospital and session, registration
 * without location, and that an already registered phone gets no code.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private SigninPhoneNumActivity activity;

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        // The permission must be granted before the activity is built, since the hospital row is
        // expected right after set-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(SigninPhoneNumActivity.class).setup().get();
        // the nearby hospitals come from the portal; the new account is tied to the one picked
        waitFor(() -> activity.findViewById(R.id.llyt_local_hospital).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    private void requestCode(String phone) {
        ((EditText) activity.findViewById(R.id.et_input_phonenum)).setText(phone);
        activity.findViewById(R.id.bt_request_verify_code).performClick();
    }

    /** Asks for the code, types it in and registers, until signed in. */
    private void register(String phone) throws Exception {
        requestCode(phone);
        // Waits until the portal holds a code under "REGISTER:" plus the phone, then types that
        // code.
        waitFor(() -> PortalServer.store().codes.containsKey("REGISTER:" + phone));

        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(PortalServer.store().codes.get("REGISTER:" + phone));
        activity.findViewById(R.id.bt_next).performClick();
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheAccountAndSignsIn() throws Exception {
        // 13900000002 is not a seed account, so registration creates it.
        String phone = "13900000002";
        register(phone);


        assertNotNull(PortalServer.store().account(phone));
        // The new account's medicalId is "1", the hospital the screen picked from the portal's
        // list.
        assertEquals("1", PortalServer.store().account(phone).getString("medicalId"));
        assertEquals(phone, PortalServer.store().sessionPhone(SessionManager.getInstance().getSessionId()));
        // After signing in, the app moves on to SigninVerifyTypeActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SigninVerifyTypeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerWithoutLocationSignsInWithNoHospital() throws Exception {
        // The activity built in setUp had the permission, so a new one is built after it is
        // denied. No hospital row is awaited here.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(SigninPhoneNumActivity.class).setup().get();
        String phone = "13900000003";
        register(phone);
        assertNotNull(PortalServer.store().account(phone));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        // Nothing should appear, so there is no condition to wait on. settle gives any answer time
        // to arrive before checking that no code was filed.
        requestCode(PHONE);
        settle();
        assertNull(PortalServer.store().codes.get("REGISTER:" + PHONE));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
