/*
 * Bottom-anchored, full-width sheet that lists map rows and opens the chosen one for a given
 * address. The constructor stores the list of map codes and the address. initView, run from
 * onCreateView, binds the three rows and hides any map row whose code is missing from the list.
 * onClick sends the chosen row to MapUtil and then dismisses. onStart sizes the window and clears
 * its background as the dialog starts.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MapSelectDialog extends DialogFragment implements View.OnClickListener {

    private View mDialog;

    private TextView mTvMapGaode;
    private TextView mTvMapBaidu;
    private TextView mTvMapCancle;

    /**
     * The codes checked are "gd" for tv_map_gaode and "bd" for tv_map_baidu; a null or empty list
     * skips the check and leaves both rows as the layout defines them.
     */
    private ArrayList<String> mapList;
    private String mAddress;

    public MapSelectDialog(ArrayList<String> mapList, String mAddress) {
        this.mapList = mapList;
        this.mAddress = mAddress;
    }

    private void initView(View mDialog) {
        mTvMapGaode = mDialog.findViewById(R.id.tv_map_gaode);
        mTvMapGaode.setOnClickListener(this);
        mTvMapBaidu = mDialog.findViewById(R.id.tv_map_baidu);
        mTvMapBaidu.setOnClickListener(this);
        mTvMapCancle = mDialog.findViewById(R.id.tv_map_cancle);
        mTvMapCancle.setOnClickListener(this);

        if (mapList != null && mapList.size() > 0) {
            //判断集合里面包不包含某一个元素？？？
            if (mapList.contains("gd")) {
                mTvMapGaode.setVisibility(View.VISIBLE);
            } else {
                mTvMapGaode.setVisibility(View.GONE);
            }

            if (mapList.contains("bd")) {
                mTvMapBaidu.setVisibility(View.VISIBLE);
            } else {
                mTvMapBaidu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_map_gaode) {
            LogUtils.e("gaode");
            // A null or empty address skips opening the map, but the dialog still dismisses below.
            if (!TextUtils.isEmpty(mAddress))
                MapUtil.openGaoDeMap(mAddress, getActivity());
        } else if (v.getId() == R.id.tv_map_baidu) {
            LogUtils.e("baidu");
            if (!TextUtils.isEmpty(mAddress))
                MapUtil.openBaiDuMap(mAddress, getActivity());
        } else if (v.getId() != R.id.tv_map_cancle) {
            return;
        }
        dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Unlike the exit and timeout dialogs, an outside touch closes this sheet without
            // opening any map.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        mDialog = inflater.inflate(R.layout.essc_dialog_mapselect, container);
        initView(mDialog);
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // The full width is applied again here with a wrap-content height as the dialog
            // starts; the transparent drawable replaces the window's default background, so only
            // the inflated layout is drawn.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));
        }
    }
}
