/*
 * Drives the shared screens with Robolectric and checks what each one shows or hands back. They
 * are the placeholder title, the date-range picker's result, the image pager's position label, the
 * share callback closing itself, and the web screen's URL handling. Web-screen checks take the
 * WebView from its container and call its WebViewClient and WebChromeClient directly, in place of
 * a real page. The sign-in test needs the local portal server running, and stops it in a finally
 * block so a failed assertion does not leave it up.
 */
package com.taltalio.ehealthcard.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.apshare.ShareEntryActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.share.SharePopupWindow;
import com.taltalio.ehealthcard.weight.viewpager.HackyViewPager;
import com.wz.caldroid.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import api.ApiEndpoints;
import standin.portal.PortalServer;

/** The base screens other parts open: placeholder, date-range picker, image viewer, share callback, web page. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void nothingScreenShowsTheTitleItIsOpenedWithElseComingSoon() {
        // As the hospital home opens it for an entry that has no screen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NothingActivity.class).putExtra("title", "智能导诊");
        // The "title" extra sets the text of the title bar.
        NothingActivity named = Robolectric.buildActivity(NothingActivity.class, intent).setup().get();
        assertEquals("智能导诊", centerText(named));

        // With no extra the screen falls back to its default title.
        NothingActivity plain = Robolectric.buildActivity(NothingActivity.class).setup().get();
        assertEquals("敬请期待", centerText(plain));
    }

    /**
     * Takes the last child of the title's middle group as the title text.
     */
    private static String centerText(Activity activity) {
        android.view.ViewGroup middle = activity.findViewById(R.id.rl_title_middle);
        return ((TextView) middle.getChildAt(middle.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void dateSelectReturnsThePickedRangeToItsCaller() {
        DateSelectActivity screen = Robolectric.buildActivity(DateSelectActivity.class).setup().get();
        Button submit = screen.findViewById(R.id.date_select_submit);

        // Only today is picked when the screen opens: one day is not a range.
        submit.performClick();
        // The toast appears and the screen stays open, so nothing is returned.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DATE, -3);
        CalendarPickerView picker = screen.findViewById(R.id.date_select_calendar_view);
        // Today is already selected, so picking a day three days back makes a range from that day
        // to today.
        picker.selectDate(threeDaysAgo.getTime());
        String day = new SimpleDateFormat("yyyy-MM-dd").format(threeDaysAgo.getTime());
        // The start label updates as soon as a day is picked, before anything is submitted.
        assertEquals("开始日期：" + day, ((TextView) screen.findViewById(R.id.date_select_start)).getText().toString());

        submit.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The range comes back as two serialized Calendar extras, "start" and "end".
        Calendar start = (Calendar) result.getSerializableExtra("start");
        Calendar end = (Calendar) result.getSerializableExtra("end");
        assertEquals(day, new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()));
        // The end of the range is the day that was selected when the screen opened: today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()),
                new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
    }

    @Test
    public void imageViewerPagesThroughTheImagesOfAPage() {
        // The intent a notice page builds for its images.
        ArrayList<String> images = new ArrayList<>();
        images.add("http://127.0.0.1:9/notice/1.png");
        images.add("http://127.0.0.1:9/notice/2.png");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list_image", images);
        // Index 1 is the second of the two images, so the label reads its 1-based position over
        // the count: "2/2".
        bundle.putInt("index", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebImageActivity.class).putExtra("bundle", bundle);
        ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, intent).setup().get();

        TextView indicator = viewer.findViewById(R.id.show_web_image_indicator);
        HackyViewPager pager = viewer.findViewById(R.id.show_web_image_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());
        pager.setCurrentItem(0);
        // The page-change listener runs only after the main looper is idled, and that is when the
        // label becomes "1/2".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", indicator.getText().toString());
    }

    @Test
    public void shareCallbackScreenClosesWhenAlipayReturns() {
        // Alipay calls back into <appId>.apshare.ShareEntryActivity after a share.
        Intent callback = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ShareEntryActivity.class));
        ShareEntryActivity entry = Robolectric.buildActivity(ShareEntryActivity.class, callback).setup().get();
        // The callback screen finishes during setup and shows nothing.
        assertTrue(entry.isFinishing());
    }

    private static WebView page(ShareWebViewActivity screen) {
        // The screen adds its WebView to llyt_container at runtime, as the container's first
        // child.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.llyt_container)).getChildAt(0);
    }

    @Test
    public void webPageGetsTheSignInOnlyOnThePortalAndSharesItsLinkWithoutIt() throws Exception {
        PortalTestSupport.startPortal();
        try {
            // Signing in first gives getIntentWithUserInfo a user whose sign-in it can add.
            PortalTestSupport.signIn();
            // a scanned link to another site that names the portal in its query
            String elsewhere = "https://maps.example/route?back=" + PortalServer.baseUrl() + "/ehc-portal-web/noticeList";
            // The portal URL appears only in the query string, so the link is left exactly as it
            // was, with nothing added.
            assertEquals(elsewhere, ShareWebViewActivity.getIntentWithUserInfo(RuntimeEnvironment.getApplication(), elsewhere).getStringExtra("url"));

            // the survey list of 我的 -> 流调
            String survey = PortalServer.baseUrl() + "/ehc-portal-web/flow/examine/epidemicSurveyList";
            Intent intent = ShareWebViewActivity.getIntentWithUserInfo(RuntimeEnvironment.getApplication(), survey);
            // A portal address gets a PWEBAPPLOGIN query parameter carrying the sign-in.
            assertTrue(intent.getStringExtra("url").startsWith(survey + "?PWEBAPPLOGIN="));
            ShareWebViewActivity screen = Robolectric.buildActivity(ShareWebViewActivity.class, intent).setup().get();
            WebView page = page(screen);
            // Reporting the page as finished with the URL it loaded, sign-in included, makes the
            // screen record the share URL.
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            // The recorded share URL is the page address with the PWEBAPPLOGIN parameter removed.
            assertEquals(survey, SharePopupWindow.getShareUrl());
        } finally {
            PortalTestSupport.stopPortal();
        }
    }

    @Test
    public void webPageCameraIsForPortalPagesAndSecurePagesLoadNothingPlain() {
        ShareWebViewActivity screen = Robolectric.buildActivity(ShareWebViewActivity.class,
                ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(), ApiEndpoints.baseUrl + "/ehc-portal-web/noticeList")).setup().get();
        WebView page = page(screen);
        // Mixed content is set to never-allow, so an https page cannot load plain http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // A camera request from the portal's own origin is granted.
        assertEquals("granted", askCamera(page, ApiEndpoints.baseUrl));
        // A camera request from any other origin is denied.
        assertEquals("denied", askCamera(page, "https://video.example"));
    }

    @Test
    public void webPageLoadsALinkOnceAndLeavesBridgeMessagesToTheBridge() {
        ShareWebViewActivity screen = Robolectric.buildActivity(ShareWebViewActivity.class,
                ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(), ApiEndpoints.baseUrl + "/ehc-portal-web/noticeList")).setup().get();
        WebView page = page(screen);
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        // a link on the page: the screen loads it itself, so the page must not load it again
        String link = ApiEndpoints.baseUrl + "/ehc-portal-web/noticeDetail?id=1";
        // Returning true tells the WebView that the client has handled the link by loading it
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // a message of the page's JsBridge is no page to load
        client.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }

    /** A page of the given origin asks for the camera: what the screen answers. */
    private static String askCamera(WebView page, String origin) {
        // A one-element array lets the anonymous request below write back the answer.
        String[] answer = {"none"};
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = "granted";
            }

            @Override
            public void deny() {
                answer[0] = "denied";
            }
        });
        // Still "none" if the chrome client did not call grant or deny while onPermissionRequest
        // ran.
        return answer[0];
    }
}
