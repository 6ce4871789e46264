/*
 * Holds one barrage message: its text, a colour resource ID and a drawable resource ID.
 * BarrageView resolves both IDs when it builds the message's view.
 */
package com.taltalio.ehealthcard.weight.barrage;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.taltalio.ehealthcard.R;

public class BarrageItem {
    private String text; // 弹幕文本
    private int textColor; // 文本颜色
    private int backgroundRes; // 背景资源

    public BarrageItem(String text, @ColorRes int textColor, @DrawableRes int backgroundRes) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
    }

    public BarrageItem(String text) {
        // Uses the theme colour and the ic_barrage_bg drawable by default.
        this(text, R.color.theme, R.drawable.ic_barrage_bg);
    }

    public BarrageItem(String text, @DrawableRes int backgroundRes) {
        this(text, R.color.theme, backgroundRes);
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * Takes a colour resource ID, not a colour value, because BarrageView resolves it with
     * getResources().getColor.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setText(String text) {
        this.text = text;
    }
}
