/*
 * Renders one of three feature pages chosen by position. newInstance stores the index in the
 * arguments bundle, and onInitView reads it back to set the title, subtitle, line colour and
 * image. Only the last page shows a button, which stores SP_SPLASH_SCANED as false and opens
 * MainActivity.
 */
package com.taltalio.ehealthcard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

public class SwiftFragment extends BaseFragment {

  @BindView(R.id.swift_title)
  TextView mTitle;

  @BindView(R.id.swift_subtitle)
  TextView mSubTitle;

  @BindView(R.id.swift_image)
  ImageView mImage;

  @BindView(R.id.swift_submit)
  Button mSubmit;

  @BindView(R.id.swift_line)
  View mLine;

  /**
   * Create the fragment only through this factory, because onInitView reads the arguments bundle
   * under the "position" key without a null check.
   */
  public static SwiftFragment newInstance(int position) {
    SwiftFragment fragment = new SwiftFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void onInitView(Bundle saveInstance) {
    int position = getArguments().getInt("position");

    // A position other than 0, 1 or 2 matches no case, so every view stays as the layout defines
    // it.
    switch (position) {
      case 0:
        mTitle.setText("预约挂号");
        mSubTitle.setText("在线一键 预约名医");
        mLine.setBackgroundColor(getResources().getColor(R.color.theme));
        mImage.setImageResource(R.drawable.swift_image_1);
        mSubmit.setVisibility(View.INVISIBLE);
        break;
      case 1:
        mTitle.setText("查看报告单");
        mSubTitle.setText("足不出户 随时查看");
        mLine.setBackgroundColor(getResources().getColor(R.color.orange));
        mImage.setImageResource(R.drawable.swift_image_2);
        mSubmit.setVisibility(View.INVISIBLE);
        break;
      case 2:
        mTitle.setText("亲情账号");
        mSubTitle.setText("一人绑定 全家通用");
        mLine.setBackgroundColor(getResources().getColor(R.color.green));
        mImage.setImageResource(R.drawable.swift_image_3);
        mSubmit.setVisibility(View.VISIBLE);

        mSubmit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // WelcomeActivity.navigateNext treats a missing key as true, so each launch goes to
            // SwiftActivity until this click runs; after it, launches go to MainActivity.
            AppPreferences.putValue("SP_SPLASH_SCANED", false);
            ActivityNavigator.getInstance().startActivity(getActivity(), MainActivity.class);
          }
        });
        break;
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_swift;
  }

  @Override
  public void showToast(String message) {
    ToastUtils2.show(message);
  }
}
