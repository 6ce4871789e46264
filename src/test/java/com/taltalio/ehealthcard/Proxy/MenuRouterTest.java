package com.taltalio.ehealthcard.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.home.bean.HospCategory;
import com.taltalio.ehealthcard.home.mvp_presenter.HomePresenter;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.news.bean.HealthInfoPro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ehealth.view.MedicalIndexView;
import io.reactivex.disposables.Disposable;
import standin.portal.PortalServer;

/**
 * The menu router: a menu item the portal serves, handed over as the home tab's grid hands it,
 * opens the screen its type names, after the login gate.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuRouterTest {

    /**
     * Stays null until GridView.loadMedicalIndex stores the presenter's list. servedMenu waits on
     * that change.
     */
    private List<MedicalIndexDTO> menus;

    @Before
    public void setUp() {
        PortalTestSupport.startPortal();
        // as MyApplication does at start, now on the portal's address
        HttpClientManager.getInstance().init(PortalServer.baseUrl(), new DefaultHttpConfig());
        // utilcode tracks the activities of the first Application in this JVM: track this test's one
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * Throws an AssertionError when the portal serves no menu with that exact title.
     */
    private MedicalIndexDTO servedMenu(String title) throws Exception {
        HomePresenter presenter = new HomePresenter();
        presenter.attach(new GridView());
        presenter.loadMedicalIndexMenu();
        // The presenter loads in the background, so the test polls until the stub has received the
        // list.
        PortalTestSupport.waitFor(() -> menus != null);
        for (MedicalIndexDTO menu : menus) {
            if (title.equals(menu.getTitle())) {
                return menu;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /**
     * Each call removes the intent it returns. Calling it just to drain the queue ensures that the
     * next read sees only what the following step started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webMenuAsksALoggedOutUserToLogInThenOpensThePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MedicalIndexDTO selfTest = servedMenu("健康自测");
        // Drains whatever was started before the router call, so the next intent read is the
        // router's own.
        nextStarted();

        MenuProxyHolder.getInstance().getMenuProxy().openFromIndex(main, selfTest, new Intent());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login screen is built from the router's intent, so any extras the router put in
        // reach it.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.login_username)).setText(PortalTestSupport.PHONE);
        ((EditText) loginScreen.findViewById(R.id.login_password)).setText(PortalTestSupport.PASSWORD);
        ((CheckBox) loginScreen.findViewById(R.id.cbProtocol)).setChecked(true);
        loginScreen.findViewById(R.id.login_submit).performClick();
        // The login completes asynchronously, so the test waits for the screen to finish and then
        // drains what it started.
        PortalTestSupport.waitFor(loginScreen::isFinishing);
        nextStarted();

        // The same menu is opened again, now while logged in. This time the router goes straight
        // to the page.
        MenuProxyHolder.getInstance().getMenuProxy().openFromIndex(main, selfTest, new Intent());
        Intent page = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The URL must start with the portal's selfTest path and carry PWEBAPPLOGIN=, which shows
        // the page is opened with the login.
        assertTrue(url, url.startsWith(PortalServer.baseUrl() + "/ehc-portal-web/selfTest"));
        assertTrue(url, url.contains("PWEBAPPLOGIN="));
    }

    /**
     * Only loadMedicalIndex does anything. It stores the list for servedMenu, and every other view
     * callback is a no-op.
     */
    private class GridView implements MedicalIndexView {
        @Override
        public void loadMedicalIndex(List<MedicalIndexDTO> list) {
            menus = list;
        }

        @Override
        public void loadHealthInfo(HealthInfoPro info) {
        }

        @Override
        public void loadHospCategories(List<HospCategory> list) {
        }

        @Override
        public void onError(String msg) {
        }

        @Override
        public void bind2Lifecycle(Disposable disposable) {
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showDialog() {
        }

        @Override
        public void dismissDialog() {
        }
    }
}
