/*
 * Drives the medicine reminder presenters directly, without any activity. PlanGroupPresenter saves
 * a plan, then PlanListPresenter lists the plans, and both report to one Screen that implements
 * both view interfaces. Screen only stores what it receives, so each step waits until either a
 * result or an error is set. setUp signs in through PluginTestSupport and sets a user id, and
 * tearDown clears both.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.valterio.plugin.PluginTestSupport;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.mvp_presenter.PlanGroupPresenter;
import com.valterio.plugin.medicineRemind.mvp_presenter.PlanListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.disposables.Disposable;
import medicine.remind.view.DrugRemindView;
import medicine.remind.view.PlanGroupView;

/** Saves a drug plan the way PlanInfoActivity's presenter does, then lists plans as DrugRemindActivity's does. */
@RunWith(RobolectricTestRunner.class)
public class DrugPlanTest {

    /** The screens' side of the two contracts: keeps what the presenters hand over. */
    private static class Screen implements PlanGroupView, DrugRemindView {
        DrugDetailEntity.PlanDetailGroup saved;
        List<DrugPlanBaseEntity> plans;
        String error;

        /**
         * Each callback just stores its argument; showToast also fills error, so a failure
         * reported only as a toast still ends the wait.
         */
        @Override public void onPlanSaved(DrugDetailEntity.PlanDetailGroup planGroup) { saved = planGroup; }
        @Override public void onPlanDeleted() { }
        @Override public void showPlans(List<DrugPlanBaseEntity> planList) { plans = planList; }
        @Override public void onReload() { }
        @Override public void onError(String msg) { error = msg; }
        @Override public void bind2Lifecycle(Disposable disposable) { }
        @Override public void showToast(String msg) { error = msg; }
        @Override public void showDialog() { }
        @Override public void dismissDialog() { }
    }

    @Before
    public void setUp() {
        PluginTestSupport.start();
        // The user id is set after the session and cleared in tearDown, so no later test inherits
        // it.
        CommonUserInfos.getInstance().setUserId("1001");
    }

    @After
    public void tearDown() {
        CommonUserInfos.getInstance().setUserId(null);
        PluginTestSupport.stop();
    }

    @Test
    public void createdPlanIsListed() throws Exception {
        Screen screen = new Screen();
        PlanGroupPresenter save = new PlanGroupPresenter();
        save.attach(screen);
        DrugDetailEntity.PlanDetailGroup group = new DrugDetailEntity.PlanDetailGroup();
        group.setName("降压药");
        group.setStartDate("20260301");
        group.setCycles(1);
        group.setRingFlag("1");
        group.setStatus("1");
        save.savePlan(group);
        // Either field ends the wait, so a failed save stops at once instead of timing out.
        PluginTestSupport.waitFor(() -> screen.saved != null || screen.error != null);
        // The error text is passed as the assertion message, so a failed save reports its reason.
        assertNotNull(screen.error, screen.saved);
        // The saved id is read back from the same group object that was sent, and the listing is
        // later compared against it.
        assertNotNull(group.getId());

        PlanListPresenter list = new PlanListPresenter();
        list.attach(screen);
        list.loadPlans();
        PluginTestSupport.waitFor(() -> screen.plans != null || screen.error != null);
        assertNotNull(screen.error, screen.plans);
        assertEquals(1, screen.plans.size());
        // The listed entry is cast to PlanDetailGroup so its id and name can be compared with the
        // saved plan.
        DrugDetailEntity.PlanDetailGroup listed = (DrugDetailEntity.PlanDetailGroup) screen.plans.get(0);
        assertEquals(group.getId(), listed.getId());
        assertEquals("降压药", listed.getName());
    }
}
