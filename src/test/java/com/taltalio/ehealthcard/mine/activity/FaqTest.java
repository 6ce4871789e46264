/*
 * One Robolectric test of the help page, run signed in with the seed account. It checks the
 * greeting with the user's name, the tabs built from the portal's questions, and the question list
 * narrowing when a tab is picked. It then opens a question's answer and finally the feedback
 * screen.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.MineTestSupport.pass;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help page (mine tab, FAQ entry): categories as tabs, questions, an answer, the feedback button. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    @Test
    public void categoriesQuestionsAndAnswer() throws Exception {
        FaqActivity faq = open(FaqActivity.class, new Intent());
        // The greeting embeds the seed account's user name, 测试用户.
        assertEquals("测试用户，您好！请问有什么可以帮您？", faq.mUserName.getText().toString());
        // the hot list first (every question in use), then one tab per category in use
        waitFor(() -> faq.mFaqTab.getTabCount() == 3);
        // With two categories in use, the hot list first shows all three seeded questions.
        waitFor(() -> faq.mSummaryRv.getAdapter() != null && faq.mSummaryRv.getAdapter().getItemCount() == 3);
        // The order of the two category tabs is not fixed. card is the index of 电子健康卡, either 1 or
        // 2, and 3 - card gives the other one (1 gives 2, 2 gives 1).
        int card = "电子健康卡".equals(faq.mFaqTab.getTabAt(1).getText().toString()) ? 1 : 2;
        assertEquals("电子健康卡", faq.mFaqTab.getTabAt(card).getText().toString());
        assertEquals("账号问题", faq.mFaqTab.getTabAt(3 - card).getText().toString());

        faq.mFaqTab.getTabAt(card).select();
        // Picking the card category leaves one question.
        waitFor(() -> faq.mSummaryRv.getAdapter().getItemCount() == 1);
        // RecyclerView creates view holders only when laid out. Without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        faq.mSummaryRv.measure(0, 0);
        faq.mSummaryRv.layout(0, 0, 1080, 1920);
        faq.mSummaryRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AnswerActivity answer = (AnswerActivity) next();
        assertEquals("电子健康卡丢失了怎么办？", answer.mQuestion.getText().toString());

        // Lets time pass after the tap on the question before tapping the feedback button.
        pass(1000);
        tap(faq, R.id.bt_faq_feedback);
        assertEquals(FeedbackActivity.class, next().getClass());
    }
}
