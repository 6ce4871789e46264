/*
 * Runs the family-member screens against the in-process portal, which each test starts and signs
 * into before it begins and stops when it ends, so the store always holds the user's account and
 * one seeded member link. Assertions read the portal's "families" table through links(), so they
 * check what the server stored rather than only what a screen shows. GuideTestSupport.next follows
 * the screens the app opens, and PortalTestSupport.waitFor or settle covers answers that arrive
 * later. The flows cover the onboarding guide, taking over a member's card, adding members by ID
 * number, by a new phone and by phone search, renaming and removing a relation, and the detail
 * screen with its paged transfers.
 */
package com.taltalio.ehealthcard.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/** Family accounts of the signed-in user (seeded with one member, his mother 王秀兰). */
@RunWith(RobolectricTestRunner.class)
public class FamilyAccountsTest {

    /**
     * Signing in also re-enables ButterKnife clicks and clears the screens the login started, so
     * next() in a test only sees launches made by that test.
     */
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        GuideTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so one failing test does not leave the portal
        // running.
        PortalTestSupport.stopPortal();
    }

    /** The member links the portal holds for the user, as "name:honorific". */
    private static String links() {
        // Builds "name:honorific" pairs separated by commas, e.g. "A:x,B:null". A link with no
        // honorific appends "null" through StringBuilder, and an empty table yields "".
        StringBuilder sb = new StringBuilder();
        JSONArray families = PortalServer.store().table("families");
        for (Object o : families) {
            JSONObject link = (JSONObject) o;
            // The comma goes in only once something has been written, so there is none before the
            // first pair; the name comes from the account that the link's toPhone points at.
            sb.append(sb.length() == 0 ? "" : ",").append(PortalServer.store().account(link.getString("toPhone")).getString("name"))
                    .append(':').append(link.getString("honorific"));
        }
        return sb.toString();
    }

    private static ListView members(FamilyListActivity list) throws Exception {
        ListView rows = list.findViewById(R.id.lv_family_infos);
        // Rows are filled in from a portal answer, so this waits for the adapter to have any
        // before laying out.
        PortalTestSupport.waitFor(() -> rows.getAdapter().getCount() > 0);
        // Without a measure and layout pass the ListView has no child views, and getChildAt(0) in
        // the callers would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void guideAddsTheHouseholdMembersPickedAndListsThem() throws Exception {
        // The guide is reached the way a user reaches it: through the mine tab's family entry.
        FamilyGuideActivity guide = GuideTestSupport.next(GuideTestSupport.mineEntry(R.id.to_family), FamilyGuideActivity.class);
        // the household register's members arrive (the button offers them only once they have)
        java.lang.reflect.Field members = FamilyGuideActivity.class.getDeclaredField("mFamilyInlineSummary");
        members.setAccessible(true);
        PortalTestSupport.waitFor(() -> members.get(guide) != null);
        guide.findViewById(R.id.bt_start_use).performClick();

        FamilyInlineActivity inline = GuideTestSupport.next(guide, FamilyInlineActivity.class);
        // Called directly with a null view, as the click handler would be.
        inline.familyInlineNext(null);   // both suggested members stay ticked
        // Three links means the seeded one plus the two suggested members; the two added ones have
        // no honorific yet, hence "null".
        PortalTestSupport.waitFor(() -> links().split(",").length == 3);
        assertEquals("王秀兰:妈妈,李建国:null,李小明:null", links());

        FamilyListActivity list = GuideTestSupport.next(inline, FamilyListActivity.class);
        assertEquals(3, members(list).getAdapter().getCount());
    }

    @Test
    public void takingOverAMembersAccountSwitchesTheSessionToHerCard() throws Exception {
        FamilyListActivity list = Robolectric.buildActivity(FamilyListActivity.class, FamilyListActivity.getIntent(false)).setup().get();
        // The first row's transfer icon asks for confirmation in a dialog, and nothing happens
        // until that dialog is confirmed.
        members(list).getChildAt(0).findViewById(R.id.iv_link_trans).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        // Both the app's session and the portal's record of the user's current card must move to
        // the member's card id.
        PortalTestSupport.waitFor(() -> "2002".equals(SessionManager.getInstance().getCurrentCardId()));
        assertEquals("2002", PortalServer.store().account(PortalTestSupport.PHONE).getJSONObject("currentCard").getString("id"));
        // the new session's sign-in event closes the list
        PortalTestSupport.waitFor(list::isFinishing);
    }

    @Test
    public void addsAMemberByNameAndIdNumberAndRefusesAWrongName() throws Exception {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        EditText name = add.findViewById(R.id.et_add_member_input_name);
        // With every field empty the ID number is checked first, so its toast is the one shown.
        add.findViewById(R.id.bt_add_member_submit).performClick();   // nothing filled in
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // a valid ID number with no name yet fills in the card holder's name
        ((EditText) add.findViewById(R.id.et_add_member_input_id)).setText("340104196001011219");
        // A valid ID number with an empty name triggers a lookup that fills the name in; settle
        // lets the rest of that lookup finish before the name is edited below.
        PortalTestSupport.waitFor(() -> "李建国".equals(name.getText().toString()));
        PortalTestSupport.settle();

        // A name that does not match the ID number is refused by the portal after confirming, and
        // no link is added.
        name.setText("李建");
        add.findViewById(R.id.bt_add_member_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        PortalTestSupport.waitFor(() -> "姓名与身份证号不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王秀兰:妈妈", links());

        // With the matching name the submit succeeds, the screen finishes, and the new link has no
        // honorific.
        name.setText("李建国");
        add.findViewById(R.id.bt_add_member_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        PortalTestSupport.waitFor(() -> add.isFinishing());
        assertEquals("王秀兰:妈妈,李建国:null", links());
        // On success the screen also opens the family list; next() asserts that.
        GuideTestSupport.next(add, FamilyListActivity.class);
    }

    @Test
    public void addsANewPersonByNameAndIdNumberAfterTheirPhonesCode() throws Exception {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_add_member_input_name)).setText("赵思远");
        ((EditText) add.findViewById(R.id.et_add_member_input_id)).setText("340102199203154534");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900000009");
        // The verification code must be sent before submitting, because that success toast is what
        // this step waits for.
        add.findViewById(R.id.btnRequestVerifyCode).performClick();
        PortalTestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // The phone belongs to no account yet, so submitting adds a new person who is linked
        // without an honorific.
        add.findViewById(R.id.bt_add_member_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        PortalTestSupport.waitFor(add::isFinishing);
        assertEquals("王秀兰:妈妈,赵思远:null", links());
    }

    @Test
    public void memberRelationIsRenamedThenTheMemberRemoved() throws Exception {
        FamilyListActivity list = Robolectric.buildActivity(FamilyListActivity.class, FamilyListActivity.getIntent(false)).setup().get();
        // The first row's modify area opens the relation editor for that member.
        members(list).getChildAt(0).findViewById(R.id.fl_link_modify_layout).performClick();
        EditFamilyRelationActivity edit = GuideTestSupport.next(list, EditFamilyRelationActivity.class);

        ((EditText) edit.findViewById(R.id.et_relation_input)).setText("老妈");
        edit.findViewById(R.id.bt_edit_family_relation_submit).performClick();
        PortalTestSupport.waitFor(() -> "王秀兰:老妈".equals(links()));

        edit.findViewById(R.id.tv_edit_relation_delete).performClick();
        // settle lets the delete confirmation dialog appear before it is fetched as the latest
        // one.
        PortalTestSupport.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm_positive).performClick();
        // Removing the only member empties the table and also clears the user's current card in
        // the store.
        PortalTestSupport.waitFor(() -> links().isEmpty());
        assertNull(PortalServer.store().account(PortalTestSupport.PHONE).getJSONObject("currentCard"));
    }

    /** The family list's first member, opened. */
    private static FamilyDetailInfoActivity firstMemberDetail() throws Exception {
        FamilyListActivity list = Robolectric.buildActivity(FamilyListActivity.class, FamilyListActivity.getIntent(false)).setup().get();
        ListView rows = members(list);
        // Works only on a laid-out list, because the row view passed here comes from members();
        // position and id are both 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return GuideTestSupport.next(list, FamilyDetailInfoActivity.class);
    }

    @Test
    public void memberDetailShowsTheTransfersAndChangesTheRelation() throws Exception {
        FamilyDetailInfoActivity detail = firstMemberDetail();
        assertEquals("王秀兰(妈妈)", ((TextView) detail.findViewById(R.id.item_name_tv)).getText().toString());
        // The transfer list sits inside a refresh container as its first child, so the container
        // is read by id and the RecyclerView is taken from it.
        RecyclerView transfers = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.rc_tran_record)).getChildAt(0);
        PortalTestSupport.waitFor(() -> transfers.getAdapter().getItemCount() == 1);

        detail.findViewById(R.id.bt_edit).performClick();
        FamilyRelationModifyActivity modify = GuideTestSupport.next(detail, FamilyRelationModifyActivity.class);
        GridView relations = modify.findViewById(R.id.gv_family_relations);
        // Three relation groups load from the portal; item 2 opens a dialog with two choices, and
        // its second child is the one tapped.
        PortalTestSupport.waitFor(() -> relations.getAdapter().getCount() == 3);
        relations.performItemClick(null, 2, 2);   // 配偶: two choices
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.change_relation_layout);
        assertEquals("妻子", ((TextView) choices.getChildAt(1)).getText().toString());
        choices.getChildAt(1).performClick();
        modify.findViewById(R.id.bt_commit).performClick();
        // The chosen relation replaces the honorific that is stored, and after committing the
        // screen goes back to the family list.
        PortalTestSupport.waitFor(() -> "王秀兰:妻子".equals(links()));
        GuideTestSupport.next(modify, FamilyListActivity.class);
    }

    @Test
    public void memberDetailAddsTheNextPageOfTransfersOnAPullUp() throws Exception {
        FamilyDetailInfoActivity detail = firstMemberDetail();
        ViewGroup refresh = detail.findViewById(R.id.rc_tran_record);
        RecyclerView transfers = (RecyclerView) refresh.getChildAt(0);
        PortalTestSupport.waitFor(() -> transfers.getAdapter().getItemCount() == 1);
        // 20 more transfers, so there are 21: one more than a page holds
        JSONArray trans = PortalServer.store().table("familyTrans");
        for (int i = 2; i <= 21; i++) {
            JSONObject copy = (JSONObject) trans.getJSONObject(0).clone();
            copy.put("orderNo", "TR" + i);
            trans.add(copy);
        }

        // Down and move share one timestamp; the events go straight to onInterceptTouchEvent so
        // the container sees a drag. A y of 0 to 1000 is a pull down (refresh), and 1000 to 0 is a
        // pull up (load more).
        long t = SystemClock.uptimeMillis();
        // pulled down: the first page
        refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        // The refresh reloads the first page, which now holds 20 rows.
        PortalTestSupport.waitFor(() -> transfers.getAdapter().getItemCount() == 20);
        // scrolled to the last row and pulled up: the next page is added
        GuideTestSupport.row(transfers, 19);
        refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 0, 0));
        // 20 rows already shown plus the 1 left on the next page gives 21.
        PortalTestSupport.waitFor(() -> transfers.getAdapter().getItemCount() == 21);
    }

    @Test
    public void addsAMemberFoundByPhoneAfterPickingTheRelation() throws Exception {
        // nothing in the app starts this host of the relation-first add flow; opened as it is
        AddMemberMainActivity host = Robolectric.buildActivity(AddMemberMainActivity.class).setup().get();
        // settle lets the relation grid's request run before the grid is checked.
        PortalTestSupport.settle();
        GridView relations = host.findViewById(R.id.gv_family_relations);
        PortalTestSupport.waitFor(() -> relations.getAdapter().getCount() == 3);
        // Group 0 has two choices; the first is picked, and it is the honorific stored further
        // down.
        relations.performItemClick(null, 0, 0);   // 父母: two choices
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.change_relation_layout)).getChildAt(0).performClick();
        host.findViewById(R.id.bt_next).performClick();   // on to the phone step
        PortalTestSupport.settle();

        ((EditText) host.findViewById(R.id.et_id_num_input)).setText("1390000");
        host.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.et_id_num_input)).setText("13900000000");
        host.findViewById(R.id.submit).performClick();
        // An unknown phone leaves the seeded link as the only one.
        PortalTestSupport.settle();   // no account has that phone: nothing is linked
        assertEquals("王秀兰:妈妈", links());
        ((EditText) host.findViewById(R.id.et_id_num_input)).setText("13800000003");
        host.findViewById(R.id.submit).performClick();
        // The found account is linked with the relation chosen earlier.
        PortalTestSupport.waitFor(() -> links().split(",").length == 2);
        assertEquals("王秀兰:妈妈,李建国:爸爸", links());
        PortalTestSupport.settle();
        // settle lets the success handling finish, and then the host opens the family list.
        GuideTestSupport.next(host, FamilyListActivity.class);
    }
}
