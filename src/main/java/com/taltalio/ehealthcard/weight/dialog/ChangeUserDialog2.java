/*
 * Lets the user pick either the signed-in account or one family member from a non-cyclic wheel,
 * then reports the choice through OnFamilySelectListener and closes. Label index 0 is the account,
 * and index k above 0 maps to family list entry k-1; the submit handler relies on this offset.
 * initUsers builds the labels from the family list cached in FamilyCardHelper, or fetches the list
 * from the server when the cache is empty. The response handler refills the cache and the labels
 * and refreshes the wheel. The layout comes from createView, and the views are wired in
 * setupContent, both overriding BaseDialog.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.mine.utils.FamilyCardHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import ehealth.security.MaskUtils;
import com.bigkoo.pickerview.adapter.WheelAdapter;

public class ChangeUserDialog2 extends BaseDialog {


    public interface OnFamilySelectListener {
        void onSelece(FamilyVO familyVO);
    }

    OnFamilySelectListener listener;

    /**
     * Wheel labels; the adapter reads this list directly, so refilling it and resetting the
     * adapter updates the wheel.
     */
    List<String> displayItems = new ArrayList<>();
    private WheelView wheelView;
    private TextView submitView;

    public ChangeUserDialog2(Context context) {
        this(context, 0);
    }

    public ChangeUserDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.dialog_change_user2, null);
    }

    /**
     * With no cached family, the labels stay empty until the fetch's response arrives.
     */
    public void initUsers(){
        if (FamilyCardHelper.getInstance().getFamilyList()!=null && FamilyCardHelper.getInstance().getFamilyList().size()>0){
            buildDisplayItems();
        }else {
            fetchFamilyList();

        }
    }



    /**
     * Rebuilds labels only when the family list is non-empty; otherwise the existing labels are
     * kept. The account label comes first, so two family members give three labels.
     */
    public void buildDisplayItems(){

        if (FamilyCardHelper.getInstance().getFamilyList()!=null && FamilyCardHelper.getInstance().getFamilyList().size()>0){
            displayItems.clear();
            String accountName = SessionManager.getInstance().getDisplayName()+"("+ MaskUtils.maskSensitive(SessionManager.getInstance().getCurrentCardNo())+")";
            displayItems.add(accountName);

            for (FamilyVO familyVO : FamilyCardHelper.getInstance().getFamilyList()) {
                String name = FamilyCardHelper.getInstance().familyName(familyVO) +"("+ MaskUtils.maskSensitive(FamilyCardHelper.getInstance().maskedFamilyCardNo(familyVO))+")";
                displayItems.add(name);
            }
        }
    }

    @Override
    public void setupContent() {
        submitView = findViewById(R.id.change_user_submit);
        wheelView = findViewById(R.id.change_user_wheel);

        // Reads displayItems on each call instead of copying it, so later changes show once the
        // wheel is given an adapter again.
        WheelAdapter wheelText = new WheelAdapter<String>(){

            @Override
            public int getItemsCount() {
                return displayItems.size();
            }

            @Override
            public String getItem(int i) {
                return displayItems.get(i);
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        };

        wheelView.setAdapter(wheelText);
        wheelView.setCyclic(false);

        submitView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener != null){
                    int current = wheelView.getCurrentItem();
                    // Wheel item 0 is the signed-in account and is reported as null; item 2, for
                    // example, reports family entry 1, the second member.
                    if(current == 0){
                        listener.onSelece(null);
                    }else {
                        listener.onSelece(FamilyCardHelper.getInstance().getFamilyList().get(current-1));
                    }
                }
                // Closes whether or not a listener is set.
                dismiss();


            }
        });

        setCanceledOnTouchOutside(false);
        GradientDrawable draw = new GradientDrawable();// 创建drawable
        // Transparent window background, so only the inflated layout's own background shows, over
        // a screen dimmed by half.
        draw.setColor(Color.parseColor("#00000000"));
        this.getWindow().setBackgroundDrawable(draw);
        this.getWindow().setDimAmount(0.5f);


    }

    public void setListener(OnFamilySelectListener listener){
        this.listener = listener;
    }

    public void fetchFamilyList() {
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Drops the response if the dialog has already been closed.
                if (!isShowing()) return;

                // Only a non-null response whose code equals this literal is parsed; any other
                // response leaves the cache and the wheel unchanged.
                if (response != null && "000000".equals(response.getRespCode())) {
                    ArrayList<FamilyVO> accounts = ResponseParser.parseList(response, FamilyVO.class);
                    if(accounts != null){
                        FamilyCardHelper.getInstance().setFamilyList(accounts);
                        buildDisplayItems();
                        if (wheelView != null) {
                            // Setting the same adapter again makes the wheel reread the rebuilt
                            // labels.
                            wheelView.setAdapter(wheelView.getAdapter());
                        }
                    }

                }
            }
        });

    }

    /**
     * Posts dismiss to the main looper so it can be called from any thread; the dismiss runs
     * later, not before this method returns.
     */
    public void dismissSafely() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {
                try { dismiss(); } catch (BaseException ignore) {}
            }
        });
    }
}
