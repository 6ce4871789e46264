/*
 * Shows a list of linked online accounts parsed from a data-sources string, lets the user pick
 * one, and reports the choice. The string arrives through the fragment arguments, set by
 * newInstance or setDataSources, and initData parses it through the presenter, which must be an
 * OnlineUserLinkPresenter because the inherited field is cast. The first entry starts checked and
 * is held in selectedLink; tapping a row moves the check and updates selectedLink. The finish
 * button hands selectedLink to the presenter, while the add-account button posts an event.
 */
package com.taltalio.ehealthcard.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.adapter.WrapOnlineUserAdapter;
import com.taltalio.ehealthcard.mine.bean.OnlineUserLinkDTO;
import com.taltalio.ehealthcard.mine.bean.WrapOnlineUserLinkDTO;
import com.taltalio.ehealthcard.mine.mpresenter.OnlineUserLinkPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.MessageEvent2;

public class SigninAccountListFragment extends MineBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String DATA_SOURCES_KEY = "dataSources";

    public static SigninAccountListFragment newInstance(String dataSources) {
        SigninAccountListFragment fragment = new SigninAccountListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_SOURCES_KEY, dataSources);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.bt_add_account)
    Button mAddAccount;
    @BindView(R.id.lv_account_list)
    ListView mLv;
    @BindView(R.id.bt_finish)
    Button mFinish;
    private WrapOnlineUserAdapter adapter;
    private OnlineUserLinkPresenter userLinkPresenter;
    private OnlineUserLinkDTO selectedLink;

    @Override
    protected void onInitView(Bundle savedInstanceState) {

    }

    @Override
    public void closeIME() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_signin_account_list;
    }

    @Override
    public void initData() {
        // The cast throws ClassCastException if setPresenter was given another ViewAttachable. The
        // cast and the listener setup run before the argument checks, so with missing or empty
        // data no adapter is set, selectedLink stays null, and finish passes null to the
        // presenter.
        userLinkPresenter = (OnlineUserLinkPresenter) presenter;
        mFinish.setOnClickListener(this);
        mAddAccount.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String dataSources = arguments.getString(DATA_SOURCES_KEY);
            if (StringUtils2.isEmpty(dataSources)) {
                return;
            }
            List<WrapOnlineUserLinkDTO> wrapOnlineUserLinkDTOList = userLinkPresenter.parseOnlineUserLinks(dataSources);
            // Only a non-empty list gets an adapter and an item listener. Checking index 0 up
            // front means exactly one row is checked from the start.
            if (wrapOnlineUserLinkDTOList.size() > 0) {
                wrapOnlineUserLinkDTOList.get(0).setChecked(true);
                selectedLink = wrapOnlineUserLinkDTOList.get(0).getOnlineUserLink();
                adapter = new WrapOnlineUserAdapter(getContext(), wrapOnlineUserLinkDTOList, R.layout.item_signin_account_list);
                mLv.setAdapter(adapter);
                mLv.setOnItemClickListener(this);
            }
        }
    }

    /**
     * Replaces the whole arguments bundle, while an empty string is ignored so earlier arguments
     * stay. The new value is read only on the next initData call.
     */
    public void setDataSources(String dataSources) {
        if (StringUtils2.isEmpty(dataSources)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(DATA_SOURCES_KEY, dataSources);
        setArguments(bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_finish:
                userLinkPresenter.onUserLinkSelected(selectedLink);
                break;
            case R.id.bt_add_account:
                // Posts a MessageEvent2 with code 114 for a subscriber to handle; this fragment
                // does nothing further itself.
                EventBus.getDefault().post(new MessageEvent2(114));
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        WrapOnlineUserLinkDTO wrapOnlineUserLink = (WrapOnlineUserLinkDTO) adapter.getItem(i);
        // Tapping the row that is already checked does nothing, so the selection can never be
        // cleared to none.
        if (wrapOnlineUserLink.isChecked()) {
            return;
        }

        //遍历list的长度，将已选中的设为未选中
        for (int index = 0; index < adapter.getCount(); index++) {
            // Only the first checked item found is cleared, which relies on at most one item being
            // checked at any time.
            WrapOnlineUserLinkDTO item = (WrapOnlineUserLinkDTO) adapter.getItem(index);
            if(item.isChecked()) {
                item.setChecked(false);
                break;
            }
        }
        //记录下新选中的用户
        selectedLink = wrapOnlineUserLink.getOnlineUserLink();
        //将当前选中的记录状态设为选中
        wrapOnlineUserLink.setChecked(true);
        // Redraws the rows so they reflect both changed flags.
        adapter.notifyDataSetChanged();
    }
}
