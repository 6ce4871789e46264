package com.taltalio.ehealthcard.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.activity.GuideActivity;
import com.taltalio.ehealthcard.guide.activity.IndexNewActivity;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.portal.PortalServer;

/** Signs in as a user does and follows the screens the app starts (guide and family tests). */
public final class GuideTestSupport {

    private GuideTestSupport() {
    }

    /** Starts the stand-in portal and points the app (its unified api and its Retrofit) at it. */
    public static void startPortal() {
        PortalTestSupport.startPortal();
        HttpClientManager.getInstance().init(PortalServer.baseUrl(), new DefaultHttpConfig());
    }

    /** Signs in with the seeded account on the login screen. */
    public static void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(PortalTestSupport.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(PortalTestSupport.PASSWORD);
        ((CheckBox) login.findViewById(R.id.cbProtocol)).setChecked(true);
        login.findViewById(R.id.login_submit).performClick();
        PortalTestSupport.waitFor(() -> SessionManager.getInstance().isLoggedIn());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Shows the screen that the given screen started last (asserting its class). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        org.junit.Assert.assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lays out the list so that its rows exist, and taps row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the hospital list as the home grid does and, from it, the first hospital's home. */
    public static IndexNewActivity firstHospitalHome() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, GuideActivity.getIntent(null, null)).setup().get();
        RecyclerView hospitals = guide.findViewById(R.id.rv_hospital);
        PortalTestSupport.waitFor(() -> hospitals.getAdapter().getItemCount() == 4);
        row(hospitals, 0).performClick();
        IndexNewActivity home = next(guide, IndexNewActivity.class);
        RecyclerView menus = home.findViewById(R.id.rv_index_menus);
        PortalTestSupport.waitFor(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() == 9);
        return home;
    }

    /** Taps the hospital home's menu entry at position i (turning to its page of eight). */
    public static void menu(IndexNewActivity home, int i) {
        RecyclerView menus = home.findViewById(R.id.rv_index_menus);
        row(menus, 0);
        menus.scrollBy(menus.getWidth() * (i / 8), 0);
        menus.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
