/*
 * Shows a bottom-anchored, full-width list of bank cards for the user to pick from. A Creater
 * collects the card list and a click listener, and create() builds the dialog and hands that
 * Creater to it. initView then reads both to fill a RecyclerView whose last row is drawn as an
 * add-card entry. A tap closes the dialog and forwards the tapped item and its position to the
 * Creater's listener.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.lorvivan.ehui.utils.ScreenUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 更换银行卡
 */

public class ChangeBankCardDialog extends BaseDialog {
    /**
     * This dialog only works when built through Creater.create(). Without a Creater (recreated
     * after rotation or process restore, as it isn't saved) the dialog closes itself.
     */
    List<BankCard> bankCards;

    private RecyclerView recyclerView;

    private Creater creater;

    @Override
    protected Builder configBuilder(Builder builder) {
        // Outside taps cancel the dialog, which is pinned to the bottom at full screen width with
        // the bank-card layout.
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setWidthScale(1.0f);
        return builder.setLayoutId(R.layout.dialog_change_bank_card);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if(creater == null) {
            dismissSafely();
            return;
        }
        bankCards = creater.mBankCards;

        recyclerView = view.findViewById(R.id.dialog_change_bank_card_list);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // The list height is fixed at 60% of the screen height whatever the number of cards; on a
        // 2000px-tall screen that is 1200px.
        lp.height = (int) (ScreenUtils2.getScreenHeight()*0.6);
        recyclerView.setLayoutParams(lp);

        // With a null card list the RecyclerView gets no layout manager or adapter, so the list
        // area stays empty.
        if(bankCards != null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            BankCardAdapter adapter = new BankCardAdapter(getActivity(),bankCards);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    // dismissSafely is called before the listener is notified, and the listener gets the raw
                    // adapter item and position.
                    dismissSafely();
                    // The listener is optional; when it is null a tap only closes the dialog.
                    if(creater.mListener != null){
                        creater.mListener.onItemClick(object,position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside taps cancel only after the host activity is created.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        // Dropping the Creater on view teardown means a recreated view finds it null and the
        // dialog closes itself. The Creater is Serializable, yet it is only held in a field.
        super.onDestroyView();
        if(creater != null){
            creater = null;
        }
    }

    /**
     * Private, so create() is the only way to attach a Creater.
     */
    private void setCreater(Creater creater){
        this.creater = creater;
    }

    /**
     * Each setter returns this, so calls chain and end with create().
     */
    public static class Creater implements Serializable{
        List<BankCard> mBankCards;
        BaseRecyclerAdapter.OnItemClickListener mListener;

        public ChangeBankCardDialog create(){
            ChangeBankCardDialog dialog = new ChangeBankCardDialog();
            dialog.setCreater(this);
            return dialog;
        }

        public Creater setBankCards(List<BankCard> bankCards){
            this.mBankCards = bankCards;
            return this;
        }

        public Creater setListener(BaseRecyclerAdapter.OnItemClickListener listener){
            this.mListener = listener;
            return this;
        }
    }

    private class BankCardAdapter extends BaseRecyclerAdapter<BankCard>{

        public BankCardAdapter(Context context, List<BankCard> data) {
            super(context, data);
        }

        @Override
        protected void convert(RecyclerViewHolder helper, BankCard item, int position) {
            if(item!=null){
                // The last position always renders as the add-card row whatever that element
                // holds, so the list's final element stands for that row rather than for a card.
                // Its icon is a local drawable, the number is blanked and the arrow is shown.
                if(position == getItemCount()-1){/// 添加卡
                    helper.loadImageResource(R.id.item_change_bank_card_icon, R.drawable.recharge_icon_add,false);
                    helper.setText(R.id.item_change_bank_card_name, "添加银行卡");
                    helper.hideView(R.id.item_change_bank_card_default);
                    helper.setText(R.id.item_change_bank_card_no,"");
                    helper.setViewVisible(R.id.item_change_bank_card_more,true);
                }else{
                    //icon
                    if(item.getBankInfoDTO() != null){
                        // The icon and bank name come from the bank info object, with the default
                        // card image as the icon fallback; when that object is null, both views
                        // keep what they showed before.
                        helper.loadImage(R.id.item_change_bank_card_icon, item.getBankInfoDTO().getIconUrl(),false,R.drawable.default_bank_card);
                        //name
                        helper.setText(R.id.item_change_bank_card_name, item.getBankInfoDTO().getBankName());
                    }
                    // A card gets the default badge only when getDefaultCard returns the string
                    // "1"; any other value, null included, hides it.
                    if("1".equals(item.getDefaultCard())){
                        helper.setViewVisible(R.id.item_change_bank_card_default,true);
                    }else{
                        helper.hideView(R.id.item_change_bank_card_default);
                    }
                    helper.setText(R.id.item_change_bank_card_no,item.getAccountNo());
                    helper.hideView(R.id.item_change_bank_card_more);
                }


            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_dialog_change_bank_card;
        }
    }
}
