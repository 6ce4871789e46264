package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import api.ApiEndpoints;
import standin.portal.PortalServer;

/**
 * Face verification (the home menu's "人脸认证"): the liveness screen takes the photo, it is
 * uploaded and compared with the account holder; an account with no identity on record is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyFaceTest {

    private VerifyFaceByImgActivity verify;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The screen's scan line animates forever; frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        verify = Robolectric.buildActivity(VerifyFaceByImgActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void theLivenessPhotoIsUploadedAndMatchesTheHolder() throws Exception {
        takeFace();

        TextView status = verify.findViewById(R.id.tv_verify_status);
        waitFor(() -> "认证成功".equals(status.getText().toString()));
        assertTrue(PortalServer.store().account(PHONE).getBooleanValue("faceVerified"));
        assertTrue(PortalServer.store().table("uploads").getJSONObject(0).getIntValue("size") > 0);
    }

    @Test
    public void anAccountWithNoIdentityIsRefused() throws Exception {
        PortalServer.store().account(PHONE).remove("idNo");
        takeFace();

        waitFor(() -> ShadowToast.showedToast("请先完成实名认证"));
        assertEquals("重新认证", ((TextView) verify.findViewById(R.id.tv_verify_status)).getText().toString());
    }

    @Test
    public void anEmptyCompareAnswerFailsTheVerification() throws Exception {
        // the comparison is answered with an empty body, which parses to no response at all
        PortalServer.registerPath("/empty-answer", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        String apiUrl = ApiEndpoints.apiUrl;
        ApiEndpoints.apiUrl = PortalServer.baseUrl() + "/empty-answer";
        try {
            takeFace();

            waitFor(() -> ShadowToast.showedToast("人脸比对失败"));
            assertEquals("重新认证", ((TextView) verify.findViewById(R.id.tv_verify_status)).getText().toString());
        } finally {
            ApiEndpoints.apiUrl = apiUrl;
        }
    }

    /**
     * Lets the clock run until the condition holds: with its frames paused the screen's answers
     * come as time passes.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** The liveness screen passes with a photo, as the face SDK would, and hands its result back. */
    private void takeFace() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        FaceLivenessActivity.setTestResult(images);

        verify.findViewById(R.id.rl_tip_layout).performClick();
        ShadowActivity.IntentForResult liveness = shadowOf(verify).getNextStartedActivityForResult();
        Activity live = Robolectric.buildActivity(OfflineFaceLivenessActivity.class, liveness.intent).setup().get();
        shadowOf(verify).receiveResult(liveness.intent, shadowOf(live).getResultCode(), null);
    }
}
