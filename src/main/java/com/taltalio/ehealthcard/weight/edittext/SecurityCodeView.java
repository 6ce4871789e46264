/*
 * Collects a four-character verification code through a hidden-cursor EditText and shows each
 * character in its own box. Each text change in the EditText is moved into codeBuffer by
 * appendCode, which then clears the field, so the field holds at most the latest keystroke. A
 * press of the delete key removes the last buffered character instead. codeBuffer, inputCount and
 * code change together, updateIndicators highlights the box that will take the next character, and
 * the listener hears when the fourth character arrives and when one is removed.
 */
package com.taltalio.ehealthcard.weight.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;

public class SecurityCodeView extends RelativeLayout {

    /**
     * 验证码监听器
     */
    public interface OnCodeInputListener {
        /**
         * 删除验证码
         */
        void onCodeDeleted();

        /**
         * 验证码输入完毕
         */
        void onCodeCompleted();
    }

    private EditText editText;
    /**
     * End index of the character deleteLastChar will remove; appendCode sets it to the buffer
     * length. It starts at 4 while the buffer is empty, so a delete before any input removes
     * nothing.
     */
    private int inputCount = CODE_LENGTH;

    /**
     * 验证码长度
     */
    private static final int CODE_LENGTH = 4;
    /**
     * One box per code position, filled in initView from the inflated layout, so those four ids
     * must exist there.
     */
    private TextView[] codeViews = new TextView[CODE_LENGTH];
    private StringBuffer codeBuffer = new StringBuffer();
    /**
     * String copy of codeBuffer for getCode; stays null until the first character is appended.
     */
    private String code;
    private OnCodeInputListener listener;

    /**
     * 刷新验证码下方的提示
     */
    private void updateIndicators() {
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setBackgroundResource(R.drawable.bg_verify);
        }
        // With 2 characters entered, box 2 is highlighted; with 4 entered no box is, because index
        // 4 is out of range.
        if (codeBuffer.length() >= 0 && codeBuffer.length() < codeViews.length) {
            codeViews[codeBuffer.length()].
                    setBackgroundResource(R.drawable.bg_verify_blue);
        }
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        // Inflates the layout into this view itself, which has to happen before any findViewById
        // below.
        inflate(context, R.layout.view_security_code, this);
        editText = (EditText) findViewById(R.id.item_edittext);
        codeViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        codeViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        codeViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        codeViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        editText.setCursorVisible(false);
        bindListeners();
    }

    /**
     * 绑定事件侦听器,获取输入内容
     */
    private void bindListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // appendCode clears the EditText, which fires this method again with empty text;
                // the empty check stops that second call from appending anything.
                if (!s.toString().equals("")) {
                    // Once four characters are held, further input is discarded by clearing the
                    // field.
                    if (codeBuffer.length() > CODE_LENGTH - 1) {
                        editText.setText("");
                    } else {
                        // Several characters entered at once are appended whole and then cut to
                        // four, e.g. buffer "12" plus "345" gives "1234".
                        appendCode(s.toString());
                        updateIndicators();

                    }
                }
            }
        });
        //监听删除按键
        editText.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the delete key is handled; its key-up and all other keys
                // fall through with false.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return deleteLastChar();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 外部调用方法，设置显示重置状态
     */
    public void clearCode() {
        // An empty buffer leaves everything as it is, including the box backgrounds.
        if (codeBuffer.length() == 0) {
            return;
        }
        // Afterward no box is highlighted and the listener is not told; highlightFirst can mark
        // the first box again.
        codeBuffer.delete(0, codeBuffer.length());
        code = codeBuffer.toString();
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setText("");
            codeViews[i].setBackgroundResource(R.drawable.bg_verify);
        }
    }

    /**
     * 删除最后一位验证码
     */
    public boolean deleteLastChar() {
        // When inputCount is zero, the press is consumed by returning true and inputCount goes
        // back to CODE_LENGTH, with the buffer unchanged.
        if (inputCount == 0) {
            inputCount = CODE_LENGTH;
            return true;
        }
        if (codeBuffer.length() > 0) {
            // Removes the character at inputCount - 1, the last one when inputCount matches the
            // buffer length: "123" with inputCount 3 becomes "12", box 2 is blanked and
            // highlighted, and inputCount becomes 2.
            codeBuffer.delete(inputCount - 1, inputCount);
            inputCount--;
            code = codeBuffer.toString();
            codeViews[codeBuffer.length()].setText("");
            updateIndicators();
            if (listener != null) {
                listener.onCodeDeleted();
            }
        }
        // Returning false lets the EditText process the delete key as well.
        return false;
    }

    /**
     * 强制显示软键盘
     */
    public void showKeyboard() {
        // The EditText is made focusable and given focus first, so the forced soft input goes to
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * 追加输入的验证码字符
     */
    public void appendCode(String value) {
        codeBuffer.append(value);
        if (codeBuffer.length() > CODE_LENGTH) {
            codeBuffer.setLength(CODE_LENGTH);
        }
        editText.setText("");
        inputCount = codeBuffer.length();
        code = codeBuffer.toString();
        // The listener runs when the fourth character arrives, after code is updated but before
        // the boxes show the new text.
        if (codeBuffer.length() == CODE_LENGTH) {
            if (listener != null) {
                listener.onCodeCompleted();
            }
        }
        // Boxes are rewritten from index 0 up to the buffer length; boxes past it keep their text.
        for (int i = 0; i < codeBuffer.length(); i++) {
            codeViews[i].setText(String.valueOf(code.charAt(i)));
        }
    }

    /**
     * ////////////////////////////////////////////////////////////
     * 构造方法
     * ////////////////////////////////////////////////////////////
     */
    public SecurityCodeView(Context context) {
        super(context);
        initView(context);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    //将第一个input框高亮化
    public void highlightFirst(){
        // updateIndicators runs only on input and delete, so this is the way to mark the first box
        // before any typing or after clearCode.
        codeViews[0].setBackgroundResource(R.drawable.bg_verify_blue);
    }
    /**
     * ////////////////////////////////////////////////////////////
     * get & set方法
     * ////////////////////////////////////////////////////////////
     */
    public String getCode() {
        // Returns null before any character has been appended, and an empty string after
        // clearCode.
        return code;
    }

    public void setListener(OnCodeInputListener listener) {
        this.listener = listener;
    }
}
