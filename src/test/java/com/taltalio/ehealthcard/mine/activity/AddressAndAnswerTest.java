/*
 * Opens two screens through ARouter paths, the way other parts of the app reach them, and checks
 * what they write to the server store. The address screen refuses an address shorter than three
 * characters, saves a valid one onto the user's first card, and loads it again when reopened. The
 * answer screen records one rating for an FAQ and then disables the other choice. route() calls
 * navigation() and then opens whatever activity that launched.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.pass;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/** The two screens opened by route: the home address (from appointment booking) and an FAQ answer. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndAnswerTest {

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    private JSONObject card() {
        return PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0);
    }

    @Test
    public void theHomeAddressIsSavedAndShownNextTime() throws Exception {
        AddressMaintainActivity page = (AddressMaintainActivity) route(ARouter.getInstance().build("/hfehc/AddressMaintainActivity"));
        // After the screen settles, save starts disabled while the field is empty.
        settle();
        assertFalse(page.btnSave.isEnabled());
        // "ab" has two characters, one below the minimum of three, so saving shows the toast and
        // the card's address stays null.
        page.etAddress.setText("ab");
        tap(page, R.id.btn_save);
        assertEquals("请至少输入3个字符", ShadowToast.getTextOfLatestToast());
        assertNull(card().getString("address"));

        settle();
        page.etAddress.setText("长江中路100号幸福小区");
        tap(page, R.id.btn_save);
        // The screen finishes only after the submit succeeds, so waiting for that means the server
        // has the address.
        waitFor(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("长江中路100号幸福小区", card().getString("address"));

        // A new instance gets the saved address from the server, which is why the field is polled
        // rather than read at once.
        AddressMaintainActivity again = (AddressMaintainActivity) route(ARouter.getInstance().build("/hfehc/AddressMaintainActivity"));
        waitFor(() -> "长江中路100号幸福小区".equals(again.etAddress.getText().toString()));
    }

    @Test
    public void anAnswerIsRatedOnce() throws Exception {
        AnswerActivity answer = (AnswerActivity) route(ARouter.getInstance().build("/hfehc/AnswerActivity").withString("faqId", "F201")
                .withString("question", "电子健康卡丢失了怎么办？").withString("answer", "<p>挂失</p>"));
        assertEquals("电子健康卡丢失了怎么办？", answer.mQuestion.getText().toString());
        answer.findViewById(R.id.rb_answer_enable).performClick();
        // The thank-you toast appears at once, while the rating reaches the server asynchronously
        // and is polled.
        assertEquals("感谢您的反馈，我们会再接再厉", ShadowToast.getTextOfLatestToast());
        waitFor(() -> faq("F201") != null && faq("F201").getJSONObject("rates") != null);
        // The enable choice is stored under the key "1" of the rates object, counted once.
        assertEquals(1, faq("F201").getJSONObject("rates").getIntValue("1"));
        // After one rating the other choice is disabled, so the screen cannot send a second
        // rating.
        assertFalse(answer.findViewById(R.id.rb_answer_useless).isEnabled());
    }

    /** Goes to a route as the app does; returns the screen it opened. */
    private static android.app.Activity route(Postcard postcard) {
        // Because navigation() is called without a context, the launch shows up in the
        // application's started-activity queue, which next() reads and opens.
        postcard.navigation();
        return MineTestSupport.next();
    }

    /**
     * Scans the faqDetails table for the id and returns null when there is no match, which the
     * polling in anAnswerIsRatedOnce allows for.
     */
    private static JSONObject faq(String id) {
        for (Object o : PortalServer.store().table("faqDetails")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
