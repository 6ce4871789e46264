/*
 * Robolectric tests of the feedback screen, run signed in with the seed account. The send button
 * is enabled only once text is typed. A picture is added by tapping the add cell, choosing the
 * album in the picker dialog and feeding a gallery result back through
 * PictureSelector.putIntentResult. The test then opens the picture full screen and sends the
 * feedback. The portal's "feedback" table records the phone, the text and the picture file names,
 * and text-only feedback leaves the "uploads" table empty.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.portal.PortalServer;

/** Feedback with a picture from the album (help page's feedback button), and the picture shown full screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
        // Storage and camera permissions are granted up front, so the picker goes straight to the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    @Test
    public void feedbackWithAPictureReachesThePortal() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        assertFalse(feedback.btFaqFeedback.isEnabled());
        feedback.etFeedbackContent.setText("挂号页面加载慢");
        assertTrue(feedback.btFaqFeedback.isEnabled());
        // The counter shows the characters typed against the limit: 挂号页面加载慢 is 7 characters, so
        // "7/100".
        assertEquals("7/100", feedback.tvWordCount.getText().toString());

        // the add-picture cell, then "album" in the picker dialog; the gallery answers with one picture
        layout(feedback);
        // Before any picture is added, position 0 holds the add-picture cell.
        feedback.rvFeedbackImage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.menu_ablum).performClick();
        // The album choice starts the gallery for a result. That request is captured here so the
        // result can be delivered against its intent.
        ShadowActivity.IntentForResult gallery = shadowOf(feedback).getNextStartedActivityForResult();
        // The bytes are written to a temp file named feedback…jpg. Its name is what the portal
        // ends up recording under "files".
        File picture = File.createTempFile("feedback", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        shadowOf(feedback).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // After one picture the adapter holds two items, so 2 + 1 == 3.
        assertEquals(3, adapterSize(feedback) + 1);

        // the picture opens full screen
        layout(feedback);
        // Position 0 is now the picture itself, so the same tap opens the full-screen viewer
        // instead of the picker.
        feedback.rvFeedbackImage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Intent full = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), full.getComponent().getClassName());
        // The viewer receives the local path in its "imageList" extra, while the portal later
        // stores only the file name.
        assertEquals(picture.getPath(), full.getStringArrayListExtra("imageList").get(0));

        feedback.btFaqFeedback.performClick();
        waitFor(feedback::isFinishing);
        // The screen finishes only after the portal has answered, so the record is already there
        // when it is read.
        JSONObject stored = (JSONObject) PortalServer.store().table("feedback").get(0);
        assertEquals(PHONE, stored.getString("phone"));
        assertEquals("挂号页面加载慢", stored.getString("content"));
        assertEquals(picture.getName(), stored.getJSONArray("files").getString(0));
    }

    @Test
    public void feedbackWithoutPicturesIsSentAsText() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        feedback.etFeedbackContent.setText("建议增加夜间模式");
        feedback.btFaqFeedback.performClick();
        waitFor(feedback::isFinishing);
        assertEquals("建议增加夜间模式", ((JSONObject) PortalServer.store().table("feedback").get(0)).getString("content"));
        // With no pictures nothing is uploaded; only the text goes into the "feedback" table.
        assertTrue(PortalServer.store().table("uploads").isEmpty());
    }

    /**
     * Counts every adapter item, including the add-picture cell.
     */
    private static int adapterSize(FeedbackActivity feedback) {
        return feedback.rvFeedbackImage.getAdapter().getItemCount();
    }

    /**
     * settle lets pending main-looper work update the adapter first. The list is then measured and
     * laid out at 1080×400 so its view holders exist.
     */
    private static void layout(FeedbackActivity feedback) throws Exception {
        settle();
        feedback.rvFeedbackImage.measure(0, 0);
        feedback.rvFeedbackImage.layout(0, 0, 1080, 400);
    }
}
