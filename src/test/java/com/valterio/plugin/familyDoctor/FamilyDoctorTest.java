/*
 * Tests the family doctor plug-in's screens against the portal. It covers the routed sign summary,
 * a form's detail and its cancel, and the path from an area through a hospital and its team to
 * that team's doctors. It also covers two cases that must open nothing. Each screen after the
 * first is built by next from the intent its predecessor recorded on the application. Dialogs are
 * found by scanning the activity's fragment manager, and the server's tables are read directly to
 * show that a request took effect.
 */
package com.valterio.plugin.familyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$familyDoctor;
import com.alibaba.fastjson.JSONObject;
import com.valterio.plugin.PluginTestSupport;
import com.valterio.plugin.familyDoctor.activity.CitySummaryActivity;
import com.valterio.plugin.familyDoctor.activity.DoctorSummaryActivity;
import com.valterio.plugin.familyDoctor.activity.HospitalSummaryActivity;
import com.valterio.plugin.familyDoctor.activity.SignDetailActivity;
import com.valterio.plugin.familyDoctor.activity.SignSummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorTest {

    @Before
    public void setUp() {
        PluginTestSupport.start();
    }

    @After
    public void tearDown() {
        PluginTestSupport.stop();
    }

    /**
     * A generic findViewById, so callers get a RecyclerView without a cast.
     */
    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Waits for the row's view holder before clicking, because an unbound position has no holder
     * and the lookup returns null.
     */
    private static void clickRow(RecyclerView rv, int position) throws Exception {
        PluginTestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Fails if no activity was recorded or if the recorded one is another class, then builds the
     * recorded one through setup().
     */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void entryRouteListsSignedFormAndCancelReachesServer() throws Exception {
        // Adding the generated route group lets completion resolve the path to its destination
        // class.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$familyDoctor());
        Postcard postcard = ARouter.getInstance().build("/familyDoctor/SignSummaryActivity");
        LogisticsCenter.completion(postcard);
        assertEquals(SignSummaryActivity.class, postcard.getDestination());

        // The summary is started with the destination resolved from the route, so what runs is
        // what the route points at.
        SignSummaryActivity summary = Robolectric.buildActivity(SignSummaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())).setup().get();
        // The adapter is awaited along with the view, because getItemCount cannot be read until an
        // adapter is set.
        PluginTestSupport.waitFor(() -> summary.findViewById(R.id.rv_sign_summary) != null
                && list(summary, R.id.rv_sign_summary).getAdapter() != null);
        RecyclerView forms = list(summary, R.id.rv_sign_summary);
        assertEquals(1, forms.getAdapter().getItemCount());

        clickRow(forms, 0);
        SignDetailActivity detail = next(SignDetailActivity.class);
        detail.findViewById(R.id.rl_sign_detail_cancel).performClick();
        PluginTestSupport.settle();
        DialogFragment confirm = null;
        // The last DialogFragment found in the manager is taken as the cancel confirmation.
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = (DialogFragment) f;
            }
        }
        assertNotNull(confirm);
        // The cancel is sent by this negative button, whose id comes from the shared base UI
        // module; the wait below sees the stored form change.
        confirm.getDialog().findViewById(com.lorvivan.ehui.base_ui.R.id.tv_confirm_negative).performClick();
        // Reads the stored form straight from the server's table until its signState becomes "7".
        PluginTestSupport.waitFor(() -> "7".equals(form().getString("signState")));
        // peek rather than get leaves the recorded intent in place; after the cancel the detail
        // screen goes back to the summary.
        PluginTestSupport.waitFor(() -> {
            Intent back = shadowOf(detail).peekNextStartedActivity();
            return back != null && SignSummaryActivity.class.getName().equals(back.getComponent().getClassName());
        });
    }

    /**
     * Always reads row 0 of fdSignForms; the data holds one form, as the summary's count of one
     * shows.
     */
    private static JSONObject form() {
        return PortalServer.store().table("fdSignForms").getJSONObject(0);
    }

    @Test
    public void areaHospitalTeamLeadsToTeamDoctors() throws Exception {
        HospitalSummaryActivity hospital = firstAreaHospitals();
        clickRow(list(hospital, R.id.rc_flexible), 0);
        // The team picker is the first fragment the hospital screen adds after the row click.
        PluginTestSupport.waitFor(() -> hospital.getSupportFragmentManager().getFragments().size() > 0);
        DialogFragment teams = (DialogFragment) hospital.getSupportFragmentManager().getFragments().get(0);
        View confirm = teams.getDialog().findViewById(R.id.btn_ummary_confirm);
        confirm.performClick();

        DoctorSummaryActivity doctors = next(DoctorSummaryActivity.class);
        RecyclerView team = list(doctors, R.id.rv_doctor_summary_infos);
        // The chosen team has two doctors in the server data.
        PluginTestSupport.waitFor(() -> team.getAdapter() != null && team.getAdapter().getItemCount() == 2);
        assertEquals("立即签约", ((android.widget.TextView) doctors.findViewById(R.id.btn_doctory_summary_sign_now)).getText().toString());
    }

    /** The first area's hospital screen, its two hospitals listed. */
    private static HospitalSummaryActivity firstAreaHospitals() throws Exception {
        CitySummaryActivity city = Robolectric.buildActivity(CitySummaryActivity.class).setup().get();
        RecyclerView areas = list(city, R.id.rc_flexible);
        PluginTestSupport.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() == 2);
        clickRow(areas, 0);
        HospitalSummaryActivity hospital = next(HospitalSummaryActivity.class);
        RecyclerView hospitals = list(hospital, R.id.rc_flexible);
        PluginTestSupport.waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getItemCount() == 2);
        return hospital;
    }

    /**
     * Polls for a DialogFragment other than old, so a dialog still attached from an earlier click
     * is not mistaken for the new one; if several match, the last one wins.
     */
    private static DialogFragment newDialog(FragmentActivity activity, DialogFragment old) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        PluginTestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f != old && f instanceof DialogFragment) {
                    found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void noTeamOrNoFamilyMembersYetOpenNothing() throws Exception {
        HospitalSummaryActivity hospital = firstAreaHospitals();
        RecyclerView hospitals = list(hospital, R.id.rc_flexible);

        // 温泉街道卫生院 has no team: confirming its empty team list goes nowhere.
        hospitals.scrollToPosition(1);
        clickRow(hospitals, 1);
        DialogFragment none = newDialog(hospital, null);
        none.getDialog().findViewById(R.id.btn_ummary_confirm).performClick();
        // Null shows that confirming the empty team list recorded no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The network goes down as the team screen opens, so the family members never arrive.
        hospitals.scrollToPosition(0);
        clickRow(hospitals, 0);
        newDialog(hospital, none).getDialog().findViewById(R.id.btn_ummary_confirm).performClick();
        // The server stops after the confirm but before the doctor screen is built, so that
        // screen's requests fail.
        PortalServer.stop();
        DoctorSummaryActivity doctors = next(DoctorSummaryActivity.class);
        PluginTestSupport.settle();
        doctors.findViewById(R.id.rl_combo_role_family).performClick();
        PluginTestSupport.settle();
        // An empty fragment list shows that tapping the family role opened no dialog.
        assertTrue(doctors.getSupportFragmentManager().getFragments().isEmpty());
    }
}
