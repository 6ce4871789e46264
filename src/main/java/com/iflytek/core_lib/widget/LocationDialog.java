/*
 * Bottom dialog that lets the user choose one of three map apps to navigate to a location. The
 * constructor inflates the layout, wires the three rows and a close icon, and makes the window
 * full width, transparent, animated and anchored to the bottom. showWithDialog stores the
 * destination in fields and then shows the dialog. Each row's click passes those fields to the
 * matching MapUtil method and then dismisses the dialog.
 */
package com.iflytek.core_lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iflytek.core_lib.R;
import com.iflytek.core_lib.util.MapUtil;

/**
 * 地图选择
 */
public class LocationDialog extends Dialog {

    /**
     * Kept from the constructor and passed to MapUtil, so each launch and toast uses this context.
     */
    private Context mContext;
    //纬度
    private String lat;
    //经度
    private String lon;
    //地址
    private String addressName;


    public LocationDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initClick(View view){

        RelativeLayout rlBaidu = view.findViewById(R.id.rl_bd);
        RelativeLayout rlGaode = view.findViewById(R.id.rl_gd);
        RelativeLayout rlTencent = view.findViewById(R.id.rl_tx);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        //百度
        rlBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the values from the latest showWithDialog
                // call are used. Before any such call they are null.
                MapUtil.openBaidu(mContext, lat, lon, addressName);
                // Dismisses even when the app is missing and only a toast was shown.
                dismissFilterDialog();
            }
        });

        //高德
        rlGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtil.openGaoDe(mContext, lat, lon, addressName);
                dismissFilterDialog();
            }
        });

        //腾讯
        rlTencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtil.openTencent(mContext, lat, lon, addressName);
                dismissFilterDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFilterDialog();
            }
        });
    }

    private void initView(Context context){

        mContext = context;
        // Lets this window draw the system bar backgrounds itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Inflated with a null parent, so the window attributes set below decide the size instead
        // of the root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_locaiton, null);

        initClick(view);
        setContentView(view);

        Window window = getWindow();
        // Together with the MATCH_PARENT width, removing the decor padding makes the sheet span
        // the screen from edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT); // 设置window背景
        window.setWindowAnimations(R.style.PopupwindowAnimationStyle); // 添加动画
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    public void dismissFilterDialog() {
        // Guarded, so closing an already hidden dialog does nothing.
        if (isShowing()){
            dismiss();
        }
    }

    public void showWithDialog(String lat, String lon, String addName){

        this.lat = lat;
        this.lon = lon;
        this.addressName = addName;

        // A second call while the dialog is visible only replaces the stored destination.
        if (!isShowing()){
            show();
        }
    }
}
