/*
 * Bottom menu dialog whose rows carry an id along with their text. Callers build MenuItem values
 * with createItem, pass them to setItems and attach an OnMenuItemClickListener. onCreate inflates
 * the layout, aligns the window to the bottom and builds one centered TextView per item, with
 * one-pixel lines between rows, and then wires the cancel text. A row click hands the matching
 * MenuItem to onItemClick, and cancel calls onCancel; both then dismiss the dialog.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用底部菜单  包含一个取消按钮
 */
public class BottomMenuDialog extends Dialog {

    LinearLayout menuLayout;
    TextView cancelView;
    /**
     * An inner class, so each instance needs an enclosing dialog; createItem supplies it from
     * outside.
     */
    public class MenuItem{
        public String text;
        public int itemId;

        public MenuItem(String text,int itemId){
            this.text=text;
            this.itemId=itemId;
        }
        public int getItemId(){
            return itemId;
        }
        public String getText(){
            return text;
        }
        public void setItemId(int id){
            this.itemId=id;
        }
        public void setText(String text){
            this.text=text;
        }
    }
    /**
     * The dialog's own list. setItems copies element references into it, so later changes to the
     * caller's list don't reach the menu.
     */
    List<MenuItem> items = new ArrayList<BottomMenuDialog.MenuItem>();
    OnMenuItemClickListener listener;
    public BottomMenuDialog(Context context) {
        super(context, R.style.dialogFull);
    }
    public void setItems(List<MenuItem> items){
        // Cleared first so that repeated calls replace the menu rather than append to it; a null
        // argument leaves an empty menu.
        this.items.clear();
        if(items!=null){
            this.items.addAll(items);
        }
    }

    /**
     * Rows are built once, from onCreate, so items set after the dialog is created don't change
     * the visible rows.
     */
    public void addMenuItems(){
        if(items!=null){
            LinearLayout.LayoutParams tvParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // A height of 1 is in raw pixels, not dp, so the divider stays one pixel thick on
            // every screen density.
            LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
            for(int i=0;i<items.size();i++){
                TextView tv=new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10));
                tv.setText(items.get(i).getText());
                tv.setTextColor(getContext().getResources().getColor(R.color.text_common));
                tv.setTextSize(16);
                tv.setLayoutParams(tvParams);
                final int index=i;
                tv.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if(listener!=null){
                            // The item is fetched from this.items by the captured index at click
                            // time, not taken from a snapshot.
                            listener.onItemClick(BottomMenuDialog.this.items.get(index));
                        }
                        // Dismissed after the callback, so the listener runs while the dialog is
                        // still showing.
                        dismiss();
                    }
                });
                menuLayout.addView(tv);
                if(i<items.size()-1){
                    View lineView=new View(getContext());
                    lineView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_line));
                    lineView.setLayoutParams(lineParams);
                    menuLayout.addView(lineView);
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_menu);
        getWindow().setGravity(Gravity.BOTTOM);
        menuLayout=(LinearLayout) findViewById(R.id.dialog_bottom_menu_layout);
        addMenuItems();
        cancelView=(TextView) findViewById(R.id.dialog_bottom_menu_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }
    public MenuItem createItem(int itemId, String text){
        // The argument order is the reverse of the MenuItem constructor: id first here, text first
        // there.
        return new MenuItem(text,  itemId);
    }
    public void setListener(OnMenuItemClickListener listener){
        this.listener=listener;
    }
    public interface OnMenuItemClickListener{
        void onItemClick(MenuItem item);
        void onCancel();
    }
}
