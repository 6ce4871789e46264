/*
 * Lets the user tick further symptoms that go with one already chosen symptom, then passes the
 * selection on to the self-check result screen. onInitialization reads the four extras from the
 * launching Intent, builds the title bar with a finish icon, sets up a list with a header row, and
 * asks the presenter for symptoms filtered by symptom id, age range and sex. showSymptoms fills
 * the adapter. Each tap flips that item's selected flag in the adapter's own data. The finish icon
 * joins the flagged ids with commas and starts SelfCheckResultActivity, passing along the same
 * extras.
 */
package com.taltalio.smartguidance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.mvp_p.OtherSymptomPresenter;
import view.OtherSymptomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherSymptomActivity extends BaseActivity<OtherSymptomPresenter> implements OtherSymptomView {
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private ImageView imageView;

    private BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder> adapter;
    private String symptomName;
    private String symptomId;
    private String ageRange;
    private String peopleSex;

    /**
     * The extra keys written here must match the ones read back in readIntentExtras. The Intent is
     * built from the application context supplied by AppUtils2.
     */
    public static Intent newIntent(String symptomName, String symptomId, String ageRange, String peopleSex) {
        Intent intent = new Intent(AppUtils2.getContext(), OtherSymptomActivity.class);
        intent.putExtra("symptomName", symptomName);
        intent.putExtra("symptomId", symptomId);
        intent.putExtra("ageRange", ageRange);
        intent.putExtra("peopleSex", peopleSex);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_activity_other_symptom;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.guidanceColorPrimary;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The fields must be filled before the title is shortened and before requestSymptoms uses
        // them. A missing symptomName extra would leave the field null, and length() would then
        // throw.
        readIntentExtras();
        // Names longer than nine characters keep their first eight and gain "...". A 12-character
        // name therefore becomes 11 characters. A name of exactly nine characters is left as it
        // is.
        if (symptomName.length() > 9) {
            symptomName = symptomName.substring(0, 8) + "...";
        }
        titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.guidance_arrow_white_left)
                .setBackgroundRes(R.drawable.guidance_bg_gradient_blue_to_grey)
                .setTitleBarBgColor(R.color.guidanceColorPrimary)
                .setTitleWithColor(symptomName, R.color.white)
                .setRightIconBg(R.drawable.guidance_icon_finish)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // collect the ids of all selected symptoms, comma separated
                        StringBuffer sb_other = new StringBuffer("");
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).isSelected()) {
                                // A comma goes in only once something has already been appended,
                                // so there is never a leading comma. Selected ids 3 and 7 give
                                // "3,7". With nothing selected the result is an empty string.
                                if (!TextUtils.isEmpty(sb_other)) {
                                    sb_other.append(",");
                                }
                                sb_other.append(adapter.getData().get(i).getSymptomId());
                            }
                        }
                        // symptomName has already been reassigned above, so the next screen
                        // receives the shortened title text, not the original extra.
                        Intent intent = SelfCheckResultActivity.newIntent(symptomName, symptomId, sb_other.toString(), ageRange, peopleSex);
                        ActivityNavigator.getInstance().startIntent(OtherSymptomActivity.this, intent);
                    }
                })
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherSymptomActivity.this.doBack();
                    }
                })
                .build();
        // This must run after build(), because initRecyclerView takes its RecyclerView from
        // titleBar.
        initListeners();
        initRecyclerView();
        initLayoutExtras();

        requestSymptoms();
    }

    private void requestSymptoms() {
        Map<String, Object> map = new HashMap<>();
        map.put("symptomId", symptomId);
        map.put("ageRange", ageRange);
        map.put("peopleSex", peopleSex);
        getPresenter().loadOtherSymptoms(map);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        symptomName = intent.getStringExtra("symptomName");
        symptomId = intent.getStringExtra("symptomId");
        ageRange = intent.getStringExtra("ageRange");
        peopleSex = intent.getStringExtra("peopleSex");
    }

    private void initListeners() {

    }

    private void initRecyclerView() {
        recyclerView = titleBar.getRecyclerView();
        // The selection icon is chosen from the item's selected flag each time a row binds.
        // Changing the flag and notifying the row is therefore enough to redraw it.
        adapter = new BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder>(R.layout.guidance_item_other_symptom) {
            @Override
            protected void convert(BaseViewHolder helper, SymptomEntity.Symptom item) {
                helper.setText(R.id.tv_symptom_name, item.getSymptomName());
                if (item.isSelected()) {
                    helper.setImageResource(R.id.iv_select, R.drawable.guidance_icon_selected);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.guidance_icon_unselected);
                }
            }
        };
        // The parent is passed so the header gets proper layout params. It is not attached here
        // because addHeaderView places it as the adapter's first row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.guidance_activity_other_symptom_header, (ViewGroup) recyclerView.getParent() , false);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter_, View view, int position) {
                // position indexes the data list, which does not include the header. Adapter rows
                // do count the header, so its count is added before notifying. With one header,
                // data item 0 is adapter row 1. The non-null payload asks RecyclerView for a
                // partial rebind of that row only.
                adapter.getData().get(position).setSelected(!adapter.getData().get(position).isSelected());
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), new Object());
            }
        });
        titleBar.setAdapter(adapter);
    }

    private void initLayoutExtras() {

    }

    @Override
    public void showSymptoms(List<SymptomEntity.Symptom> symptomEntities) {
        // A null list is treated as a failed load: a toast is shown and the current rows stay. An
        // empty list clears the rows.
        if (symptomEntities == null) {
            ToastUtils2.show(R.string.guidance_get_other_symptom_list_fail);
            return;
        }

        if ((symptomEntities.size() == 0)) {
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(symptomEntities);
        }
    }
}
