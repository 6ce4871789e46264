/*
 * Opens the about screen for the signed-in seed user and checks three things: the version label,
 * that the user-agreement row launches ShareWebViewActivity with the agreement URL built on the
 * running server's base URL, and that the build-info dialog appears only on the tenth tap on the
 * logo.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ApiEndpoints;

/** The about page (mine tab): version, the agreements, build info after ten taps on the logo. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private AboutActivity about;

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
        about = open(AboutActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    @Test
    public void versionAgreementAndBuildInfo() {
        assertEquals("Version 1.16.10", about.mVersion.getText().toString());

        tap(about, R.id.llyt_user_protocol);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from ApiEndpoints.baseUrl, which holds the address of the
        // server started for this test.
        assertEquals(ApiEndpoints.baseUrl + "/ehc-portal-web/userAgreement", page.getStringExtra("url"));

        // Nine quick taps leave no dialog, and the tenth opens one; these taps have no pass
        // between them, so all of them are counted.
        for (int i = 0; i < 9; i++) {
            tap(about, R.id.iv_qr);
        }
        assertNull(ShadowDialog.getLatestDialog());
        tap(about, R.id.iv_qr);
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
        // The whole dialog text is used as the assertion message, so a failure shows what the
        // build info actually contained.
        assertTrue(info, info.contains("[VERSION_CODE]8439") && info.contains("[BASE_URL]" + ApiEndpoints.apiUrl));
    }
}
