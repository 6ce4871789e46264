/*
 * Covers VerifyIdByImgActivity, opened from the create-account link of AddMemberMainActivity.
 * Setup walks that host screen: it waits for three relation groups, picks the second group and
 * that group's second option, and taps next. It then invokes the link's AgreementSpan and builds
 * the verify screen from the resulting for-result intent. That intent is kept in opened so the
 * verify screen's result can later be handed back to the host. One test adds a child by birth
 * certificate number, checking the length rule first and then the portal's families table and the
 * host's toast. The other writes a JPEG to the front-photo file as the camera would, delivers the
 * camera result, and follows the photo through PhotoViewActivity back to the camera.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.activity.AddMemberMainActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.weight.textview.AgreementSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import image.ImageFileUtils;
import standin.portal.PortalServer;

/**
 * Adding a family member who has no account (the relation-first add flow's "创建账号" link, whose
 * host nothing in the app starts; opened as it is): a child by the birth certificate's number, and
 * the ID card photos, each uploaded, shown full screen and taken again.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyIdByImgTest {

    private AddMemberMainActivity host;
    /**
     * Held so a test can deliver the verify screen's result code to the host through the same
     * request.
     */
    private ShadowActivity.IntentForResult opened;
    private VerifyIdByImgActivity verify;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.signIn();
        host = Robolectric.buildActivity(AddMemberMainActivity.class).setup().get();
        // Lets pending work run so the relation grid can be filled from the portal's answer.
        PortalTestSupport.settle();
        GridView relations = host.findViewById(R.id.gv_family_relations);
        waitFor(() -> relations.getAdapter().getCount() == 3);
        // The dialog then lists that group's options, and child 1 is the second, which is the
        // honorific the first test expects on the new family link.
        relations.performItemClick(null, 1, 1);   // 子女: 儿子, 女儿
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.change_relation_layout)).getChildAt(1).performClick();
        host.findViewById(R.id.bt_next).performClick();
        PortalTestSupport.settle();
        // A span is reached by touch, not by performClick, so the first AgreementSpan's onClick is
        // called directly below.
        TextView create = host.findViewById(R.id.tv_create_account);
        ((Spanned) create.getText()).getSpans(0, create.length(), AgreementSpan.class)[0].onClick(create);
        opened = shadowOf(host).getNextStartedActivityForResult();
        verify = Robolectric.buildActivity(VerifyIdByImgActivity.class, opened.intent).setup().get();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void aChildIsAddedByTheBirthCertificateNumber() throws Exception {
        verify.findViewById(R.id.rb_family_create_type_certificate).performClick();
        EditText number = verify.findViewById(R.id.et_birth_certificate_input);
        // Ten digits is neither 15 nor 18, so the screen rejects it on the spot; the toast is read
        // at once, without waiting for any answer.
        number.setText("3401042018");
        verify.findViewById(R.id.bt_finish_input).performClick();
        assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());

        // Eighteen digits passes the length rule, so this time the member is created and the
        // screen finishes.
        number.setText("340104201806010022");
        verify.findViewById(R.id.bt_finish_input).performClick();
        waitFor(verify::isFinishing);
        // The link's toPhone leads to the account the add created; its honorific is the option
        // picked in setup.
        JSONObject link = PortalServer.store().table("families").getJSONObject(1);
        assertEquals("李小雨", PortalServer.store().account(link.getString("toPhone")).getString("name"));
        assertEquals("女儿", link.getString("honorific"));
        // Delivering the verify screen's result code to the host through the kept request is what
        // makes the host show its success toast.
        shadowOf(host).receiveResult(opened.intent, shadowOf(verify).getResultCode(), null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUploadedIdPhotoIsShownFullScreenAndTakenAgain() throws Exception {
        verify.findViewById(R.id.iv_verify_id_front).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(verify).getNextStartedActivityForResult();
        // A tap on the empty front photo starts the camera for the front of the ID card, named by
        // this content type.
        assertEquals("IDCardFront", camera.intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        // the camera's shot (this build has no camera): the picture in the screen's front-photo file
        try (FileOutputStream out = new FileOutputStream(ImageFileUtils.getFrontFile(verify))) {
            // A 32 by 20 JPEG written to the file the screen reads once the camera reports back.
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // RESULT_OK together with the content type tells the screen which side was taken, and it
        // then uploads that side's file.
        shadowOf(verify).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, "IDCardFront"));
        ImageView shade = verify.findViewById(R.id.iv_front_shade);
        // The shade hides once the photo is in place; the uploads row with a non-zero size shows
        // it reached the portal.
        waitFor(() -> shade.getVisibility() == View.GONE);
        assertTrue(PortalServer.store().table("uploads").getJSONObject(0).getIntValue("size") > 0);

        verify.findViewById(R.id.iv_verify_id_front).performClick();
        // With a photo present the same tap opens the viewer on that file, passed as imagePath,
        // rather than the camera.
        Intent shown = shadowOf(verify).getNextStartedActivity();
        assertEquals(ImageFileUtils.getFrontFile(verify).getAbsolutePath(), shown.getStringExtra("imagePath"));
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, shown).setup().get();
        // The viewer loads the file after it is built, so its drawable appears only later.
        waitFor(() -> ((ImageView) photo.findViewById(R.id.photo_view)).getDrawable() != null);

        // Retake closes the viewer, and the verify screen starts the camera again for the same
        // side.
        photo.findViewById(R.id.btn_photo_view_retake).performClick();
        assertTrue(photo.isFinishing());
        ShadowActivity.IntentForResult again = shadowOf(verify).getNextStartedActivityForResult();
        assertNotNull(again);
        assertEquals("IDCardFront", again.intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
    }
}
