/*
 * Checks the e-health card screen, the home tab's scanner and the records screen against the
 * portal running in the test. Each test signs in, starts MainActivity and taps a home-tab button,
 * then builds the next screen by hand from the Intent the previous screen started, because
 * Robolectric only records a start and never runs it. The portal's store tables are read directly,
 * both to learn which code was issued (the last row of ehcQrcodes) and to check what was written.
 * waitFor polls throughout because the portal answers off the main thread. Every card screen built
 * is kept in cards so that tearDown can pause it before the portal stops.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.home.fragment.HomePageFragment;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.listview.StickyListHeadersListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.portal.PortalServer;

/**
 * The e-health card from the home tab: its QR code comes from the portal; another phone's scanner
 * (the home tab's scan) reads it and shows the holder, and the read is the card's use record; the
 * social-security card opens in its SDK; any other code's text is shown as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class EhcCardTest {

    private HomePageFragment home;
    private MainActivity main;

    /**
     * The portal starts and the user signs in before MainActivity is built, so the activity begins
     * with a session in place and the home tab can reach the portal.
     */
    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.signIn();
        AppPreferences.setShowUserProtocol(false);
        // The camera permission is granted on the application before any screen asks for it, so
        // the scanner screen is built without a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = GuideTestSupport.homeTab(main);
    }

    @After
    public void tearDown() {
        // the card screens' code and record timers run until the screen pauses: a later test's portal would hear them
        for (ActivityController<EhcActivity> card : cards) {
            card.pause();
        }
        PortalTestSupport.stopPortal();
    }

    /**
     * JUnit makes a new test instance for each test, so this list only ever holds the card screens
     * of the running test; openCard adds to it and tearDown pauses each entry.
     */
    private final List<ActivityController<EhcActivity>> cards = new ArrayList<>();

    /** The card screen the home tab started. */
    private EhcActivity openCard() {
        // getNextStartedActivity consumes the recorded Intent, so a test must tap tv_ehc exactly
        // once before each call; a second call with no new tap gets no Intent.
        ActivityController<EhcActivity> card = Robolectric.buildActivity(EhcActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        cards.add(card);
        return card.get();
    }

    @Test
    public void theCardsCodeReadByTheScannerShowsItsHolderAndIsRecorded() throws Exception {
        home.getView().findViewById(R.id.tv_ehc).performClick();
        EhcActivity card = openCard();
        JSONArray codes = PortalServer.store().table("ehcQrcodes");
        // Waits for both the portal row and the drawn image. The code list only grows, so the
        // newest code is its last row.
        waitFor(() -> !codes.isEmpty() && ((ImageView) card.findViewById(R.id.ech_qrcode)).getDrawable() != null);
        String code = codes.getJSONObject(codes.size() - 1).getString("qrcode");

        home.getView().findViewById(R.id.tv_scan).performClick();
        SesActivity scanner = Robolectric.buildActivity(SesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // readCode hands over the text as if the camera had decoded it, so no camera frame is
        // involved.
        scanner.readCode(code);
        ReadEhCardActivity read = Robolectric.buildActivity(ReadEhCardActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        TextView name = read.findViewById(R.id.tv_eh_card_name);
        // The read screen asks the portal for the holder after it opens, so the name appears only
        // later.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("姓名：测试用户", name.getText().toString());
        assertEquals("A340100000001", ((TextView) read.findViewById(R.id.tv_eh_card_no)).getText().toString());

        // The card screen's records (its top-right icon) list the read.
        card.findViewById(R.id.fl_title_right).performClick();
        CardRecordActivity records = Robolectric.buildActivity(CardRecordActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        ListView list = ((StickyListHeadersListView) records.findViewById(R.id.record_list)).getWrappedList();
        // The wrapped list counts header and footer views in its adapter, so they are subtracted;
        // exactly one data row must remain, the read made above.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    /**
     * Native graphics mode makes the bitmap hold the pixels actually drawn, which a QR decode
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCardsCodeDecodesUnderItsLogo() throws Exception {
        home.getView().findViewById(R.id.tv_ehc).performClick();
        EhcActivity card = openCard();
        ImageView image = card.findViewById(R.id.ech_qrcode);
        JSONArray codes = PortalServer.store().table("ehcQrcodes");
        // Each code is new and random and about one in three was unreadable under the logo, so
        // tapping the image refreshes it 15 times.
        Bitmap[] last = new Bitmap[1];
        for (int i = 1; i <= 15; i++) {
            int n = i;
            // n is the number of codes issued so far: one when the screen opens and one more after
            // each tap. For example, at i = 3 the wait needs 3 rows and a bitmap that is a
            // different object from the last one decoded, and row index 2 is the expected text.
            // The identity check keeps the loop from decoding the previous image again.
            waitFor(() -> codes.size() == n && image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != last[0]);
            Bitmap b = last[0] = ((BitmapDrawable) image.getDrawable()).getBitmap();
            int[] pixels = new int[b.getWidth() * b.getHeight()];
            b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            // The ARGB pixels become luminance values and then black and white through local
            // thresholds. PURE_BARCODE tells the reader that the image holds only the code, with
            // nothing around it.
            BinaryBitmap drawn = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
            assertEquals(codes.getJSONObject(n - 1).getString("qrcode"),
                    new QRCodeReader().decode(drawn, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
            image.performClick();
        }
    }

    @Test
    public void theSocialSecurityCardOpensInItsSdkForTheHolder() throws Exception {
        home.getView().findViewById(R.id.tv_ehc).performClick();
        EhcActivity card = openCard();
        card.findViewById(R.id.llyt_electric_social_code).performClick();

        // The SDK screen starts only after an asynchronous step, so the test polls with peek,
        // which leaves the Intent in place, and only then takes it.
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(card).getNextStartedActivity();
        assertEquals("hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity", sdk.getComponent().getClassName());
        // The expected url is the portal's base address plus the holder's id number, the holder's
        // name percent-encoded as UTF-8, and termType.
        assertEquals(PortalServer.baseUrl() + "/essc/index.html?idNo=340104199001011239&name=%E6%B5%8B%E8%AF%95%E7%94%A8%E6%88%B7&termType=APP",
                sdk.getStringExtra("url"));
    }

    @Test
    public void theCodeIsRenewedEveryFortySeconds() throws Exception {
        // The TestScheduler replaces RxJava's computation scheduler, so the timer moves only when
        // the test moves it. It must be installed before the card screen opens, because the
        // screen's timer takes its scheduler when it starts.
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            home.getView().findViewById(R.id.tv_ehc).performClick();
            openCard();
            JSONArray codes = PortalServer.store().table("ehcQrcodes");
            // Runs the tasks due at time zero, which include the first code request.
            clock.triggerActions();
            waitFor(() -> codes.size() == 1);
            clock.advanceTimeBy(39, java.util.concurrent.TimeUnit.SECONDS);
            // settle lets any pending work finish, so that a count still at 1 after 39 seconds
            // shows that no renewal happened.
            PortalTestSupport.settle();
            assertEquals(1, codes.size());
            clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
            waitFor(() -> codes.size() == 2);
            // Issuing the second code makes the portal mark the first one as no longer valid.
            assertEquals(false, codes.getJSONObject(0).getBooleanValue("valid"));
        } finally {
            // Runs in finally so the replaced scheduler does not carry over into later tests even
            // when an assertion fails.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void myFamilySwitchesTheCardToTheMemberPickedAndDrawsHerCode() throws Exception {
        home.getView().findViewById(R.id.tv_ehc).performClick();
        EhcActivity card = openCard();
        TextView family = card.findViewById(R.id.tv_ehc_edit_family);
        // The label showing means the card screen has finished loading its family data.
        waitFor(() -> "我的家人".equals(family.getText().toString()));
        card.findViewById(R.id.ll_ech_edit_family).performClick();
        // The wheel is a dialog fragment, and its Dialog exists only after the fragment has been
        // created, so both must be non-null before the submit button can be found.
        waitFor(() -> wheel(card) != null && wheel(card).getDialog() != null);
        wheel(card).getDialog().findViewById(R.id.btn_submit).performClick();

        JSONArray codes = PortalServer.store().table("ehcQrcodes");
        // The switch is confirmed by a newly issued code for card 2002, not only by the label.
        waitFor(() -> !codes.isEmpty() && "2002".equals(codes.getJSONObject(codes.size() - 1).getString("cardId")));
        assertEquals("2002", com.taltalio.ehealthcard.mine.utils.SessionManager.getInstance().getCurrentCardId());
        // The card screen shows the name masked by MaskUtils after a label that has two spaces
        // inside it.
        assertEquals("姓  名：" + ehealth.security.MaskUtils.maskName("王秀兰"),
                ((TextView) card.findViewById(R.id.ehc_name)).getText().toString());

        home.getView().findViewById(R.id.tv_scan).performClick();
        SesActivity scanner = Robolectric.buildActivity(SesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scanner.readCode(codes.getJSONObject(codes.size() - 1).getString("qrcode"));
        ReadEhCardActivity read = Robolectric.buildActivity(ReadEhCardActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        TextView name = read.findViewById(R.id.tv_eh_card_name);
        waitFor(() -> name.getText().length() > 0);
        // The scanner's read screen shows the holder's full name, unmasked.
        assertEquals("姓名：王秀兰", name.getText().toString());

        // 我的家人 now offers the holder's own card, and picking it switches back
        card.findViewById(R.id.ll_ech_edit_family).performClick();
        // This second wait also requires the dialog to be showing, so the submit tap does not
        // reach a dialog that is not up.
        waitFor(() -> wheel(card) != null && wheel(card).getDialog() != null && wheel(card).getDialog().isShowing());
        wheel(card).getDialog().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "2001".equals(com.taltalio.ehealthcard.mine.utils.SessionManager.getInstance().getCurrentCardId()));
    }

    /**
     * Returns the first WheelBottomDialog in the activity's fragment manager, or null if there is
     * none yet; callers poll with it.
     */
    private static com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog wheel(EhcActivity card) {
        for (Fragment f : card.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog) {
                return (com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog) f;
            }
        }
        return null;
    }

    @Test
    public void anOutdatedCodeShowsThePortalsMessage() throws Exception {
        // A code row for card 2001 and the signed-in phone, already marked invalid, is added to
        // the store so the portal knows the code but refuses it.
        JSONObject old = new JSONObject();
        old.put("qrcode", "3401000000010001:1:000000000000");
        old.put("cardId", "2001");
        old.put("phone", PortalTestSupport.PHONE);
        old.put("valid", false);
        PortalServer.store().table("ehcQrcodes").add(old);

        home.getView().findViewById(R.id.tv_scan).performClick();
        SesActivity scanner = Robolectric.buildActivity(SesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scanner.readCode("3401000000010001:1:000000000000");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        // Even an invalid card code is passed on to the read screen, which gets the portal's
        // refusal.
        assertNotNull(next);
        ReadEhCardActivity read = Robolectric.buildActivity(ReadEhCardActivity.class, next).setup().get();
        waitFor(() -> shows(read.getWindow().getDecorView(), "二维码已失效，请刷新后重试"));
        // A refused read writes no use record.
        assertEquals(0, PortalServer.store().table("cardRecords").size());
    }

    @Test
    public void aCodeThatIsNoCardOrPageShowsItsText() throws Exception {
        home.getView().findViewById(R.id.tv_scan).performClick();
        SesActivity scanner = Robolectric.buildActivity(SesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Text that matches neither a card code nor a page goes to the plain result screen.
        scanner.readCode("GH20240301-0017");

        SesResultActivity result = Robolectric.buildActivity(SesResultActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("GH20240301-0017", ((TextView) result.findViewById(R.id.ses_result_content)).getText().toString());
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * returns false when none matches.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
