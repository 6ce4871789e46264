/*
 * Exercises the smart guidance screens against the portal that PluginTestSupport starts. It covers
 * the route to the home page, the path from a symptom through related symptoms to a suggested
 * department, a repeated check, and the gender and age filter. The chosen department reaches the
 * test only through the listener installed in GuidanceConfig, which writes it into the one-element
 * array chosen. Screens are chained by reading the intent last recorded on the application and
 * building the next activity from it.
 */
package com.taltalio.smartguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$smartGuidance;
import com.taltalio.smartguidance.activity.HomePageActivity;
import com.taltalio.smartguidance.activity.OtherSymptomActivity;
import com.taltalio.smartguidance.activity.SelfCheckResultActivity;
import com.taltalio.smartguidance.dialog.GenderAgeDialog;
import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.valterio.plugin.PluginTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import event.UserInfoEvent;

@RunWith(RobolectricTestRunner.class)
public class SmartGuidanceTest {

    /**
     * A one-element array lets the listener lambda hand back the department it receives, because a
     * lambda cannot assign a local variable.
     */
    private final DiseaseEntity.Depart[] chosen = new DiseaseEntity.Depart[1];

    @Before
    public void setUp() {
        PluginTestSupport.start();
        // The listener keeps only the department and ignores the disease passed beside it.
        new GuidanceConfig.Builder().setListener((disease, depart) -> chosen[0] = depart).build();
    }

    @After
    public void tearDown() {
        new GuidanceConfig.Builder().build();
        PluginTestSupport.stop();
    }

    /**
     * Waits until the row at position has been bound; before the adapter's data arrives the holder
     * lookup returns null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) throws Exception {
        PluginTestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Takes the intent last recorded on the application, checks that it targets cls, and builds
     * that activity through its full lifecycle with setup().
     */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void entryOpensByRoute() {
        // Adding the generated route group by hand lets LogisticsCenter.completion resolve the
        // path into a destination class.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$smartGuidance());
        Postcard postcard = ARouter.getInstance().build("/smartGuidance/HomePageActivity");
        LogisticsCenter.completion(postcard);
        assertEquals(HomePageActivity.class, postcard.getDestination());
        // The home page is started directly, with the sex and age extras it reads.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                        .putExtra("sex", "1").putExtra("age", "30")).setup().get();
        assertNotNull(home.findViewById(R.id.vp_guidance));
    }

    @Test
    public void symptomLeadsToSuggestedDepartment() throws Exception {
        // As SymptomTableFragment opens it for the tapped symptom "头痛".
        OtherSymptomActivity other = Robolectric.buildActivity(OtherSymptomActivity.class,
                OtherSymptomActivity.newIntent("头痛", "Y01", "15-59", "1")).setup().get();
        RecyclerView others = other.findViewById(R.id.rc_flexible);
        // header + the symptoms sharing a disease with Y01 (Y02, Y03, Y05)
        PluginTestSupport.waitFor(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 4);
        // Row 0 is the header, so position 1 is the first related symptom.
        row(others, 1).itemView.performClick();
        // The title bar's right button submits the picked symptoms and records the
        // SelfCheckResultActivity intent.
        other.findViewById(R.id.iv_flexible_right).performClick();

        SelfCheckResultActivity result = next(SelfCheckResultActivity.class);
        RecyclerView diseases = result.findViewById(R.id.rc_flexible);
        // Two diseases match the submitted symptoms in the server data.
        PluginTestSupport.waitFor(() -> diseases.getAdapter() != null && diseases.getAdapter().getItemCount() == 2);
        RecyclerView departs = row(diseases, 0).itemView.findViewById(R.id.rv_depart);
        // The reservation button of the first disease's first department fires the GuidanceConfig
        // listener.
        row(departs, 0).itemView.findViewById(R.id.btn_reservation).performClick();
        assertNotNull(chosen[0]);
        assertEquals("神经内科", chosen[0].getDepartName());
    }

    @Test
    public void aSecondSymptomCheckInARowFindsTheDiseasesAgain() throws Exception {
        OtherSymptomActivity other = Robolectric.buildActivity(OtherSymptomActivity.class,
                OtherSymptomActivity.newIntent("头痛", "Y01", "15-59", "1")).setup().get();
        RecyclerView others = other.findViewById(R.id.rc_flexible);
        PluginTestSupport.waitFor(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 4);
        row(others, 1).itemView.performClick();
        // The same screen submits twice. Each round must start a new result screen whose disease
        // list again fills to two, so a second search must not come back short.
        for (int check = 0; check < 2; check++) {
            other.findViewById(R.id.iv_flexible_right).performClick();
            RecyclerView diseases = next(SelfCheckResultActivity.class).findViewById(R.id.rc_flexible);
            PluginTestSupport.waitFor(() -> diseases.getAdapter() != null && diseases.getAdapter().getItemCount() == 2);
        }
    }

    public static class Filter {
        UserInfoEvent last;

        @Subscribe
        public void onEvent(UserInfoEvent event) {
            last = event;
        }
    }

    @Test
    public void filterConfirmedWithoutScrollingKeepsTheAgeRange() throws Exception {
        Filter filter = new Filter();
        EventBus.getDefault().register(filter);
        try {
            // Age 30 falls in the second range, "15-59".
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                            .putExtra("sex", "1").putExtra("age", "30")).setup().get();
            // Waiting for the first UserInfoEvent ensures the page has posted its initial state
            // before the filter is opened.
            PluginTestSupport.waitFor(() -> filter.last != null);
            home.findViewById(R.id.tv_guidance_filter).performClick();
            // settle runs the looper several times so the dialog fragment is attached and can be
            // found by its "dialog" tag.
            PluginTestSupport.settle();
            GenderAgeDialog dialog = (GenderAgeDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
            // Confirming without touching the pickers must still post the range worked out from
            // age 30.
            dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
            assertEquals("15-59", filter.last.ageRange);
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus even when
            // an assertion fails.
            EventBus.getDefault().unregister(filter);
        }
    }
}
