/*
 * Describes an on-screen PIN keypad as a rectangle plus an array of button rectangles, each mapped
 * to a key code. setButton writes a slot only when btnsNum equals the array length and the index
 * is below btnsNum; otherwise it logs through Android's error log and returns a numeric code. dump
 * formats the keypad fields, then every array slot by array length, passing each button to its own
 * dump two levels deeper.
 */
package com.landicorp.pinpad;

import android.util.Log;

/**
 * 软键盘布局。
 * 
 */
public class PinpadLayout {
    /**
     * Tag used by logError, which sends messages to Android's error log.
     */
    private static final String TAG = "SoftPinpadLayout";

    private static void logError(String strMessage){
        Log.e(TAG, strMessage);
    }
    /**
     * X轴坐标。
     */
    public int x;
    /**
     * Y轴坐标。
     */
    public int y;
    /**
     * 键盘的宽度。
     */
    public int width;
    /**
     * 键盘的高度。
     */
    public int height;

    /**
     * 按钮总数。
     */
    public int btnsNum;

    /**
     * 内部软PIN按钮布局对象数组。
     */
    public PinButtonLayout[] buttons;

    /**
     * 根据给定的键盘位置、尺寸及按钮数建立 PIN 键盘布局对象，按钮布局数组按按钮数分配。
     * 
     * @param x
     *            键盘矩形的 X 轴
     * @param y
     *            键盘矩形的 Y 轴
     * @param width
     *            键盘矩形的宽度
     * @param height
     *            键盘矩形的高度
     * @param btnsNum
     *            键盘上按钮数
     */
    public PinpadLayout(int x, int y, int width, int height, int btnsNum) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.btnsNum = btnsNum;

        // Slots start null and stay null until setButton fills them. A negative btnsNum makes this
        // allocation throw NegativeArraySizeException.
        this.buttons = new PinButtonLayout[btnsNum];
    }

    /**
     * Stores buttons as given, with no check that its length equals btnsNum. A mismatch makes
     * every later setButton call return 46.
     */
    public PinpadLayout(int x, int y, int width, int height, int btnsNum,
            PinButtonLayout[] buttons) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.btnsNum = btnsNum;
        this.buttons = buttons;
    }

    /**
     * Slot count used by the no-argument constructor.
     */
    public static final int MAX_BUTTONS = 16;

    /**
     * 建立一个PIN 键盘布局对象，预置 {@link #MAX_BUTTONS} 个默认按钮布局。
     * 
     * @see #PinpadLayout(int, int, int, int, int)
     */
    public PinpadLayout() {
        // btnsNum stays 0 while 16 default buttons are allocated, so setButton returns 46 on this
        // object until btnsNum is set to 16. dump still lists all 16 slots.
        super();
        this.btnsNum = 0;
        this.buttons = new PinButtonLayout[MAX_BUTTONS];
        for (int i = 0; i < MAX_BUTTONS; i++) {
            this.buttons[i] = new PinButtonLayout();
        }
    }

    /**
     * 为已存在的PIN键盘布局对象设置一个按钮布局。
     * 
     * @param index
     *            待设置的软PIN按钮序号。
     * @param btnLayout
     *            软PIN按钮布局对象。
     * @return <ul>
     *         <li>0：软PIN按钮布局已设置完成；</li>
     *         <li>33：index 大于等于按钮总数；</li>
     *         <li>46：按钮数组为null，或按钮总数与按钮数组长度不一致。</li>
     *         </ul>
     * 
     */
    public int setButton(int index, PinButtonLayout btnLayout) {
        // This is checked before the index, so a broken object reports 46 even for an index that
        // would otherwise be accepted. Example: btnsNum 4 with a 4-element array passes here, and
        // index 4 then fails the next check with 33.
        if ((null == buttons) || (btnsNum != buttons.length)) {
            logError("'this' is INVALID.");
            return 46;
        }
        // A negative index passes this test, and the store below then throws
        // ArrayIndexOutOfBoundsException.
        if (btnsNum <= index) {
            logError("'index' to large : 'index' = " + index);
            return 33;
        }

        // btnLayout is stored by reference and may be null; dump prints such a slot as "null".
        buttons[index] = btnLayout;

        return 0;
    }

    /**
     * 用于格式化当前PIN键盘布局。
     * 
     * @param tag
     *            调试标记。
     * @param depth
     *            格式化信息的起始深度，不同深度缩进不同。
     */
    public void dump(String tag, int depth) {
        String w = Utils.indent(depth);
        final String STA_D = w;
        final String STA_V = w + "\t";

        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mX : ").append(x);
        new StringBuilder().append(STA_D).append("mY : ").append(y);
        new StringBuilder().append(STA_D).append("mWidth : ").append(width);
        new StringBuilder().append(STA_D).append("mHeight : ").append(height);
        new StringBuilder().append(STA_D).append("mBtnsNum : ").append(btnsNum);

        new StringBuilder().append(STA_D).append("mPinButtonLayoutList : ");

        if (null == buttons) {
            new StringBuilder().append(STA_V).append("null");

        } else {
            // Iterates by buttons.length, not btnsNum, so every allocated slot is shown.
            new StringBuilder().append(STA_V).append("length : ").append(buttons.length);

            for (int i = 0; i < buttons.length; i++) {
                new StringBuilder().append(STA_V).append("[").append(i).append("] : ");

                if (null == buttons[i]) {
                    new StringBuilder().append(STA_V).append("\t").append("null");
                } else {
                    // Buttons dump at depth+2 so their lines sit under the "[i] :" line, which is
                    // written at STA_V.
                    buttons[i].dump(tag, depth + 2);
                }
            }
        }
    }

    /**
     * PIN键盘上键的布局信息。
     * 
     */
    public static class PinButtonLayout {
        /**
         * X轴坐标。
         */
        public int x;
        /**
         * Y轴坐标。
         */
        public int y;
        /**
         * 按钮宽度。
         */
        public int width;
        /**
         * 按钮高度。
         */
        public int height;
        /**
         * 按钮映射到的键盘码。
         */
        public int keyCode;

        /**
         * 建立一个PIN按钮布局对象。
         * 
         * @param x
         *            X坐标。
         * @param y
         *            Y坐标。
         * @param width
         *            键宽度。
         * @param height
         *            键高度。
         * @param keyCode
         *            键标识码。
         */
        public PinButtonLayout(int x, int y, int width, int height, int keyCode) {
            super();
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.keyCode = keyCode;
        }

        /**
         * All-zero button, as created in bulk by the PinpadLayout no-argument constructor.
         */
        public PinButtonLayout() {
            super();
            this.x = 0;
            this.y = 0;
            this.width = 0;
            this.height = 0;
            this.keyCode = 0;
        }


        /**
         * 用于格式化当前按钮布局。
         * 
         * @param tag
         *            调试标签。
         * @param depth
         *            格式化信息的起始深度，不同深度缩进不同。
         */
        public void dump(String tag, int depth) {
            String w = Utils.indent(depth);
            final String STA_D = w;

            // 调试信息仅被格式化，不会输出。
            new StringBuilder().append(STA_D).append("mX : ").append(x);
            new StringBuilder().append(STA_D).append("mY : ").append(y);
            new StringBuilder().append(STA_D).append("mWidth : ").append(width);
            new StringBuilder().append(STA_D).append("mHeight : ").append(height);
            // The key code goes through PinpadDevice.keyCodeToString for a readable name.
            new StringBuilder().append(STA_D).append("mKeyCode : ").append(PinpadDevice.keyCodeToString(keyCode));
        }

    }
}
