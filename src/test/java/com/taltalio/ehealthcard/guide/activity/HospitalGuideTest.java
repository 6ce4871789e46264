/*
 * Follows the hospital guide from the home tab's categories against the in-process portal, which
 * each test starts and signs into before it begins and stops when it ends. Most tests begin at
 * GuideTestSupport.firstHospitalHome, tap one menu entry by position and follow the started screen
 * with next(), then check what that screen loaded from the portal. Menu positions 0 to 4
 * correspond to the portal's menu order. The last tests cover the county category's area picker
 * and the two service tabs leading to the settlement screens.
 */
package com.taltalio.ehealthcard.guide.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hospital guide from the home tab's hospital categories: the hospital list, a hospital's home
 * with its menu grid (served by the portal, routed by the menu router) and the pages its entries
 * open; the county category's area picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalGuideTest {

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        GuideTestSupport.signIn();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * Reads a TextView in a bound row by id; the row must come from GuideTestSupport.row so it
     * exists.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hospitalHomeShowsItsMenusAndServiceTabsAndOpensTheIntroduction() throws Exception {
        // The returned home already has its nine menus loaded.
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        assertEquals("第一人民医院", ((TextView) home.findViewById(R.id.guide_hospital_name)).getText().toString());
        RecyclerView gallery = home.findViewById(R.id.index_recycler_gallery);
        // The gallery adapter is set only after the portal answers, so it is null-checked first.
        PortalTestSupport.waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getItemCount() == 2);
        RecyclerView services = home.findViewById(R.id.rv_index_service_content);
        assertEquals(2, services.getAdapter().getItemCount());   // outpatient services
        TabLayout tabs = home.findViewById(R.id.tl_index_service_table);
        // Selecting the inpatient tab changes the service list at once, from 2 items to 3.
        tabs.getTabAt(1).select();
        assertEquals(3, services.getAdapter().getItemCount());   // inpatient services

        GuideTestSupport.menu(home, 0);   // 医院介绍
        HospitalIntroActivity intro = GuideTestSupport.next(home, HospitalIntroActivity.class);
        TextView text = intro.findViewById(R.id.hospital_intro_intro);
        // The introduction arrives from the portal after the screen opens, so the test waits for
        // text to appear.
        PortalTestSupport.waitFor(() -> text.getText().length() > 0);
        assertEquals("综合性三级甲等医院，设有内、外、妇、儿等临床科室。", text.getText().toString());
    }

    @Test
    public void departmentListOpensADepartmentsIntroduction() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 1);   // 科室介绍
        MedicalDepartActivity departs = GuideTestSupport.next(home, MedicalDepartActivity.class);
        // The department list is wrapped in a container, and the RecyclerView is its first child.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) departs.findViewById(R.id.medical_depart_list)).getChildAt(0);
        PortalTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        GuideTestSupport.row(list, 1).performClick();
        MedicalDepartDetailActivity detail = GuideTestSupport.next(departs, MedicalDepartDetailActivity.class);
        assertEquals("开展胃肠、肝胆疾病的诊治与内镜检查。", ((TextView) detail.findViewById(R.id.medical_depart_intro)).getText().toString());
        TextView hospital = detail.findViewById(R.id.tv_hospital_name);
        // The introduction is already shown when the screen opens, while the hospital name only
        // arrives later.
        PortalTestSupport.waitFor(() -> "第一人民医院".equals(hospital.getText().toString()));
    }

    @Test
    public void expertTeamGroupsDoctorsByTypeAndOpensADoctor() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 2);   // 专家团队
        MedicalDoctorActivity team = GuideTestSupport.next(home, MedicalDoctorActivity.class);
        RecyclerView groups = team.findViewById(R.id.rv_expert_summary);
        // Two doctor groups; row 1 is the surgeons' group, whose nested list is laid out by row()
        // before its first doctor is tapped.
        PortalTestSupport.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        View surgeons = GuideTestSupport.row(groups, 1);
        assertEquals("外科专家", text(surgeons, R.id.tv_medical_type_name));
        RecyclerView doctors = surgeons.findViewById(R.id.rv_medical_expert_summary);
        GuideTestSupport.row(doctors, 0).performClick();
        MedicalDoctorDetailActivity doctor = GuideTestSupport.next(team, MedicalDoctorDetailActivity.class);
        assertEquals("张强", ((TextView) doctor.findViewById(R.id.tv_doctor_detail_name)).getText().toString());
    }

    @Test
    public void navigationOpensTheBuildingsWithTheirFloors() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 3);   // 院内导航
        MedicalLocationActivity location = GuideTestSupport.next(home, MedicalLocationActivity.class);
        // The route text is shown as the screen opens, with no wait.
        assertEquals("1路、10路长江中路站下车", ((TextView) location.findViewById(R.id.medical_location_load)).getText().toString());
        location.findViewById(R.id.medical_location_floor).performClick();
        MedicalBuildingActivity building = GuideTestSupport.next(location, MedicalBuildingActivity.class);
        ListView buildings = building.findViewById(R.id.medical_building_build);
        ListView floors = building.findViewById(R.id.medical_building_floor);
        // Picking building 1 swaps the floor list straight away, and it holds one floor.
        PortalTestSupport.waitFor(() -> buildings.getAdapter().getCount() == 2);
        buildings.performItemClick(null, 1, 1);   // 住院楼
        assertEquals(1, floors.getAdapter().getCount());
    }

    @Test
    public void visitRulesOpenARule() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 4);   // 就诊须知
        MedicalNoticeActivity notices = GuideTestSupport.next(home, MedicalNoticeActivity.class);
        ListView rules = notices.findViewById(R.id.medical_notice_list);
        // two rules between the list's spacer header and footer
        PortalTestSupport.waitFor(() -> rules.getAdapter().getCount() == 4);
        rules.performItemClick(null, 2, 2);
        MedicalNoticeDetailActivity rule = GuideTestSupport.next(notices, MedicalNoticeDetailActivity.class);
        // The rule reaches the detail screen as a Serializable extra.
        assertEquals("住院须知", rule.getIntent() == null ? null
                : ((com.taltalio.ehealthcard.guide.bean.MedicalGuideRuleDTO) rule.getIntent().getSerializableExtra("medicalGuideRuleDTO")).getRuleName());
    }

    @Test
    public void areaPickerListsCountiesAndAnAreaWithoutHospitalsShowsTheEmptyPage() throws Exception {
        // the home tab's 县区医院 category
        SelectAreaActivity areas = GuideTestSupport.next(GuideTestSupport.homeCategory(1), SelectAreaActivity.class);
        RecyclerView list = areas.findViewById(R.id.rv_select_item);
        PortalTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);   // 长丰县, 庐江县
        assertEquals("长丰县", text(GuideTestSupport.row(list, 0), R.id.tv_area));
        GuideTestSupport.row(list, 0).performClick();
        GuideActivity county = GuideTestSupport.next(areas, GuideActivity.class);
        RecyclerView hospitals = county.findViewById(R.id.rv_hospital);
        // The first county has one hospital.
        PortalTestSupport.waitFor(() -> hospitals.getAdapter().getItemCount() == 1);

        // The picker stays open, so its rows can still be tapped; each tap starts another
        // GuideActivity.
        GuideTestSupport.row(list, 1).performClick();
        GuideActivity empty = GuideTestSupport.next(areas, GuideActivity.class);
        // A county without hospitals shows the empty-state view once the answer comes.
        PortalTestSupport.waitFor(() -> empty.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serviceTabsOpenTheSettlementPages() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        RecyclerView services = home.findViewById(R.id.rv_index_service_content);
        // Row 1 of the outpatient tab opens outpatient settlement with chargeType "01".
        GuideTestSupport.row(services, 1).performClick();   // 门诊结算
        OutPatientBalanceActivity out = GuideTestSupport.next(home, OutPatientBalanceActivity.class);
        assertEquals("01", out.getIntent().getStringExtra("chargeType"));

        ((TabLayout) home.findViewById(R.id.tl_index_service_table)).getTabAt(1).select();
        // After the tab switch the same row position opens inpatient settlement with chargeType
        // "02".
        GuideTestSupport.row(services, 1).performClick();   // 住院结算
        InPatientBalanceActivity in = GuideTestSupport.next(home, InPatientBalanceActivity.class);
        assertEquals("02", in.getIntent().getStringExtra("chargeType"));
    }
}
