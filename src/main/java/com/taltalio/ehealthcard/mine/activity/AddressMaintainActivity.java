/*
 * Lets a user view and edit a stored home address. On start it builds the top bar, the tip text
 * and the input listener, then shows a progress dialog and asks the presenter for the current
 * record. The presenter answers through the EhcInfoView callbacks, and each of them dismisses the
 * dialog opened by the request that led to it. Saving checks the text length locally before the
 * text is handed to the presenter, and a successful save closes the screen.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.mpresenter.EhcInfoPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.utils.TextSelectionCallback;

import ui.TextStyleUtils;
import view.EhcInfoView;
import io.reactivex.functions.Consumer;

@Route(path = "/hfehc/AddressMaintainActivity")
public class AddressMaintainActivity extends BaseActivity<EhcInfoPresenter> implements
        EhcInfoView{

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_maintain;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("家庭地址维护",R.color.topbar_text_color_black))
                .build();

        setTipView();
        setEditTextListener();

        // The dialog opened here is closed by requestEhcInfo or requestEhcInfoError.
        showDialog();
        getPresenter().loadEhcInfo();
    }

    /**
     * 提示信息设置(含图片)
     */
    private void setTipView(){
        // The first two characters are a placeholder that the span below draws over with the icon.
        // The spaces that follow keep the icon apart from the text.
        SpannableString spanText = new SpannableString("图片    根据医院要求，新就诊市民需填写家庭住址，方便诊后随访，请及时填写。为了您和他人的防疫安全，请至少填写到小区名称。");
        Drawable d = getResources().getDrawable(R.drawable.icon_info);
        // Sets the bounds to the drawable's intrinsic size, and ImageSpan uses these bounds to
        // size the icon on the line.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The span covers indices 0 to 2 with the end exclusive, so it covers exactly the two
        // placeholder characters.
        spanText.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTip.setText(spanText);
    }

    /**
     * 文本框监听触发
     */
    private void setEditTextListener(){
        // textChanges emits the current text as soon as it is subscribed and again on every
        // change. The save button therefore starts disabled for an empty field and toggles as the
        // user types.
        RxTextView.textChanges(etAddress).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (StringUtils2.isEmpty(charSequence)){
                    btnSave.setEnabled(false);
                }else {
                    btnSave.setEnabled(true);
                }
            }
        });
        etAddress.setCustomSelectionActionModeCallback(new TextSelectionCallback());
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                String address = etAddress.getText().toString();
                // Length counts UTF-16 chars. For example, "ab" (2) is rejected, anything from 3
                // to 100 chars passes, and 101 chars is rejected.
                if (StringUtils2.isEmpty(address)){
                    ToastUtils2.show("请输入有效的家庭地址");
                    return;
                }
                if (address.length()<3){
                    ToastUtils2.show("请至少输入3个字符");
                    return;
                }
                if (address.length()>100){
                    ToastUtils2.show("地址不能超过100个字符");
                    return;
                }
                // This dialog is closed in saveEhcInfoSuccess or saveEhcInfoError.
                showDialog();
                getPresenter().saveEhcInfo(address);
                break;
        }
    }

    @Override
    public void requestEhcInfo(MedicalCardDTO dto) {
        dismissDialog();
        // setText fires the text-change listener, so loading a stored address also enables the
        // save button. With no stored address the field stays as it was.
        if (dto!=null && !StringUtils2.isEmpty(dto.getAddress())){
            etAddress.setText(dto.getAddress());
        }
    }

    @Override
    public void requestEhcInfoError(String msg) {
        dismissDialog();
        // Empty messages are dropped so no blank toast appears, and the screen stays open so the
        // user can try again.
        if (!StringUtils2.isEmpty(msg)){
            ToastUtils2.show(msg);
        }
    }

    @Override
    public void saveEhcInfoSuccess() {
        dismissDialog();
        ToastUtils2.show("提交成功");
        finish();
    }

    @Override
    public void saveEhcInfoError(String errMsg) {
        dismissDialog();
        // On a failed save the activity stays open and keeps the typed address, so the user can
        // press save again.
        if (!StringUtils2.isEmpty(errMsg)){
            ToastUtils2.show(errMsg);
        }
    }
}
