/*
 * Turns keypad presses into an amount expression of terms joined by the full-width plus sign "＋",
 * and shows their sum as a yuan total. handleKey edits the input text according to the key index:
 * 0–9 are digits, 10 is the decimal point, 11 is plus, 12 deletes the last character and 13
 * clears. Every path that changes the input ends by calling updateTotal, which re-parses the whole
 * expression.
 */
package com.taltalio.ehealthcard.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvivan.ehui.utils.ToastUtils2;

import java.text.DecimalFormat;

public class AmountInput {

    /**
     * The input text is expected to be non-empty, with "0" as its reset state, because several
     * branches read its last character.
     */
    public static void handleKey(Context mContext, int index, TextView inPut, TextView total) {
        // Once the shown total reaches 11 characters, such as "¥1000000.00", only delete (12) and
        // clear (13) still work.
        if (index != 12 && index != 13 && total != null) {
            if (total.getText().length() >= 11) {
                ToastUtils2.show("超过额度上限");
                return;
            }
        }
        String str = "" + index;
        // A lone "0" is replaced instead of appended to. A digit overwrites it, "." gives "0.",
        // and plus, delete or clear do nothing.
        if(inPut.getText().toString().equals("0")){
            if(index==10){
                str= "0.";
            }
            if(index==11){
                return;
            }
            if(index==12){
                return;
            }
            if(index==13){
                return;
            }
            inPut.setText(str);
            updateTotal(inPut, total);
            return;
        }
        if(index==0){
            // Stops a term from growing to "00" right after a plus sign.
            if (inPut.getText().length() > 2 &&  inPut.getText().toString().substring(inPut.getText().length()-2).equals("＋0")) {
                return;
            }
            inPut.setText(inPut.getText().toString()+"0");
        }
        if(0<index && index<10){
            // A digit typed after "＋0" replaces that 0, so "5＋0" followed by 3 becomes "5＋3".
            if (inPut.getText().length() > 2 &&  inPut.getText().toString().substring(inPut.getText().length()-2).equals("＋0")) {
                inPut.setText(inPut.getText().toString().substring(0,inPut.getText().length()-1)+index);
            }else {
                inPut.setText(inPut.getText().toString()+index);
            }
        }
        if(index==10){
            // Only the term after the last plus is checked, so "1.5＋2" can still take a point.
            // After a bare plus, "0." is added so the term parses.
            if (inPut.getText().toString().substring(inPut.getText().length()-1).equals(".")) {
                return;
            }
            if (!inPut.getText().toString().endsWith("＋")) {
                String[] split = inPut.getText().toString().split("＋");
                if (split[split.length - 1].contains(".")) {
                    return;
                }
            }
            if(inPut.getText().toString().substring(inPut.getText().length()-1).equals("＋")){
                inPut.setText(inPut.getText().toString()+"0.");
            }else{
                inPut.setText(inPut.getText().toString()+".");
            }

        }
        if(index==11){
            // Plus is ignored right after another plus. After a trailing ".", a 0 is added first,
            // so "1." becomes "1.0＋".
            if (inPut.getText().toString().substring(inPut.getText().length()-1).equals("＋")) {
                return;
            }
            if (inPut.getText().toString().substring(inPut.getText().length()-1).equals(".")) {
                inPut.setText(inPut.getText().toString()+"0＋");
            }else{
                inPut.setText(inPut.getText().toString()+"＋");
            }

        }
        if(index==12){
            if (inPut.getText().length() > 1) {
                inPut.setText(inPut.getText().toString().substring(0, inPut.getText().length() - 1));
            } else {
                inPut.setText("0");
            }
        }
        if(index==13){
            inPut.setText("0");
        }
        updateTotal(inPut, total);
    }

    /**
     * For example, "1.5＋2＋" splits into "1.5" and "2", because split drops trailing empty strings.
     * The sum 3.5 is shown as "¥3.50".
     */
    public static void updateTotal(TextView inPut, TextView total) {
        if (!TextUtils.isEmpty(inPut.getText())) {
            String[] terms = inPut.getText().toString().split("＋");
            Double sum = 0.00;
            for (String s : terms) {
                Double b = Double.parseDouble(s);
                sum += b;
            }

            DecimalFormat df = new DecimalFormat("#0.00");
            total.setText("¥" + df.format(sum));
        } else {
            total.setText("¥0.00");
        }
    }
}
