/*
 * Dialog that lists family relations as a vertical stack of buttons, each labelled with the
 * relation's from-honorific. addRelationButtons rebuilds the stack and is called from both
 * onCreate and setRelations, so the list may be set before or after the dialog is created. A
 * button press passes its FamilyRelation to the OnRelationClickListener and leaves the dialog
 * open. The dialog can be cancelled with back but not by touching outside it.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.bean.FamilyRelation;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改关系
 */
public class ChangeRelationDialog extends Dialog {

    LinearLayout relationLayout;
    List<FamilyRelation> relations = new ArrayList<FamilyRelation>();
    public  OnRelationClickListener listener;
    public ChangeRelationDialog(Context context) {
        this(context, 0);
    }
    public void setRelations(List<FamilyRelation> relations){
        // Keeps the caller's list itself rather than a copy, so later edits to that list appear on
        // the next rebuild.
        this.relations=relations;
        addRelationButtons();
    }

    public void addRelationButtons(){
        // Before onCreate the layout doesn't exist yet; this does nothing, and onCreate builds the
        // buttons later.
        if(relationLayout==null) return;
        // Cleared first so that a rebuild replaces the old buttons instead of adding to them.
        relationLayout.removeAllViews();
        if(relations==null || relations.size()<=0){
            return;
        }
        for(int i=0;i<relations.size();i++){
            // Final so that the click listener captures this row's relation rather than a loop
            // variable.
            final FamilyRelation relation=relations.get(i);
            // Each button is a fixed 100×40 dp; from the second button on, a 10 dp top margin
            // spaces them, so the first sits flush.
            LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(40));
            if(i!=0){
                btnParams.setMargins(0, DensityUtils.dp2px(10), 0, 0);
            }
            Button btn=new Button(getContext());
            btn.setBackgroundResource(R.drawable.shape_white_radius_20_stroke_theme);
            btn.setTextSize(15);
            btn.setTextColor(getContext().getResources().getColor(R.color.theme));
            btn.setText(relation.getFromHonorific());
            btn.setLayoutParams(btnParams);
            btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(listener!=null){
                        listener.onClick(relation);
                    }
                }
            });
            relationLayout.addView(btn);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_relation);
        relationLayout=(LinearLayout) findViewById(R.id.change_relation_layout);
        addRelationButtons();
    }

    public ChangeRelationDialog(Context context, int animId) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public List<FamilyRelation> getRelations() {
        return relations;
    }

    public OnRelationClickListener getListener() {
        return listener;
    }

    public void setListener(OnRelationClickListener listener) {
        this.listener = listener;
    }


    public interface OnRelationClickListener{
        void onClick(FamilyRelation relation);
    }
}
