/*
 * Draws a badge as a shadowed circle for one character, a rounded rectangle for longer text, or a
 * plain 8 dp dot. Counts go through updateCount, which caps the display at "99+" and decides on
 * zero whether to hide. The background is rebuilt from the current size and text whenever the size
 * changes or setBackgroundColor is called. showDot switches to a fixed-size dot, and the next
 * non-empty text seen by onTextChanged restores wrap_content sizing and leaves dot mode.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.taltalio.ehealthcard.R;

/**
 * Material Design角标View，支持数字角标，圆点角标
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    private final static int SHADOW_COLOR = 0x55000000;

    private final static int BACKGROUND_SHADOW_COLOR = 0x55000000;

    private static final float SHADOW_RADIUS_DP = 3.5f;

    private static final float SHADOW_DX_DP = 0f;

    private static final float SHADOW_DY_DP = 1.75f;

    private static final int DEFAULT_STYLE_INDEX = 0;

    private int backgroundColor;

    private int strokeColor;

    private float strokeWidth;

    private float scale;

    private int shadowRadius;

    private int shadowOffsetX;

    private int shadowOffsetY;

    private float density;

    private int position;

    /**
     * Horizontal inset, added to the text padding and used to narrow the rounded rectangle.
     */
    private int textInset;

    private int padding;

    /**
     * True from showDot until the next non-empty text.
     */
    private boolean dotMode;

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_INDEX);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        density = getContext().getResources().getDisplayMetrics().density;

        // Pixel values truncate: at density 3 the radius is 10 (from 10.5) and the vertical offset
        // is 5 (from 5.25).
        shadowRadius = (int) (SHADOW_RADIUS_DP * density);
        shadowOffsetY = (int) (SHADOW_DY_DP * density);
        shadowOffsetX = (int) (SHADOW_DX_DP * density);

        // Twice the shadow radius on every side, so the shadow fits inside the view.
        padding = shadowRadius * 2;
        float fontSize = getTextSize();
        //根据4个单位长度的字体来计算出，文字左右padding
        textInset = (int) (Math.abs(fontSize - fontSize / 4) / 2);
        setPadding(padding + textInset, padding, padding + textInset, padding);

        // Attributes are read by their index in the styleable array, and the background defaults
        // to white.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialBadgeTextView);
        backgroundColor = a.getColor(0, Color.WHITE);
        strokeColor = a.getColor(2, Color.TRANSPARENT);
        strokeWidth = a.getDimension(3, 0);
        scale = a.getFloat(1, 1.0f);
        position = a.getInt(4, 0);
        a.recycle();
    }


    private void updateBackground(int width, int height) {
        // Does nothing before layout (zero size), for null text or for empty text, so a dot
        // background stays in place.
        if (width > 0 && height > 0) {
            CharSequence text = getText();
            if (text == null) return;
            if (text.length() == 1) {
                //为单个字符，使用OvalShape展示圆形
                int diameter = Math.max(width, height) - shadowRadius * 2;
                BadgeShadowShape shape = new BadgeShadowShape(shadowRadius, diameter);
                ShapeDrawable drawable = new ShapeDrawable(shape);
                // Software layer so the paint's shadow layer is drawn.
                ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
                drawable.getPaint().setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, SHADOW_COLOR);
                drawable.getPaint().setColor(backgroundColor);
                setBackground(drawable);
            } else if (text.length() > 1) {
                //否则，弹出使用RoundRect
                RoundRectBadgeDrawable drawable = new RoundRectBadgeDrawable();
                ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
                drawable.getPaint().setColor(backgroundColor);
                setBackground(drawable);
            }
        }

    }

    public static int dp2px(Context context, float dp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: 8 dp at density 2.75 is 22 + 0.5, giving 22. If the
            // density cannot be read, dp is used as pixels.
            return (int) (dp * scale + 0.5f);
        } catch (Exception ex) {
            return (int) (dp + 0.5f);
        }
    }

    public void setCount(int count) {
        // Passes true, so a zero or negative count hides the badge.
        updateCount(count, true);
    }

    public void updateCount(int count, boolean isWarmMsg) {
        if (count > 0 && count <= 99) {
            setText(String.valueOf(count));
            setVisibility(VISIBLE);
        } else if (count > 99) {
            setText("99+");
            setVisibility(VISIBLE);
        } else if (count <= 0) {
            // 数量不大于0时显示0，按参数决定是否隐藏
            setText(String.valueOf(0));
            // Zero and negative counts always show "0", and isWarmMsg decides whether the badge is
            // gone or visible.
            if (isWarmMsg) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }

        }
    }

    public void setCountText(String countText) {
        // Passes false, so a parsed zero stays visible as "0".
        updateCountText(countText, false);
    }

    public void updateCountText(String countText, boolean isWarmMsg) {
        int count = -1;
        try {
            count = Integer.parseInt(countText);
        } catch (Exception e) {

        }

        // Text that is not an integer leaves the badge unchanged, and so does "-1" because it
        // equals the sentinel.
        if (count != -1) {
            updateCount(count, isWarmMsg);
        }
    }

    public void hide() {
        // setCount runs while still in dot mode, so onTextChanged restores the wrap_content size.
        setCount(0);
        dotMode = false;
    }

    public void showDot() {
        showDot(false);
    }

    public void showDot(boolean wrapContent) {
        dotMode = true;
        ViewGroup.LayoutParams ll = getLayoutParams();
        // Needs layout params already set, so the view must sit in a parent layout; both sides
        // become 8 dp.
        ll.width = ll.height = dp2px(getContext(), 8);
        // The 8 dp margins are set only for FrameLayout params, and other params keep their
        // margins.
        if (wrapContent && ll instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll;
            lp.topMargin = dp2px(getContext(), 8);
            lp.rightMargin = dp2px(getContext(), 8);
        }
        setLayoutParams(ll);
        //使用OvalShape展示圆点
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
        drawable.getPaint().setColor(backgroundColor);
        drawable.getPaint().setAntiAlias(true);
        setBackground(drawable);
        // Empty text does not end dot mode in onTextChanged, and updateBackground leaves the oval
        // in place.
        setText("");
        setVisibility(VISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String content = text == null ? "" : text.toString().trim();
        if (dotMode && !"".equals(content)) {
            ViewGroup.LayoutParams ll = getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, applied to both width and height.
            ll.height = ll.width = -2;
            setLayoutParams(ll);
            dotMode = false;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call the View implementation: the colour is stored and the shape rebuilt.
        // Before layout it is only stored, and onSizeChanged applies it later.
        backgroundColor = color;
        updateBackground(getWidth(), getHeight());
    }

    private class BadgeShadowShape extends OvalShape {
        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();
        private int size;

        public BadgeShadowShape(int shadowRadius, int size) {
            // Writes the outer view's shadowRadius; updateBackground passes that same value.
            MaterialBadgeTextView.this.shadowRadius = shadowRadius;
            this.size = size;

            // The gradient fades from the shadow colour to transparent across shadowRadius,
            // centred on the shape's own centre.
            gradient = new RadialGradient(this.size / 2, this.size / 2,
                    MaterialBadgeTextView.this.shadowRadius,
                    new int[]{BACKGROUND_SHADOW_COLOR, 0x00000000}, null,
                    Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = MaterialBadgeTextView.this.getWidth();
            final int viewHeight = MaterialBadgeTextView.this.getHeight();
            // The shadow circle, wider by shadowRadius, is drawn first, then the badge colour on
            // top with radius size / 2. Both are centred on the view.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (size / 2)
                    + MaterialBadgeTextView.this.shadowRadius, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, size / 2, paint);
        }
    }

    class RoundRectBadgeDrawable extends Drawable {
        private RectF bounds;
        private final Paint paint;

        public RoundRectBadgeDrawable() {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        @Override
        public void draw(Canvas canvas) {
            // The corner radius is 0.4 of the rectangle's bottom coordinate, or of its right
            // coordinate when that is smaller. For a 100 × 60 view with radius 10 and inset 13 the
            // rectangle runs from 13,14 to 87,46, so the radius is 18.4.
            float r = (float) (bounds.bottom * 0.4);
            if (bounds.right < bounds.bottom) {
                r = (float) (bounds.right * 0.4);
            }
            canvas.drawRoundRect(bounds, r, r, paint);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            if (bounds == null)
                bounds = new RectF(left + textInset, top + shadowRadius + 4, right - textInset, bottom - shadowRadius - 4);
            else bounds.set(left + textInset, top + shadowRadius + 4, right - textInset, bottom - shadowRadius - 4);
        }


        public Paint getPaint() {
            return paint;
        }
    }
}
