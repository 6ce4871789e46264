/*
 * Entry screen of the family doctor module, reachable through its ARouter path. It shows a loading
 * dialog, asks the presenter for the user's sign records with a null parameter, and then waits for
 * showSignInfo or onError. Both callbacks dismiss the dialog and build the title bar, whose
 * content layout depends on hasSignedDoctors. showSignInfo sets that flag before building, while
 * onError leaves it at its current value, which is false on a first load. With records the screen
 * lists them and opens a detail screen per item; without records it shows a guide that links to
 * the agreement and to city selection.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.dialog.LoadingDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.SignInfoAdapter;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.mvp_p.SignInfoPresenter;

import view.SignInfoView;
import com.alibaba.android.arouter.facade.annotation.Route;
import ui.ViewInflater;

@Route(path = "/familyDoctor/SignSummaryActivity")
public class SignSummaryActivity extends BaseActivity<SignInfoPresenter> implements View.OnClickListener, SignInfoView {

    private TitleBar titleBar;

    /**
     * Created and shown in onInitialization; whichever presenter callback arrives first dismisses
     * it.
     */
    private BaseDialog loadingDialog;

    /**
     * Chooses between the signed-list layout and the guide layout, so it must be set before
     * initTitleBar runs.
     */
    private boolean hasSignedDoctors;

    private View guideSignNowView;

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_guide;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog();
        loadingDialog.show(this);
        // A null argument sends the request with no parameters; the result arrives through
        // showSignInfo or onError.
        getPresenter().loadSignInfo(null);
    }

    @Override
    public void showSignInfo(SignInfoEntity signInfoEntity) {

        // Each check skips the dismiss for a different case: no dialog object, no underlying
        // Dialog yet, or a dialog that is already hidden.
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }

        // A null entity, param or list, or an empty list, counts as not signed.
        hasSignedDoctors = signInfoEntity != null && signInfoEntity.getParam() != null
                && signInfoEntity.getParam().getRes() != null && signInfoEntity.getParam().getRes().size() > 0;

        // Runs only after hasSignedDoctors is set, because the layout it inflates depends on that
        // flag.
        initTitleBar();

        if (hasSignedDoctors) {

            // The RecyclerView is found in the custom view that initTitleBar has just inflated; in
            // this branch that view is the signed-content layout.
            BaseRecyclerAdapter<SignInfoEntity.ResParam> adapter = new SignInfoAdapter(this, R.layout.family_doctor_item_sign_doctor_infos, signInfoEntity.getParam().getRes());

            RecyclerView recyclerView = titleBar.findCustomViewById(R.id.rv_sign_summary);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setAdapter(adapter);

            // Tapping a record opens SignDetailActivity with the tapped record.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SignInfoEntity.ResParam>() {
                @Override
                public void onItemClick(View view, SignInfoEntity.ResParam data, int position) {
                    ActivityNavigator.getInstance().startIntent(SignSummaryActivity.this, SignDetailActivity.newIntent(data));

                }
            });

        }

    }

    /**
     * Builds a new title bar and inflates the content layout each time it is called; both
     * showSignInfo and onError call it.
     */
    private void initTitleBar() {

        titleBar = new TitleBar.Builder(getRootView())

                .setTitle("家庭医生")

                .setRightIconBg(R.drawable.family_doctor_history_record)

                .setCustomView(ViewInflater.inflate(
                        hasSignedDoctors ? R.layout.family_doctor_activity_signed_content : R.layout.family_doctor_item_guide_content))

                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.getInstance().startActivity(SignSummaryActivity.this, SignHistoryActivity.class);
                    }
                })

                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })

                .build();

        // Looked up on the whole activity view tree, not through the title bar's custom view, and
        // wired whether or not doctors are signed.
        guideSignNowView = findViewById(R.id.rl_guide_sign_now);

        guideSignNowView.setOnClickListener(this);

        // The read-agreement button is wired only for the guide layout, because it is looked up
        // only when no doctors are signed.
        if (!hasSignedDoctors) {

            titleBar.findCustomViewById(R.id.btn_sign_summary_read_protocol).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Opens the agreement with no record and no confirm area, so that screen loads it without
        // patient or team ids.
        if (id == R.id.btn_sign_summary_read_protocol) {

            ActivityNavigator.getInstance().startIntent(this,
                    SignProtocolActivity.newIntent(null, false));

        } else if (id == R.id.rl_guide_sign_now) {

            ActivityNavigator.getInstance().startActivity(this,
                    CitySummaryActivity.class);

        }
    }

    /**
     * On failure the dialog is dismissed and the title bar is still built so the screen has
     * content; the error text is then shown as a toast.
     */
    @Override
    public void onError(String error) {

        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }

        initTitleBar();

        super.showToast(error);

    }
}
