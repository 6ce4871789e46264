/*
 * Checks that the home presenter, attached to a view that only records what it is given, fetches
 * the menus, the health info and the hospital categories from a locally started PortalServer and
 * passes each to its view callback, and that it reports an error message when the server is down.
 * setUp restarts the server, points ApiEndpoints and the HttpClientManager singleton at the new
 * address, and only then attaches the view. Results arrive asynchronously, so each test polls with
 * waitFor, which drains the Robolectric main looper between checks.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.home.bean.HospCategory;
import com.taltalio.ehealthcard.news.bean.HealthInfoPro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import api.ApiEndpoints;
import app.ehealth.view.MedicalIndexView;
import io.reactivex.disposables.Disposable;
import standin.portal.PortalServer;

/** The home tab's data: its presenter loads the menus, the health-info lists and the hospital categories from the portal. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * Every field of this recorder stays null until its callback fires, and waitFor's conditions
     * depend on that.
     */
    private final HomeView view = new HomeView();
    private final HomePresenter presenter = new HomePresenter();

    @Before
    public void setUp() {
        // Stopping first clears any server still running from an earlier test before a new one
        // starts.
        PortalServer.stop();
        ApiEndpoints.baseUrl = PortalServer.start();
        // apiUrl is derived from baseUrl, so it has to be assigned after baseUrl holds this test's
        // server address.
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
        // The client singleton is re-initialised with each test's base URL so that its requests go
        // to the server just started.
        HttpClientManager.getInstance().init(ApiEndpoints.baseUrl, new DefaultHttpConfig());
        presenter.attach(view);
    }

    @After
    public void tearDown() {
        presenter.detach();
        PortalServer.stop();
    }

    @Test
    public void homeLoadsMenusInOrderNoticesNewsAndCategories() throws Exception {
        // The three loads are started without waiting for each other and may finish in any order,
        // so the wait needs all three fields to be set.
        presenter.loadMedicalIndexMenu();
        presenter.loadHomeHealthInfo();
        presenter.loadHospitalCategory();
        waitFor(() -> view.menus != null && view.healthInfo != null && view.categories != null);

        assertNull(view.error);
        // The menu count and first entry come from the server's seeded data; the first menu's
        // Android URL is a route path with a fragment suffix.
        assertEquals(20, view.menus.size());
        assertEquals("预约挂号", view.menus.get(0).getTitle());
        assertEquals("/appointment/HospitalChoiceActivity#book", view.menus.get(0).getAndroidUrl());
        // Notices and news come newest first.
        assertEquals("关于春节期间门诊安排的通知", view.healthInfo.getNotice().get(0).getTitle());
        assertEquals(4, view.healthInfo.getNews().size());
        assertEquals("全市新增三家互联网医院", view.healthInfo.getNews().get(0).getTitle());
        assertEquals(1, view.healthInfo.getSlideshow().size());
        assertEquals("SHI", view.categories.get(0).getKey());
        assertEquals(4, view.categories.size());
    }

    @Test
    public void unreachablePortalReportsTheHomeDataFailure() throws Exception {
        // The server is stopped after setUp has configured everything, so the request fails and
        // the presenter calls onError while leaving healthInfo unset.
        PortalServer.stop();
        presenter.loadHomeHealthInfo();
        waitFor(() -> view.error != null);

        assertEquals("获取首页数据失败", view.error);
        assertNull(view.healthInfo);
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, about five seconds in all, and runs queued
     * main-looper tasks before each sleep so results posted to the main thread get delivered. The
     * final assertTrue checks the condition again, so a condition that becomes true on the last
     * round still passes, and a real timeout fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Only the data and error callbacks record anything; the lifecycle, toast and dialog callbacks
     * do nothing, because the tests check only what was loaded.
     */
    private static class HomeView implements MedicalIndexView {
        List<MedicalIndexDTO> menus;
        HealthInfoPro healthInfo;
        List<HospCategory> categories;
        String error;

        @Override
        public void loadMedicalIndex(List<MedicalIndexDTO> list) {
            menus = list;
        }

        @Override
        public void loadHealthInfo(HealthInfoPro info) {
            healthInfo = info;
        }

        @Override
        public void loadHospCategories(List<HospCategory> list) {
            categories = list;
        }

        @Override
        public void onError(String msg) {
            error = msg;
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
