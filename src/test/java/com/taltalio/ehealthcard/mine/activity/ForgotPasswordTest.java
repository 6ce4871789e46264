/*
 * One Robolectric test of the forgot-password flow against a freshly started portal with no one
 * signed in. IdentifyCodeActivity asks the portal for a code filed under "FORGOT:" plus the phone.
 * Because the seed account has a card, the screen also asks for the ID number. A wrong ID number
 * is refused with a toast; the right one leads to ForgetLoginPwdActivity. There the new password
 * is entered twice and saved on the portal, and the app then goes back to LoginActivity.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taltalio.ehealthcard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void smsCodeAndIdNumberLetTheUserSetANewPassword() throws Exception {
        // The screen is started directly with a "type" extra of "1" and the seed phone.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IdentifyCodeActivity.class)
                .putExtra("type", "1").putExtra("phone", PHONE);
        IdentifyCodeActivity identify = Robolectric.buildActivity(IdentifyCodeActivity.class, start).setup().get();
        identify.findViewById(R.id.identify_code_identify).performClick();
        // Waits until the portal holds a code under "FORGOT:" plus the phone.
        waitFor(() -> PortalServer.store().codes.containsKey("FORGOT:" + PHONE));
        // the account has a card, so its ID number is asked for
        waitFor(() -> identify.findViewById(R.id.identify_code_id_layout).getVisibility() == View.VISIBLE);

        ((EditText) identify.findViewById(R.id.reset_password_code)).setText(PortalServer.store().codes.get("FORGOT:" + PHONE));
        ((EditText) identify.findViewById(R.id.identify_code_id)).setText("340104199001011255");
        // 340104199001011255 differs from the seed's 340104199001011239, so the portal refuses it,
        // and the test waits for the refusal toast.
        identify.findViewById(R.id.bt_next).performClick();
        waitFor(() -> "身份证错误，请联系客服".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) identify.findViewById(R.id.identify_code_id)).setText("340104199001011239");
        identify.findViewById(R.id.bt_next).performClick();
        // The next screen starts only after the portal's answer, so the test waits for it before
        // taking the intent.
        waitFor(() -> shadowOf(identify).peekNextStartedActivity() != null);
        Intent reset = shadowOf(identify).getNextStartedActivity();
        assertEquals(ForgetLoginPwdActivity.class.getName(), reset.getComponent().getClassName());

        // The reset screen is built from the captured intent so that it gets whatever extras the
        // identify screen passed on.
        ForgetLoginPwdActivity forget = Robolectric.buildActivity(ForgetLoginPwdActivity.class, reset).setup().get();
        ((EditText) forget.findViewById(R.id.forget_login_pwd_new)).setText("Xyz98765");
        ((EditText) forget.findViewById(R.id.forget_login_pwd_confirm)).setText("Xyz98765");
        forget.findViewById(R.id.btn_submit).performClick();
        // Waits until the portal's record holds the new password, then for the app to move on to
        // the login screen.
        waitFor(() -> "Xyz98765".equals(PortalServer.store().account(PHONE).getString("password")));
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }
}
