/*
 * Shows a bottom-anchored, non-cancelable dialog that lists medical cards as rows built in code,
 * and reports lifecycle events and row taps to a CardSelectListener. Callers set the cards and the
 * listener before the dialog is first shown, because onCreate calls onDialogCreate and then
 * renders the rows once. renderCards can be called again later to rebuild every row from the
 * current list. Each row shows an avatar, a line combining name and card number, and an ID line,
 * followed by a divider. Tapping a row passes its index and card to onItemClick and then
 * dismisses, and the dismiss fires onDialogDismiss.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;

import java.util.List;

public class CardSelectDialog extends Dialog {


    /**
     * Cards to render; while this is null or empty, renderCards clears the container and adds no
     * rows.
     */
    List<MedicalCardDTO> cards;

    public interface CardSelectListener {
        void onDialogCreate();

        void onDialogDismiss();

        void onItemClick(int index, MedicalCardDTO item);
    }

    CardSelectListener listener;

    LinearLayout container;

    public int selectedIndex = 0;

    /**
     * Does nothing until onCreate has assigned container. It removes all earlier children first,
     * so repeated calls never duplicate rows. For n cards it adds 2n children, a row then a
     * divider, so the last card also gets a divider below it.
     */
    public void renderCards() {

        if (container != null) {
            container.removeAllViews();
            if (cards != null && cards.size() > 0) {


                for (int i = 0; i < cards.size(); i++) {
                    // Final copy of the loop index, captured by the click listener, which looks
                    // the card up again in cards at click time.
                    final int index = i;
                    MedicalCardDTO item = cards.get(i);

                    LinearLayout.LayoutParams rootLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60));
                    LinearLayout rootLayout = new LinearLayout(getContext());
                    rootLayout.setPadding(DensityUtils.dp2px(12), 0,DensityUtils.dp2px(12),0);
                    rootLayout.setBackgroundResource(R.drawable.button_click);
                    rootLayout.setGravity(Gravity.CENTER_VERTICAL);
                    rootLayout.setOrientation(LinearLayout.HORIZONTAL);


                    rootLayout.setLayoutParams(rootLayoutParam);

                    LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(DensityUtils.dp2px(35), DensityUtils.dp2px(35));
                    iconLayoutParam.rightMargin = DensityUtils.dp2px(5);


                    ImageView icon = new ImageView(getContext());
                    icon.setLayoutParams(iconLayoutParam);

                    icon.setImageResource(ImageLoader2.getUserAvatar(false));

                    rootLayout.addView(icon);

                    /***内容****/
                    LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout contentLayout = new LinearLayout(getContext());
                    // Weight 1 lets the text column take the row width left over after the icon
                    // and its right margin.
                    contentParam.weight = 1;
                    contentLayout.setOrientation(LinearLayout.VERTICAL);
                    contentLayout.setLayoutParams(contentParam);

                    /*名称**/
                    LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView nameView = new TextView(getContext());
                    nameView.setTextSize(15);
                    nameView.setTextColor(getContext().getResources().getColor(R.color.text_common));
                    nameView.setLayoutParams(nameParam);
                    StringBuilder sb = new StringBuilder();

                    // Name line: the name, then the card number in parentheses, with each part
                    // left out when empty; for example, name "Ann" and card "7788" give
                    // "Ann(7788)".
                    if (!TextUtils.isEmpty(item.getName())) sb.append(item.getName());
                    if (!TextUtils.isEmpty(item.getCardNo())){

                        // split takes a regex, hence the escaped dot. When the number contains a
                        // dot, only the second segment is shown: "P.55.9" splits into "P", "55",
                        // "9" and gives "(55)".
                        if (item.getCardNo().contains(".")){
                            String[] strs = item.getCardNo().split("\\.");
                            String str = strs[1];
                            if (str!=null) {
                                sb.append("(");
                                sb.append(str);
                                sb.append(")");
                            }
                        }else {
                            sb.append("(");
                            sb.append(item.getCardNo());
                            sb.append(")");
                        }


                    }
                    nameView.setText(sb.toString());

                    contentLayout.addView(nameView);

                    /**身卡**/
                    LinearLayout.LayoutParams idParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView idView = new TextView(getContext());
                    idView.setTextSize(15);
                    idView.setTextColor(getContext().getResources().getColor(R.color.text_common));
                    idView.setLayoutParams(idParam);
                    // The ID line stays blank when the card has no ID number.
                    if (!TextUtils.isEmpty(item.getIdNo()))idView.setText(item.getIdNo());

                    contentLayout.addView(idView);

                    rootLayout.addView(contentLayout);
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the tapped index and card first, then closes; the overridden
                            // dismiss then also calls onDialogDismiss.
                            listener.onItemClick(index, cards.get(index));
                            dismiss();

                        }
                    });
                    container.addView(rootLayout);

                    // 分割线
                    LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lineParam.leftMargin = DensityUtils.dp2px(10);
                    lineParam.rightMargin = DensityUtils.dp2px(10);

                    View lineView = new View(getContext());
                    lineView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_line));
                    lineView.setLayoutParams(lineParam);

                    container.addView(lineView);

                }
            }
        }

    }


    /**
     * super.dismiss runs before the listener is told. This fires on every dismiss, including the
     * one after a row tap.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDialogDismiss();
        }

    }

    public CardSelectDialog(Context context) {
        super(context, R.style.dialogFull);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_user_info);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // container must be set before renderCards, which returns early while it is null.
        container = (LinearLayout) findViewById(R.id.change_user_info_layout);

        if (listener != null) {
            // Called before the rows are rendered, so the listener can still call setCards here
            // and have those cards shown.
            listener.onDialogCreate();
        }

        renderCards();
        // The back key does not close the dialog; only a row tap or a direct dismiss call does.
        setCancelable(false);


    }

    public void setListener(CardSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reference; once the dialog has been created, call renderCards to show a new
     * list.
     */
    public void setCards(List<MedicalCardDTO> cards) {
        this.cards = cards;
    }

}
