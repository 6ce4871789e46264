/*
 * Shows a bottom sheet where the user picks a sex code and an age, then posts the choice as a
 * UserInfoEvent on the default EventBus. Tapping the icon switches the sex code between "1" and
 * "2", and the age comes from a wheel built from two parallel argument lists. onAttach stores the
 * context that onCreateDialog inflates with. onCreateDialog reads every initial value from the
 * fragment arguments, so they must be set before the dialog is shown. The behavior taken from the
 * sheet's parent view is shared by dismissSheet and onStart, which hide and expand the sheet.
 */
package com.taltalio.smartguidance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pl.wheelview.WheelView;
import com.taltalio.smartguidance.R;

import java.util.ArrayList;

import event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class GenderAgeDialog extends BottomSheetDialogFragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, so the inflation
     * below has a context.
     */
    protected Context context;

    /**
     * Null until onCreateDialog runs; dismissSheet checks for that, onStart does not.
     */
    private BottomSheetBehavior behavior;
    /**
     * Kept in a field and inflated only when null, so a second onCreateDialog on the same instance
     * reuses this view; onDestroy detaches it from its parent.
     */
    protected View contentView;

    private ImageView closeButton;
    private ImageView genderIcon;
    private WheelView ageWheel;
    private Button confirmButton;

    private ArrayList<String> ageList = new ArrayList<>();
    private ArrayList<String> ageDisplayList = new ArrayList<>();

    /**
     * "1" shows the male icon and "2" the female icon; selectedAge is an ageList entry and
     * selectedAgeDisplay the matching ageDisplayList text.
     */
    private String selectedSex;
    private String selectedAge;
    private String selectedAgeDisplay;

    /**
     * The default only lasts until onCreateDialog replaces it with the "selectedSex" argument.
     */
    public GenderAgeDialog() {
        selectedSex = "1"; // 默认选中男性
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every value below comes from these arguments.
        Bundle args = getArguments();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (contentView == null) {
            // Inflated with no root, so the view has no parent until setContentView attaches it.
            contentView = View.inflate(context, R.layout.guidance_dialog_select_gender_and_age, null);
        }

        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });

        // A missing argument makes this null: no icon is set, and taps leave it unchanged because
        // neither branch matches.
        selectedSex = args.getString("selectedSex");
        genderIcon = contentView.findViewById(R.id.iv_sex);
        if (TextUtils.equals("1", selectedSex)) {
            genderIcon.setImageResource(R.drawable.guidance_icon_gender_male);
        } else if (TextUtils.equals("2", selectedSex)) {
            genderIcon.setImageResource(R.drawable.guidance_icon_gender_female);
        }
        genderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the code and the icon together, "1" to "2" and back; any other
                // value is left as it is.
                if (TextUtils.equals("1", selectedSex)) {
                    genderIcon.setImageResource(R.drawable.guidance_icon_gender_female);
                    selectedSex = "2";
                } else if (TextUtils.equals("2", selectedSex)) {
                    genderIcon.setImageResource(R.drawable.guidance_icon_gender_male);
                    selectedSex = "1";
                }
            }
        });

        ageWheel = contentView.findViewById(R.id.wv_age);
        // ageList and ageDisplayList are parallel: the wheel index picked in ageDisplayList is
        // used to read ageList, so both must have the same length and order. Both lists are
        // cleared before being refilled, so building the dialog twice on one instance keeps one copy.
        ageList.clear();
        ageDisplayList.clear();
        // ArrayList.addAll throws on a null collection, so both list arguments are required.
        ageList.addAll(args.getStringArrayList("ageList"));
        ageDisplayList.addAll(args.getStringArrayList("ageDisplayList"));
        selectedAgeDisplay = args.getString("selectedAgeDisplay");
        // selectedAge starts at the first entry and is then moved to the index the wheel opens on,
        // so confirming without scrolling sends the age matching the display text. An empty
        // ageList throws here.
        selectedAge = ageList.get(0);
        ageWheel.setData(ageDisplayList);
        int ageWheelDefaultIndex = 0;
        // Example: display list ["0-6","7-17","18-40"] with selectedAgeDisplay "7-17" gives index
        // 1, so the wheel opens there and selectedAge becomes ageList.get(1). Text that is not
        // found leaves index 0.
        if (ageDisplayList.indexOf(selectedAgeDisplay) >= 0) {
            ageWheelDefaultIndex = ageDisplayList.indexOf(selectedAgeDisplay);
        }
        if (ageWheelDefaultIndex != -1) {
            ageWheel.setDefault(ageWheelDefaultIndex);
        }
        selectedAge = ageList.get(ageWheelDefaultIndex);
        ageWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The wheel's id indexes ageList directly, which depends on the two lists being
                // parallel.
                selectedAgeDisplay = text;
                selectedAge = ageList.get(id);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is hidden first; the event then carries the values held at the moment
                // of the tap.
                dismissSheet();

                EventBus.getDefault().post(new UserInfoEvent(selectedSex, selectedAge, selectedAgeDisplay));
            }
        });

        // This gives contentView the sheet container as its parent, which the next lines read;
        // before this, getParent() is null.
        dialog.setContentView(contentView);

        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // With collapsing skipped, the sheet moves between expanded and hidden without stopping at
        // a peek height.
        behavior.setSkipCollapsed(true);
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        return dialog;
    }

    /**
     * Hides the sheet through the behavior state rather than dismiss(); before onCreateDialog this
     * does nothing.
     */
    public void dismissSheet() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully as soon as it starts.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) contentView.getParent()).removeView(contentView);
    }
}
