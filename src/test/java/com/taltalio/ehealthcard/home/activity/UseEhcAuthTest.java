/*
 * Drives the scan-to-authorise flow end to end against PortalServer, which every step reads from
 * and writes to. Setup brings the portal up, signs in and builds MainActivity, then takes its home
 * tab, whose scan button starts each request. The test scans a request code, waits for the
 * portal's details on UseEhcAuthActivity, and confirms it. It then follows the started intents
 * through AuthSuccessActivity to EhcActivity and checks the portal's authRequests row. A second
 * scan of the same code must end in a refusal toast, and tearDown stops the portal so no state
 * outlives the test.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.home.fragment.HomePageFragment;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/**
 * A hospital terminal's card-use request, scanned from the home tab: the request is shown, the
 * user agrees, and the success page follows and leads to the card; a request already answered is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UseEhcAuthTest {

    private MainActivity main;
    private HomePageFragment home;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.signIn();
        // With the protocol prompt off and the camera already granted, a tap on scan goes straight
        // to SesActivity, which scan() expects as the next started intent.
        AppPreferences.setShowUserProtocol(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept so scan() can reach the tab's tv_scan view.
        home = GuideTestSupport.homeTab(main);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void agreeingToTheScannedRequestGrantsItOnce() throws Exception {
        UseEhcAuthActivity request = scan("encdata=AUTH20240301001");
        TextView app = request.findViewById(R.id.tv_app_name);
        // The request's details arrive from the portal after the screen is built, so the name is
        // empty until that answer lands.
        waitFor(() -> app.getText().length() > 0);
        assertEquals("第一人民医院自助机", app.getText().toString());
        assertEquals("测试用户", ((TextView) request.findViewById(R.id.tv_user_name)).getText().toString());

        request.findViewById(R.id.btn_confirm_auth).performClick();
        // Confirming posts to the portal and the success page starts only after its answer; peek
        // waits without consuming, and the following get takes the intent off the queue.
        waitFor(() -> shadowOf(request).peekNextStartedActivity() != null);
        Intent next = shadowOf(request).getNextStartedActivity();
        assertEquals(AuthSuccessActivity.class.getName(), next.getComponent().getClassName());
        // the success page names the terminal and the card; its button opens the card
        AuthSuccessActivity success = Robolectric.buildActivity(AuthSuccessActivity.class, next).setup().get();
        // The success page is built from the very intent the request screen started, so it shows
        // what that screen handed on.
        assertEquals("第一人民医院自助机", ((TextView) success.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("A340100000001", ((TextView) success.findViewById(R.id.tv_card_no)).getText().toString());
        success.findViewById(R.id.btn_view_ehc).performClick();
        assertEquals(EhcActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // Row 0 is the one request this test made; agreeing must have marked it succ and tied it
        // to the signed-in card.
        JSONObject auth = PortalServer.store().table("authRequests").getJSONObject(0);
        assertEquals("succ", auth.getString("auth_status"));
        assertEquals("EHC340100000001", auth.getString("ehealth_card_id"));

        // The same code leads to the same request, now already answered, so confirming it is
        // turned down with the portal's toast.
        UseEhcAuthActivity again = scan("encdata=AUTH20240301001");
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_app_name)).getText().length() > 0);
        again.findViewById(R.id.btn_confirm_auth).performClick();
        waitFor(() -> ShadowToast.showedToast("该授权已处理"));
    }

    /**
     * Each call consumes the next started intent of main and then of the scanner, so it can be
     * repeated; readCode stands in for the camera reading the code.
     */
    private UseEhcAuthActivity scan(String code) {
        home.getView().findViewById(R.id.tv_scan).performClick();
        SesActivity scanner = Robolectric.buildActivity(SesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scanner.readCode(code);
        return Robolectric.buildActivity(UseEhcAuthActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
    }
}
