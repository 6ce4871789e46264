// Stand-in for PatternLock (me.zhanghai.android.patternlock; the registry's 2.1.2 is built on the
// pre-androidx support library): a 3x3 grid of dots; a drag across them is reported as the list of
// cells touched, in order, when the finger lifts.
package me.zhanghai.android.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    public static class Cell {
        private final int row;
        private final int column;

        /**
         * Cells are made through a public constructor here, while PatternLock hands out shared
         * instances through Cell.of.
         */
        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }
    }

    /**
     * The listener has only the detected callback here; PatternLock's listener also has start,
     * cell-added and cleared callbacks.
     */
    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
            case MotionEvent.ACTION_MOVE:
                int column = (int) (event.getX() * 3 / Math.max(1, getWidth()));
                int row = (int) (event.getY() * 3 / Math.max(1, getHeight()));
                if (row >= 0 && row < 3 && column >= 0 && column < 3) {
                    Cell cell = new Cell(row, column);
                    if (!pattern.contains(cell)) {
                        pattern.add(cell);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 3f;
        float ch = getHeight() / 3f;
        float r = Math.min(cw, ch) / 6f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(pattern.contains(new Cell(row, column)) ? Color.rgb(25, 111, 250) : Color.GRAY);
                canvas.drawCircle(cw * (column + 0.5f), ch * (row + 0.5f), r, paint);
            }
        }
    }
}
