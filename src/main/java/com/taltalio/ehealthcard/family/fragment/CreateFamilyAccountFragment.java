/*
 * Lets the user add a family member to their account. The user enters a name and an ID number, the
 * fragment validates them and queries "portal.app.querySSCard", and hands the parsed result to a
 * Handler. If there is one match it is added at once; if there are several, the user picks one
 * from a list dialog. The record is then sent to "portal.family.addFamily" along with the relation
 * id. The FamilyRelation argument set in newInstance supplies the label, the icon and that
 * relation id, and the submit button stays enabled only while both fields hold text.
 */
package com.taltalio.ehealthcard.family.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.adapter.FamilySsCardAdapter;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.taltalio.ehealthcard.home.bean.QuerySSCardEntity;
import com.taltalio.ehealthcard.home.bean.QuerySSCardVO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import ehealth.security.IdCardValidator;
import com.taltalio.ehealthcard.weight.dialog.ListDialogBuilder;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

import event.MessageEvent2;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateFamilyAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onInitView; receives the parsed card-query result so that choosing the card runs
     * in handleMessage.
     */
    private FragmentHandler mHandler;

    /**
     * The "what" code for the parsed card-query result, and the only case handleMessage acts on.
     */
    private static final int MSG_QUERY_SS_CARD = 0;

    @BindView(R.id.iv_icon)
    ImageView mUserIcon;
    @BindView(R.id.et_name_input)
    ClearEditText mNameInput;
    @BindView(R.id.et_id_input)
    ClearEditText mIDInput;
    @BindView(R.id.tv_relation_name)
    TextView mRelateionName;

    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * Comes from the arguments; supplies the displayed label and icon, and the relationId that
     * addFamily sends.
     */
    private FamilyRelation mRelation;

    /**
     * Stores the relation under "PARAM_KEY_RELATION_DTO", the key onInitView reads back, so the
     * fragment should be created this way for its arguments to exist.
     */
    public static CreateFamilyAccountFragment newInstance(FamilyRelation relation) {
        CreateFamilyAccountFragment instance = new CreateFamilyAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_KEY_RELATION_DTO", relation);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_create_family_account;
    }

    @Override
    protected void onInitView(Bundle bundle) {
        mHandler = new FragmentHandler(this);
        Serializable argument = getArguments().getSerializable("PARAM_KEY_RELATION_DTO");
        // If the argument is missing or is not a FamilyRelation, mRelation stays null and the
        // label and icon keep their layout defaults.
        if(argument != null && argument instanceof FamilyRelation){
            mRelation = (FamilyRelation) argument;
            mRelateionName.setText(mRelation.getToHonorific());
            // The honorific code decides between the girl icon and the boy icon.
            boolean female = ActivityNavigator.isFemale(mRelation.getToHonorificCode());
            mUserIcon.setBackgroundResource(female ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        }
        mSubmit.setOnClickListener(this);

        // Both text listeners recompute the submit state on every change, so the button follows
        // the two fields as the user types.
        mNameInput.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIDInput.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    // Holds the fragment through a soft reference so pending messages do not keep it alive.
    private static class FragmentHandler extends Handler {
        private SoftReference<CreateFamilyAccountFragment> mFragmentRef;

        public FragmentHandler(CreateFamilyAccountFragment fragment) {
            mFragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The soft reference may have been cleared; a null or detached fragment causes the
            // message to be dropped.
            final CreateFamilyAccountFragment fragment = mFragmentRef.get();
            if (fragment == null || fragment.isDetached()) {
                return;
            }
            switch (msg.what) {
                case MSG_QUERY_SS_CARD:
                    final QuerySSCardVO data = (QuerySSCardVO) msg.obj;
                    // A null result or an empty entity list shows a toast and stops, so addFamily
                    // is never reached.
                    if (data == null || data.getEntity().size() == 0) {
                        ToastUtils2.show("未找到账户");
                        return;
                    }
                    List<QuerySSCardEntity> entity = data.getEntity();
                    // Two or more records open a list dialog: with three matches the dialog shows
                    // three rows and tapping one adds that record. Exactly one record is added
                    // directly.
                    if (entity.size() >= 2) {
                        FamilySsCardAdapter adapter = new FamilySsCardAdapter(fragment.getContext(), entity, R.layout.item_user_info);
                        ListDialogBuilder builder = new ListDialogBuilder(fragment.getContext(), adapter, null);
                        builder.setTitle("请选择一个健康合肥账户").setTitleTextSize(14.5f).setMessage(null).setNegativeText("取消").show();
                        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The item is read back from the adapter, so each position maps
                                // onto the entity list given to FamilySsCardAdapter.
                                QuerySSCardEntity item = (QuerySSCardEntity) parent.getAdapter().getItem(position);
                                fragment.addFamily(item);
                            }
                        });
                    } else {
                        fragment.addFamily(entity.get(0));
                    }
                    break;
            }
        }
    }

    /**
     * Sends the chosen record with the relation id, and returns quietly on a null record.
     */
    private void addFamily(QuerySSCardEntity entity) {
        if (entity == null) {
            return;
        }
        // Refuses a record whose ID card matches the current session's identity, so the user
        // cannot add themselves.
        if (SessionManager.getInstance().isSameIdentity(entity.getIdCard())) {
            ToastUtils2.show("不能添加自己");
            return;
        }

        // The progress dialog shown here is dismissed in both callbacks.
        showDialog();
        HashMap param = new HashMap<>();
        param.put("cardNo", entity.getSsCard());
        param.put("idNo", entity.getIdCard());
        param.put("userName", entity.getUserName());
        param.put("relationId", mRelation.getRelationId());
        HttpRequestHelper.postForm("portal.family.addFamily", param, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                CreateFamilyAccountFragment.this.dismissDialog();
                ToastUtils2.show("添加失败，请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                CreateFamilyAccountFragment.this.dismissDialog();
                // Skips the toast and the event when the activity is gone or finishing.
                if (CreateFamilyAccountFragment.this.getActivity() == null
                        || CreateFamilyAccountFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // "000000" is treated as success, which posts MessageEvent2(119) on the default
                // EventBus for subscribers elsewhere; any other code shows the server's message.
                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show("添加成功");
                    EventBus.getDefault().post(new MessageEvent2(119));
                } else {
                    ToastUtils2.show(response.getRespMsg());
                }
            }
        });
    }

    /**
     * The name is trimmed before the empty check but the ID is not, so a name of only spaces
     * disables the button while an ID of only spaces enables it.
     */
    private void updateSubmitState() {
        boolean enabled = !(StringUtils2.isEmpty(mNameInput.getText().toString().trim()) ||
                StringUtils2.isEmpty(mIDInput.getText().toString()));
        mSubmit.setEnabled(enabled);

    }


    /**
     * Registered only on the submit button, so the clicked view is not inspected.
     */
    @Override
    public void onClick(View v) {
        String name = mNameInput.getText().toString().trim();
        String id = mIDInput.getText().toString();
        if (validateInputs(name, id)) {
            querySSCard(name, id);
        }
    }

    /**
     * Returns true only when the name is non-empty and IdCardValidator returns an empty message; a
     * non-empty message is shown as the toast.
     */
    private boolean validateInputs(String name, String id) {
        if (StringUtils2.isEmpty(name)) {
            ToastUtils2.show("请输入对方姓名");
            return false;
        }
        String s = IdCardValidator.validate(id);
        if (!StringUtils2.isEmpty(s)) {
            ToastUtils2.show(s);
            return false;
        }
        return true;
    }

    private void querySSCard(String name, String id) {
        showDialog();
        HashMap param = new HashMap<>();
        // The ID is upper-cased before sending, so any lowercase letter in it is sent in upper
        // case.
        param.put("idCard", id.toUpperCase());
        param.put("name",name);
        HttpRequestHelper.postForm("portal.app.querySSCard", param, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                CreateFamilyAccountFragment.this.dismissDialog();
                if (CreateFamilyAccountFragment.this.getActivity() == null
                        || CreateFamilyAccountFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // A null response or a non-success code shows a failure toast and posts nothing to
                // the handler.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("创建失败");
                    return;
                }
                // The parsed result goes through mHandler rather than being handled inline, so
                // handleMessage can check again that the fragment is still attached.
                Message message = mHandler.obtainMessage();
                message.obj = ResponseParser.parseObject(response, QuerySSCardVO.class);
                message.what = MSG_QUERY_SS_CARD;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the progress dialog is dismissed, and no toast is shown.
                CreateFamilyAccountFragment.this.dismissDialog();
            }
        });
    }
}
