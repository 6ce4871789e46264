/*
 * Pairs a drop-down menu with a text field inside a dialog. Picking a menu entry copies that
 * entry's content into the field. Submitting writes the field's text back into the selected Menu
 * and passes that Menu to OnMenuSubmitListener. Title, hint, button text and menus come from the
 * five-argument constructor, and setupContent applies each only when it is non-null. Entries are
 * changed in place, so the caller's list sees the edited content.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.bean.Menu;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.popup.DropMenuPopup;

import java.util.List;

public class SwitchInputDialog extends BaseDialog {

    TextView titleText;
    EditText inputEdit;
    DropMenuPopup dropMenu;
    Button submitButton;
    List<Menu> menus;
    String title;
    String hint;
    String submitText;
    OnMenuSubmitListener menuListener;

    public SwitchInputDialog(Context context){
        super(context, R.style.dialogFull);
        // Taps outside the window do not close it.
        this.setCanceledOnTouchOutside(false);
    }

    public SwitchInputDialog(Context context, String title, String hint, String submitText, List<Menu> menus){
        super(context, R.style.dialogFull);
        this.title = title;
        this.hint = hint;
        this.submitText = submitText;
        this.menus = menus;
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.switch_input_dialog, null);
    }

    @Override
    public void setupContent() {
        titleText = (TextView) findViewById(R.id.switch_input_title);
        if(title != null){
            titleText.setText(title);
        }
        inputEdit = (EditText) findViewById(R.id.switch_input_edit);
        if(hint != null){
            inputEdit.setHint(hint);
        }
        dropMenu = (DropMenuPopup) findViewById(R.id.switch_input_drop);
        // Without menus the drop-down is left unset, and submit then skips the listener and only
        // dismisses.
        if(menus != null){
            dropMenu.setMenus(menus);
            dropMenu.setTextColor(getContext().getResources().getColor(R.color.theme));
            dropMenu.setArrowRes(R.drawable.icon_downward_theme);
            dropMenu.setItemClickListener(new DropMenuPopup.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if(inputEdit != null){
                        inputEdit.setText(menus.get(position).getContent());
                    }
                }
            });
            // Preselects the first entry so submit has a position to read.
            dropMenu.selectItem(0);
        }
        submitButton = (Button) findViewById(R.id.switch_input_submit);
        if(submitText != null){
            submitButton.setText(submitText);
        }
        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Every path through this handler ends in dismiss, including when no listener is
                // set or no menu is found.
                if(menuListener != null){
                    if(dropMenu != null && menus != null){
                        //select menu
                        int selectedPosition = dropMenu.getSelectedPosition();
                        // The selected position indexes menus directly.
                        Menu menu = menus.get(selectedPosition);
                        // A null entry at the selected position skips the callback, but the dialog
                        // still closes.
                        if(menu != null){
                            //select input
                            if(inputEdit != null && inputEdit.getText() != null){
                                // The entered text, even if empty, overwrites the menu's content
                                // before the callback; the Menu passed is the list's own object.
                                String inputContent = inputEdit.getText().toString();
                                menu.setContent(inputContent);
                                menuListener.onMenuSubmit(menu);
                            } else {
                                // The toast asks the user to enter query information, yet the
                                // dialog still closes right after.
                                ToastUtils2.show("请输入查询信息");
                            }
                        }
                    }
                }
                dismiss();
            }
        });
    }

    public void setMenuListener(OnMenuSubmitListener menuListener){
        this.menuListener = menuListener;
    }

    public interface OnMenuSubmitListener {
        void onMenuSubmit(Menu menu);
    }
}
