package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.weight.dialog.PasswordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/**
 * Transfer to another account (the transfer hub is the home menu's "转账" item): the recipient is
 * found by phone, the payment password confirms it, the balances move and the result page opens;
 * more than the balance is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private TransferPersonActivity transfer;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        JSONObject me = PortalServer.store().account(PHONE);
        me.put("balance", "500.00");
        me.put("payPwd", "set");
        PortalServer.store().table("accounts").add(JSON.parseObject("{\"userId\":1002,\"phone\":\"13900000002\",\"name\":\"李四\","
                + "\"cards\":[{\"id\":3001,\"name\":\"李四\",\"sex\":\"1\",\"cardNo\":\"A340100000002\",\"idNo\":\"340104198503120027\"}]}"));
        PortalTestSupport.signIn();
        TransferListActivity hub = Robolectric.buildActivity(TransferListActivity.class).setup().get();
        hub.findViewById(R.id.transfer_list_transfer).performClick();
        transfer = Robolectric.buildActivity(TransferPersonActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((EditText) transfer.findViewById(R.id.transfer_person_account)).setText("13900000002");
        TextView name = transfer.findViewById(R.id.transfer_person_name);
        waitFor(() -> name.getText().length() > 0);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void thePasswordConfirmsTheTransferAndTheBalancesMove() throws Exception {
        send("100");

        waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertEquals("400.00", PortalServer.store().account(PHONE).getString("balance"));
        assertEquals("100.00", PortalServer.store().account("13900000002").getString("balance"));
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        send("600");

        waitFor(() -> ShadowToast.showedToast("转账失败"));
        assertNull(shadowOf(transfer).peekNextStartedActivity());
        assertEquals("500.00", PortalServer.store().account(PHONE).getString("balance"));
    }

    private void send(String amount) {
        ((EditText) transfer.findViewById(R.id.transfer_person_amount)).setText(amount);
        transfer.findViewById(R.id.fl_title_right).performClick();
        PasswordDialog pwd = (PasswordDialog) ShadowDialog.getLatestDialog();
        for (int digit : new int[]{1, 3, 5, 7, 9, 0}) {
            pwd.appendDigit(digit);
        }
    }
}
