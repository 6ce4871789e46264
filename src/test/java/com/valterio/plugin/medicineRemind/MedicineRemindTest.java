/*
 * Drives the medicine reminder's screens end to end under Robolectric, with plan, device and file
 * data living in the tables of PortalServer's store. Each test either seeds a plan straight into
 * the "mrPlans" table or creates one through the screens. It opens the first screen by its ARouter
 * path, then follows each started activity with next(), which consumes that start so the next call
 * sees the following one. Assertions read the store tables, so every server-side effect is awaited
 * with PluginTestSupport.waitFor rather than checked at once.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.valterio.plugin.PluginTestSupport;
import com.valterio.plugin.medicineRemind.activity.DrugInfoActivity;
import com.valterio.plugin.medicineRemind.activity.DrugRemindActivity;
import com.valterio.plugin.medicineRemind.activity.DrugSummaryActivity;
import com.valterio.plugin.medicineRemind.activity.MyTakePhotoActivity;
import com.valterio.plugin.medicineRemind.activity.PhotoViewActivity;
import com.valterio.plugin.medicineRemind.activity.PlanInfoActivity;
import com.valterio.plugin.medicineRemind.activity.PushPlanInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.portal.PortalServer;

/** The medicine reminder from its route, against the stand-in portal (the home grid's menu item names the route). */
@RunWith(RobolectricTestRunner.class)
public class MedicineRemindTest {

    /**
     * One user id serves two roles: it is set as the current user and written as the owner of
     * seeded plans, so the screens list those plans as this user's.
     */
    private static final String USER = "1001";

    @Before
    public void setUp() {
        // The support harness is started before the user id is set, and the id is cleared before
        // it stops, so no test inherits the previous one's user.
        PluginTestSupport.start();
        CommonUserInfos.getInstance().setUserId(USER);
    }

    @After
    public void tearDown() {
        CommonUserInfos.getInstance().setUserId(null);
        PluginTestSupport.stop();
    }

    /** Opens a route's screen as ARouter resolves it from the tables MyApplication registers. */
    private static <T extends Activity> T route(String path, Class<T> expected) {
        // The postcard starts with only a path; LogisticsCenter.completion fills in its
        // destination class from the registered route tables.
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        // This fails when the path resolves to a different class or none.
        assertEquals(expected, postcard.getDestination());
        // The screen is launched with an explicit intent to the resolved class and taken through
        // its whole lifecycle with setup().
        return Robolectric.buildActivity(expected, new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // peek only waits for a start without consuming it; the get call below pops it, so two
        // calls in a row expect two separate starts from the same activity.
        PluginTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target is checked by class name before the activity is built, so an unexpected
        // screen fails here rather than later on a missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static DialogFragment dialog(FragmentActivity activity) throws Exception {
        // settle lets pending work run first, so a dialog shown from a posted task is already
        // attached to the fragment manager.
        PluginTestSupport.settle();
        DialogFragment found = null;
        // Every fragment is scanned and the last DialogFragment whose dialog exists wins, so
        // fragments that are added but not showing are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                found = (DialogFragment) f;
            }
        }
        // With no showing dialog the helper fails instead of returning null.
        assertNotNull(found);
        return found;
    }

    private static JSONArray plans() {
        // Returns the live table, so the size and contents seen by later calls change as the
        // portal stores, edits or deletes plans.
        return PortalServer.store().table("mrPlans");
    }

    /** A plan of USER starting today with one drug taken at 00:00 (due all day). */
    private static JSONObject seedPlan() {
        // A single timetable slot at "0000" with status "1"; the tests later wait for this same
        // slot's status to become "3" once the dose is taken.
        JSONObject slot = new JSONObject();
        slot.put("time", "0000");
        slot.put("status", "1");
        JSONArray slots = new JSONArray();
        slots.add(slot);
        JSONObject setting = new JSONObject();
        // The drug's planId points back to the plan's id "70", which the edit test also uses to
        // address this plan.
        setting.put("id", "71");
        setting.put("planId", "70");
        setting.put("medicineName", "阿司匹林");
        setting.put("dosage", "1 片");
        setting.put("times", 1);
        setting.put("timetables", slots);
        JSONArray settings = new JSONArray();
        settings.add(setting);
        JSONObject plan = new JSONObject();
        plan.put("id", "70");
        plan.put("userId", USER);
        plan.put("name", "高血压");
        // The start date is today in the yyyyMMdd form, so the plan counts as running on the day
        // the test runs.
        plan.put("startDate", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        plan.put("cycles", 0);
        plan.put("ringFlag", "1");
        plan.put("status", "1");
        plan.put("settingDTOs", settings);
        // The object is added to the table and also returned, so callers can watch fields of this
        // same object change.
        plans().add(plan);
        return plan;
    }

    private static JSONObject slot(JSONObject plan) {
        // The first timetable of the first drug, which for a seeded plan is its only dose.
        return plan.getJSONArray("settingDTOs").getJSONObject(0).getJSONArray("timetables").getJSONObject(0);
    }

    @Test
    public void entryRegistersDeviceAndListsPlans() throws Exception {
        seedPlan();
        DrugRemindActivity remind = route("/medicineRemind/DrugRemindActivity", DrugRemindActivity.class);
        RecyclerView list = remind.findViewById(R.id.rv_medicine_common_summary);
        // Two items are expected for one seeded plan: position 0 holds the plan name row and
        // position 1 the drug row, as the asserts below check.
        PluginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Opening the screen also leaves a row for this user in "mrDevices".
        assertEquals(USER, PortalServer.store().table("mrDevices").getJSONObject(0).getString("userId"));
        // An explicit measure and a 1000x2000 layout give the RecyclerView room to bind view
        // holders; the wait below still allows the second row to bind later.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        PluginTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("高血压", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_malady_name)).getText().toString());
        assertEquals("阿司匹林", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_drug_name)).getText().toString());

        // Tapping the drug row, not the plan row, is what opens the summary screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        DrugSummaryActivity summary = next(remind, DrugSummaryActivity.class);
        RecyclerView drugs = summary.findViewById(R.id.rv_medicine_common_summary);
        drugs.measure(0, 0);
        drugs.layout(0, 0, 1000, 2000);
        PluginTestSupport.waitFor(() -> drugs.findViewHolderForAdapterPosition(0) != null);
        // Each dose appears as a child of this LinearLayout, in timetable order.
        LinearLayout doses = drugs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_remind_summary_journey);
        // The slot time "0000" is shown as "00:00".
        assertEquals("00:00", ((TextView) doses.getChildAt(0).findViewById(R.id.tv_journey_tip)).getText().toString());
        // a tap on a due dose marks it taken on the server
        doses.getChildAt(0).findViewById(R.id.cb_journey_status).performClick();
        // The status is read from the store, not from the screen, so this passes only once the
        // portal has recorded the change.
        PluginTestSupport.waitFor(() -> "3".equals(slot(plans().getJSONObject(0)).getString("status")));
    }

    @Test
    public void newPlanThenDrugWithPhotoIsSaved() throws Exception {
        DrugRemindActivity remind = route("/medicineRemind/DrugRemindActivity", DrugRemindActivity.class);
        // no plan yet: the tip shows
        PluginTestSupport.waitFor(() -> remind.findViewById(R.id.rl_medicine_common_tip).getVisibility() == View.VISIBLE);
        remind.findViewById(R.id.btn_medicine_safe_add_plan).performClick();
        PlanInfoActivity planInfo = next(remind, PlanInfoActivity.class);
        ((EditText) planInfo.findViewById(R.id.et_malady_plan_name)).setText("感冒");
        planInfo.findViewById(R.id.btn_plan_info_submit).performClick();
        // The submit only counts once the portal holds exactly one plan.
        PluginTestSupport.waitFor(() -> plans().size() == 1);
        assertEquals("感冒", plans().getJSONObject(0).getString("name"));

        // After a plan is saved, the plan screen goes on to the drug form.
        DrugInfoActivity drugInfo = next(planInfo, DrugInfoActivity.class);
        // an empty drug name shows the app's message and sends nothing
        drugInfo.findViewById(R.id.btn_add_drug_submit).performClick();
        PluginTestSupport.settle();
        // settle lets the toast be posted before its text is read; no new drug appears in
        // "mrPlans" at this point.
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());

        ((EditText) drugInfo.findViewById(R.id.iv_add_drug_name)).setText("板蓝根");
        drugInfo.findViewById(R.id.tv_drug_info_dosage).performClick();
        // Tapping the dosage field opens a dialog fragment for the amount.
        DialogFragment dosage = dialog(drugInfo);
        ((EditText) dosage.getDialog().findViewById(R.id.et_dosage_input)).setText("2");
        dosage.getDialog().findViewById(R.id.btn_source_num_confirm).performClick();
        // The dialog takes only the number "2"; the label shows it with the unit appended, and the
        // same string is stored as the dosage.
        assertEquals("2 片", ((TextView) drugInfo.findViewById(R.id.tv_drug_info_dosage)).getText().toString());

        drugInfo.findViewById(R.id.tv_create_remind_add_times).performClick();
        PluginTestSupport.settle();
        // The time picker is not a dialog fragment, so its confirm button is looked up in the
        // window's decor view.
        ViewGroup decor = (ViewGroup) drugInfo.getWindow().getDecorView();
        decor.findViewById(R.id.btnSubmit).performClick();
        PluginTestSupport.settle();
        // Confirming the picker once adds one reminder time, shown as "1 次".
        assertEquals("1 次", ((TextView) drugInfo.findViewById(R.id.tv_create_remind_time_count)).getText().toString());

        // the photo: camera screen, shutter, back on the form
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        drugInfo.findViewById(R.id.iv_add_drug_pic).performClick();
        MyTakePhotoActivity camera = next(drugInfo, MyTakePhotoActivity.class);
        // The shutter is found by its text inside camera_view; a missing button would leave
        // shutter null and fail on the click.
        android.widget.Button shutter = findButton((ViewGroup) camera.findViewById(R.id.camera_view), "拍照");
        shutter.performClick();
        // The camera screen finishing is the sign that the photo was taken and handed back.
        PluginTestSupport.waitFor(camera::isFinishing);
        // the taken photo now opens full size
        drugInfo.findViewById(R.id.iv_add_drug_pic).performClick();
        // With a photo set, the same image view now opens PhotoViewActivity; its intent is
        // consumed here, so the next next() call sees only later starts.
        Intent photo = shadowOf(drugInfo).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The extra must name a file on disk holding at least one byte.
        assertTrue(new java.io.File(photo.getStringExtra("imagePath")).length() > 0);
        Robolectric.buildActivity(PhotoViewActivity.class, photo).setup();

        drugInfo.findViewById(R.id.btn_add_drug_submit).performClick();
        // The drug lands inside the plan's settingDTOs list, not in a table of its own.
        PluginTestSupport.waitFor(() -> plans().getJSONObject(0).getJSONArray("settingDTOs").size() == 1);
        JSONObject drug = plans().getJSONObject(0).getJSONArray("settingDTOs").getJSONObject(0);
        assertEquals("板蓝根", drug.getString("medicineName"));
        assertEquals("2 片", drug.getString("dosage"));
        assertEquals(1, drug.getJSONArray("timetables").size());
        // A fileUrl on the drug and one row in "mrFiles" show the photo was uploaded with the
        // drug.
        assertNotNull(drug.getString("fileUrl"));
        assertEquals(1, PortalServer.store().table("mrFiles").size());

        // "added, add another?" - no: the plan's drug list opens
        // (the portal stores the drug before the app hears back: wait for the question itself, not the loading dialog)
        PluginTestSupport.waitFor(() -> drugInfo.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().findViewById(com.lorvivan.ehui.base_ui.R.id.tv_confirm_negative) != null));
        // The wait above only proves a dialog with the negative button exists; dialog() then
        // returns the last showing one.
        DialogFragment again = dialog(drugInfo);
        // Declining to add another drug leads to the plan's drug summary.
        again.getDialog().findViewById(com.lorvivan.ehui.base_ui.R.id.tv_confirm_negative).performClick();
        next(drugInfo, DrugSummaryActivity.class);
    }

    @Test
    public void editedPlanIsRenamedThenDeleted() throws Exception {
        seedPlan();
        com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailGroup group =
                new com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailGroup();
        // Id "70" matches the seeded plan, so the rename and delete below act on that row.
        group.setId("70");
        group.setName("高血压");
        group.setStartDate("20260301");
        // newIntent("editModel", group) opens the plan screen as an edit of an existing plan.
        PlanInfoActivity planInfo = Robolectric.buildActivity(PlanInfoActivity.class,
                PlanInfoActivity.newIntent("editModel", group)).setup().get();
        ((EditText) planInfo.findViewById(R.id.et_malady_plan_name)).setText("血压");
        planInfo.findViewById(R.id.btn_plan_info_submit).performClick();
        PluginTestSupport.waitFor(() -> "血压".equals(plans().getJSONObject(0).getString("name")));
        // Saving an edit goes back to the list; that start is consumed here, so the start after
        // the delete is a second one.
        next(planInfo, DrugRemindActivity.class);
        // The toolbar's right icon asks to delete the plan.
        planInfo.findViewById(com.lorvivan.ehui.base_ui.R.id.iv_flexible_right).performClick();
        DialogFragment confirm = dialog(planInfo);
        // In this confirm dialog the negative button is the one that deletes, as the empty table
        // below shows.
        confirm.getDialog().findViewById(com.lorvivan.ehui.base_ui.R.id.tv_confirm_negative).performClick();
        PluginTestSupport.waitFor(plans()::isEmpty);
        // The check on the class name repeats next()'s own check on the second start.
        assertEquals(DrugRemindActivity.class.getName(), next(planInfo, DrugRemindActivity.class).getClass().getName());
    }

    @Test
    public void pushedDoseTakenIsStoredAndListGoesBack() throws Exception {
        JSONObject plan = seedPlan();
        PushPlanInfoActivity push = route("/medicineRemind/PushPlanInfoActivity", PushPlanInfoActivity.class);
        TextView tip = push.findViewById(R.id.tv_push_tip);
        // The tip reads "1/1" for the seeded plan with its one due dose.
        PluginTestSupport.waitFor(() -> "1/1".equals(tip.getText().toString()));
        push.findViewById(R.id.btn_drug_taken).performClick();
        // The wait is on the slot of the very object seedPlan put into the table.
        PluginTestSupport.waitFor(() -> "3".equals(slot(plan).getString("status")));
        next(push, DrugRemindActivity.class);
    }

    /**
     * Depth-first search through nested view groups; returns the first Button whose text equals
     * the given text, or null when none does.
     */
    private static android.widget.Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.Button && text.contentEquals(((android.widget.Button) child).getText())) {
                return (android.widget.Button) child;
            }
            if (child instanceof ViewGroup) {
                android.widget.Button found = findButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
