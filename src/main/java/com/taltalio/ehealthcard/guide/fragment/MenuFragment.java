/*
 * Shows the guide's menu entries in a four-column grid and passes a tapped entry to the shared
 * menu proxy. updateMenus stores the guide and charge type, then refills in place the list that
 * was given to the adapter constructor. If it runs before onInitView, only the list is filled, and
 * the adapter built from that list later shows it. A tap opens the entry only when it has a
 * non-empty Android url, handing over an Intent with the medical id, guide, merchant id and charge
 * type; any other tap shows a toast.
 */
package com.taltalio.ehealthcard.guide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.Proxy.MenuProxyHolder;
import com.taltalio.ehealthcard.guide.adapter.SimpleMenuAdapter;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment {

    @BindView(R.id.index_menu)
    RecyclerView mMenuRecycle;
    SimpleMenuAdapter adapter;
    /**
     * Cleared and refilled by updateMenus but never reassigned, so it stays the list passed to the
     * adapter.
     */
    List<MedicalGuideMenuDTO> menus = new ArrayList<>();
    /**
     * Stored by updateMenus and sent as the "chargeType" extra when an entry is opened.
     */
    String chargeType;
    MedicalGuideDTO medicalGuide;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // 菜单列表
        adapter = new SimpleMenuAdapter(getActivity(), R.layout.item_index_menu, menus);
        // 菜单列表列数
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mMenuRecycle.setLayoutManager(manager);
        mMenuRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideMenuDTO>() {
            @Override
            public void onItemClick(View v, MedicalGuideMenuDTO item, int position) {
                // A null item or an empty Android url falls to the toast branch, so the proxy only
                // gets entries that have a url.
                if (item != null && !StringUtils2.isEmpty(item.getIsAndroidUrl())) {
                    Intent intent = new Intent();
                    // Appending "" turns the medical id into a String extra.
                    intent.putExtra("medicalId", item.getMedicalId() + "");
                    intent.putExtra("medicalGuideDTO", medicalGuide);
                    intent.putExtra("merchId", medicalGuide.getMerchId());
                    intent.putExtra("chargeType", chargeType);
                    // The cast needs the host Activity to be a BaseActivity; any other host throws
                    // ClassCastException here.
                    MenuProxyHolder.getInstance().getMenuProxy().openFromGuideMenu((BaseActivity) getActivity(), item, medicalGuide, intent);
                } else {
                    ToastUtils2.show("敬请期待");
                }
            }

        });

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_menu;
    }

    /**
     * Replaces the whole menu, not merges: a null menuData leaves the grid empty.
     */
    public void updateMenus(List<MedicalGuideMenuDTO> menuData, MedicalGuideDTO medicalGuideDTO, String chargeType) {
        this.chargeType = chargeType;
        this.medicalGuide = medicalGuideDTO;
        menus.clear();
        if (menuData != null) {
            menus.addAll(menuData);
        }
        // The adapter is null until onInitView has run, and skipping the notify then is harmless.
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
