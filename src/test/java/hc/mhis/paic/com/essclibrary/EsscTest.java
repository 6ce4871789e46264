/*
 * Runs the card SDK end to end inside Robolectric. openCard starts it from a plain host activity,
 * builds the card screen from the started intent and checks that its WebView loaded the SDK url.
 * The tests then call the page's Native interface directly and read back the script the screen
 * produces, following face checking and code scanning through their own screens and back. Static
 * hooks for the test face, test frame and SDK authorization are set per test and cleared in
 * tearDown.
 */
package hc.mhis.paic.com.essclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pingan.ai.face.manager.FaceDetectorManager;
import com.valterio.plugin.PluginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import api.ApiEndpoints;
import essclib.pingan.ai.request.biap.Biap;
import faceinfo.FaceInfo;
import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;
import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;
import standin.portal.PortalServer;

/**
 * The social-security card SDK opened as EhcActivity (the home part) opens it: EsscSDK.startSdk with the
 * SDK's main url and the code the portal gave; the card page, served by the stand-in portal, calls the
 * SDK's Native object (a Robolectric WebView runs no script, so the test makes the page's calls).
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so Robolectric makes the face screen's load of the vendor's native face detector
// (not had) a no-op.
@Config(instrumentedPackages = "hc.mhis.paic.com.essclibrary.activity")
public class EsscTest {

    /**
     * Collects, in order, every string the SDK passes to the callback given to startSdk.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        PluginTestSupport.start();
        ApiEndpoints.baseUrl = PortalServer.baseUrl();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Undoes the static hooks so that a later test does not inherit authorization, a test face
        // or a test frame.
        EsscSDK.getInstance().authorize(false);
        FaceDetectorManager.setTestFace(null);
        CaptureFragment.setTestFrame(null);
        PluginTestSupport.stop();
    }

    private ESSCMainActivity openCard() {
        String url = Biap.getInstance().getMainUrl() + "?" + "signNo=S001";
        EsscSDK.getInstance().startSdk(host, url, results::add);
        // startSdk only fires an intent from the host, so the card screen is built from that
        // intent by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ESSCMainActivity.class.getName(), intent.getComponent().getClassName());
        ESSCMainActivity card = Robolectric.buildActivity(ESSCMainActivity.class, intent).setup().get();
        // The WebView's last loaded url must be exactly the one passed to startSdk, query
        // included.
        assertEquals(url, shadowOf(web(card)).getLastLoadedUrl());
        return card;
    }

    private static WebView web(Activity card) {
        return card.findViewById(R.id.essc_web_content);
    }

    /** The page's Native object, as registered on the WebView. */
    private static ESSCMainActivity page(ESSCMainActivity card) {
        // The object registered as "Native" is the card activity itself, so the test calls its
        // methods the way the page would.
        return (ESSCMainActivity) shadowOf(web(card)).getJavascriptInterface("Native");
    }

    private static String lastScript(ESSCMainActivity card) throws Exception {
        // Settling first lets posted work run, so the latest javascript: url that the screen
        // loaded is visible.
        PluginTestSupport.settle();
        return shadowOf(web(card)).getLastLoadedUrl();
    }

    @Test
    public void cardPageIsServedAndNativeAnswersIt() throws Exception {
        ESSCMainActivity card = openCard();
        try (InputStream in = new URL(shadowOf(web(card)).getLastLoadedUrl()).openStream()) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("esscJSCallNative") && html.contains("var Hybrid"));
        }

        page(card).esscJSCallNativePhoneInfo("{\"callBack\":\"onResult\"}");
        String script = lastScript(card);
        assertTrue(script, script.startsWith("javascript:Hybrid.onResult('{") && script.contains("\"operatingSystemVersion\""));

        page(card).esscJSCallNativeActionType("{\"actionType\":\"001\",\"callBack\":\"x\"}");
        // Only the actionType reaches the callback; the callBack field is left out.
        assertEquals("{\"actionType\":\"001\"}", results.get(0));

        page(card).esscJSCallNativeCloseSDK("");
        // Closing reports actionType 111 to the callback and finishes the card screen.
        assertEquals("{\"actionType\":\"111\"}", results.get(1));
        assertTrue(card.isFinishing());
    }

    @Test
    public void faceCheckAnswersThePage() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera at index 0 with Robolectric's camera shadow for the face
        // screen.
        ShadowCamera.addCameraInfo(0, front);
        EsscSDK.getInstance().authorize(true);
        FaceInfo face = new FaceInfo();
        face.imageWidth = 8;
        face.imageHeight = 8;
        // The image is 8 x 8 pixels at 1.5 bytes each, which gives 64 + 32 = 96 bytes of image
        // data.
        face.imageData = new byte[8 * 8 * 3 / 2];
        FaceDetectorManager.setTestFace(face);

        ESSCMainActivity card = openCard();
        page(card).esscJSCallNativePAFace("{\"callBack\":\"onFace\",\"faceType\":\"1\",\"aliveActions\":[\"1\"]}");
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(ESSCFaceDetectActivity.class.getName(), intent.getComponent().getClassName());
        ESSCFaceDetectActivity faceScreen = Robolectric.buildActivity(ESSCFaceDetectActivity.class, intent).setup().get();
        PluginTestSupport.settle();
        // the guide comes first; its button starts the detection
        DialogFragment guide = null;
        // Keeps the last DialogFragment found; if there is none, guide stays null and the click
        // below throws.
        for (android.app.Fragment f : faceScreen.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                guide = (DialogFragment) f;
            }
        }
        findButton((ViewGroup) guide.getView(), "开始").performClick();

        // The face screen finishes by itself once detection is done, and the card screen then
        // answers onFace with code 001.
        PluginTestSupport.waitFor(faceScreen::isFinishing);
        String script = lastScript(card);
        assertTrue(script, script.startsWith("javascript:Hybrid.onFace('{") && script.contains("\"code\":\"001\""));
    }

    @Test
    public void scannedCodeGoesBackToThePage() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("O'Brien-123", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Each set module of the QR matrix becomes an opaque black pixel, and every other
                // module an opaque white one.
                frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        CaptureFragment.setTestFrame(frame);

        ESSCMainActivity card = openCard();
        page(card).esscJSCallNativeScan("{\"callBack\":\"onScan\"}");
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(ESSCScanCodeActivity.class.getName(), intent.getComponent().getClassName());
        ESSCScanCodeActivity scan = Robolectric.buildActivity(ESSCScanCodeActivity.class, intent).setup().get();
        PluginTestSupport.waitFor(scan::isFinishing);

        // Hands the scan screen's result code and intent to the card screen, which then answers
        // the page.
        shadowOf(card).receiveResult(intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        PluginTestSupport.settle();
        // The scanned text may hold a quote: it reaches the page as one JSON string argument.
        String script = shadowOf(web(card)).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("Hybrid.onScan(") && script.endsWith(")"));
        // "Hybrid.onScan(" is 14 characters long. What lies between it and the closing parenthesis
        // is a JSON string literal, which is parsed once into a String and then again into the
        // object.
        JSONObject result = JSON.parseObject(JSON.parseObject(script.substring(14, script.length() - 1), String.class));
        assertEquals("001", result.getString("code"));
        assertEquals("O'Brien-123", result.getString("result"));
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals the given text, and
     * returns null when none matches.
     */
    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
