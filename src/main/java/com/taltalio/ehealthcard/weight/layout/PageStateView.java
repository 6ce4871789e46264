/*
 * Shows a status panel over a page, and hides itself in the normal state. The panel is either a
 * centred message with an image above and a button below, or a loading spinner alone. Every
 * constructor runs parseAttributes, which maps the XML state, records the background, registers
 * with EventBus and builds the children through initViews, ending with a first updateView.
 * setState, setMessage, setButtonText and the EventBus codes 101, 102 and 501 all re-render
 * through updateView, which also re-runs a network check. The button hides the panel or calls the
 * OnRefreshListener depending on the state, and unregister ends the view's use by nulling the
 * children and dropping the subscription.
 */
package com.taltalio.ehealthcard.weight.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kaozhibao.mylibrary.utils.NetworkUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.LogUtils2;
import com.taltalio.ehealthcard.weight.dialog.AVLoadingIndicatorView;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面状态view
 */

public class PageStateView extends RelativeLayout {

    /**
     * 状态：正常、信息异常、没有数据、页面未找到、没有消息、请求超时、系统繁忙、敬请期待、加载中
     */
    public enum State {
        /**
         * Declared in the same order as the integers 0 to 8 that parseAttributes maps from XML.
         */
        STATE_NORMAL,
        STATE_MESSAGE_WRONG,
        STATE_NO_DATA,
        STATE_NO_FIND_PAGE,
        STATE_NO_MESSAGE,
        STATE_TIME_OUT,
        STATE_SYSTEM_BUSY,
        STATE_EXPECT,
        STATE_LOADING
    }

    /**
     * 自动检查状态：正常、没有登录、没有网络
     */
    private enum AutoCheckState {
        STATE_NORMAL,
        STATE_NO_LOGIN,
        STATE_NO_NETWORK,
    }

    /**
     * Stored before parseAttributes runs, since parseAttributes reads styled attributes through
     * it.
     */
    Context context;
    State state = State.STATE_NORMAL;
    ImageView imageView;
    TextView messageView;
    Button button;
    String message;
    String defaultButtonText = "刷新试试";
    String buttonText;
    OnRefreshListener refreshListener;
    AVLoadingIndicatorView loadingView;
    /**
     * Assigned only in updateView, where it always ends as STATE_NORMAL, so both switches on it
     * take their STATE_NORMAL branch.
     */
    private AutoCheckState networkState = AutoCheckState.STATE_NORMAL;
    /**
     * Background from XML, captured in parseAttributes; each updateView puts it back because the
     * loading state replaces it with a transparent colour.
     */
    private Drawable originalBackground;

    public PageStateView(Context context) {
        super(context);
        this.context = context;

        parseAttributes(null);
    }

    private void updateView() {

        if (originalBackground != null) {
            setBackground(originalBackground);
        } else {
            // Without an XML background, as with the single-argument constructor, a rounded white
            // drawable is used.
            setBackground(getResources().getDrawable(R.drawable.shape_white_radius_8));
        }

        // A null state skips all per-state setup and leaves the panel's visibility as it was.
        if (state != null) {
            switch (state) {
                case STATE_LOADING:

                    // Loading shows only the spinner and overrides the background chosen above
                    // with transparency.
                    messageView.setVisibility(GONE);
                    button.setVisibility(GONE);
                    imageView.setVisibility(GONE);
                    loadingView.setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                    setBackgroundColor(getResources().getColor(R.color.transparent));

                    break;
                case STATE_NORMAL:
                    // Hides the whole panel and leaves child visibilities untouched; the next
                    // visible state sets each of them again.
                    setVisibility(GONE);

                    break;
                case STATE_MESSAGE_WRONG:

                    messageView.setVisibility(VISIBLE);
                    // A message from setMessage overrides each state's default text;
                    // setMessage(null) stores an empty string instead.
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("获取信息异常...");

                    // A label from setButtonText replaces the default "刷新试试".
                    if (!StringUtils2.isEmpty(buttonText))
                        button.setText(buttonText);
                    else
                        button.setText(defaultButtonText);

                    button.setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.state_message_wrong);

                    setVisibility(VISIBLE);

                    break;
                case STATE_NO_DATA:
                    messageView.setVisibility(VISIBLE);
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("暂无数据...");

                    if (!StringUtils2.isEmpty(buttonText))
                        button.setText(buttonText);
                    else
                        button.setText(defaultButtonText);

                    button.setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.state_no_data);
                    setVisibility(VISIBLE);
                    break;
                case STATE_NO_FIND_PAGE:
                    messageView.setVisibility(VISIBLE);
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("404未找到页面...");

                    if (!StringUtils2.isEmpty(buttonText))
                        button.setText(buttonText);
                    else
                        button.setText(defaultButtonText);

                    button.setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.state_no_find_page);
                    setVisibility(VISIBLE);
                    break;
                case STATE_NO_MESSAGE:
                    messageView.setVisibility(VISIBLE);
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("没有找到信息...");

                    if (!StringUtils2.isEmpty(buttonText))
                        button.setText(buttonText);
                    else
                        button.setText(defaultButtonText);

                    button.setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.state_no_message);
                    setVisibility(VISIBLE);
                    break;
                case STATE_TIME_OUT:
                    messageView.setVisibility(VISIBLE);
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("请求超时...");

                    if (!StringUtils2.isEmpty(buttonText))
                        button.setText(buttonText);
                    else
                        button.setText(defaultButtonText);

                    button.setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.state_time_out);
                    setVisibility(VISIBLE);
                    break;
                case STATE_SYSTEM_BUSY:
                    messageView.setVisibility(VISIBLE);
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("系统繁忙...");

                    if (!StringUtils2.isEmpty(buttonText))
                        button.setText(buttonText);
                    else
                        button.setText(defaultButtonText);

                    button.setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.state_system_busy);
                    setVisibility(VISIBLE);
                    break;
                case STATE_EXPECT:
                    messageView.setVisibility(VISIBLE);
                    if (!StringUtils2.isEmpty(message))
                        messageView.setText(message);
                    else
                        messageView.setText("敬请期待...");

                    // INVISIBLE keeps the button's space, so the message and image stay where they
                    // sit in the other states; the click handler has no case for this state.
                    button.setVisibility(INVISIBLE);
                    imageView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    // Shares the image used by STATE_MESSAGE_WRONG.
                    imageView.setImageResource(R.drawable.state_message_wrong);
                    setVisibility(VISIBLE);
                    break;
            }
        }

        // 网络检查
        if (!NetworkUtils.getInstance().isConnected()) {
            networkState = AutoCheckState.STATE_NO_NETWORK;
        } else {
            networkState = AutoCheckState.STATE_NORMAL;
        }
        // 检查结果随即被重置为正常状态
        networkState = AutoCheckState.STATE_NORMAL;

        switch (networkState) {
            case STATE_NORMAL:
                // Repeats the hide for the normal state after the per-state switch above.
                if (state == State.STATE_NORMAL)
                    setVisibility(GONE);
                break;
            case STATE_NO_NETWORK:
                // Shows a settings button; in onMultiClick the STATE_NO_NETWORK case opens the
                // system settings screen.
                messageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.state_no_network);
                if (!StringUtils2.isEmpty(message))
                    messageView.setText(message);
                else
                    messageView.setText("当前没有网络连接");

                button.setVisibility(VISIBLE);
                button.setText("点击连接网络");
                loadingView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case STATE_NO_LOGIN:
                messageView.setVisibility(VISIBLE);
                if (!StringUtils2.isEmpty(message))
                    messageView.setText(message);
                else
                    messageView.setText("登录后查看");

                button.setText("点击登录");
                button.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.state_no_login);
                setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 调整图片大小
     */
    private void adjustImageSize() {
        // The image takes 80 % of the measured width at a 2:1 ratio: a 1000 px wide panel gives an
        // 800 x 400 px image.
        double width = getMeasuredWidth() * 0.8;
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = (int) width;
        params.height = (int) (width * 0.5);
        imageView.setLayoutParams(params);
    }

    private void initViews() {

        /**message view**/
        {
            this.messageView = new TextView(getContext());
            // This id anchors the button's BELOW rule and the image's ABOVE rule, so the three
            // views stack vertically around the centred message.
            this.messageView.setId(R.id.page_state_view_message);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.topMargin = DensityUtils.dp2px(30);
            params.leftMargin = DensityUtils.dp2px(10);
            params.rightMargin = DensityUtils.dp2px(10);
            this.messageView.setLayoutParams(params);
            messageView.setTextColor(getResources().getColor(R.color.text_color_message));
            messageView.setTextSize(20);

            this.addView(this.messageView);
        }

        /**loading view**/
        {
            this.loadingView = new AVLoadingIndicatorView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.bottomMargin = DensityUtils.dp2px(50);
            int size = DensityUtils.dp2px(30);
            // 30 dp padding on every side enlarges the spinner's area beyond its drawn size.
            loadingView.setPadding(size, size, size, size);
            this.loadingView.setLayoutParams(params);

            this.addView(this.loadingView);
        }

        /**
         * button view
         */
        {
            // The borderless style removes the default button frame before the custom background
            // is applied.
            this.button = new Button(getContext(), null, R.attr.borderlessButtonStyle);
            button.setBackgroundResource(R.drawable.submit_btn_bg_20);
            this.button.setGravity(Gravity.CENTER);

            this.button.setId(R.id.page_state_view_btn);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTextSize(13);
            button.setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
            // Fixed 40 dp height; the width wraps the label plus 20 dp padding on each side.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(40));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.page_state_view_message);
            params.topMargin = DensityUtils.dp2px(20);
            this.button.setLayoutParams(params);

            this.addView(this.button);
        }

        /**
         *image view
         */
        {
            this.imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ABOVE, R.id.page_state_view_message);
            this.imageView.setId(R.id.page_state_view_image);
            this.imageView.setLayoutParams(params);

            this.addView(this.imageView);
        }

        // Both switches run on every click: with the network state normal and STATE_MESSAGE_WRONG,
        // the panel is hidden and the refresh listener is also called.
        button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (networkState) {
                    case STATE_NORMAL:
                        if (state == State.STATE_MESSAGE_WRONG)
                            setVisibility(GONE);
                        break;
                    case STATE_NO_NETWORK:
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        // Requires the view's context to be an Activity, or the cast fails.
                        ActivityNavigator.getInstance().startIntent((Activity) getContext(), intent);
                        break;
                }

                // STATE_EXPECT and STATE_LOADING have no case here; every other non-normal state
                // calls the refresh listener if one is set.
                switch (state) {
                    case STATE_NORMAL:
                        setVisibility(GONE);
                        break;
                    case STATE_MESSAGE_WRONG:
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                        break;
                    case STATE_NO_DATA:
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                        break;
                    case STATE_NO_FIND_PAGE:
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                        break;
                    case STATE_NO_MESSAGE:
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                        break;
                    case STATE_TIME_OUT:
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                        break;
                    case STATE_SYSTEM_BUSY:
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                        break;
                }
            }
        });

        // The children must exist before this first render, since updateView uses all of them.
        updateView();
    }

    public void unregister() {
        // After this, any call that reaches updateView would dereference the nulled children, so
        // unregister must be the last call on the view.
        messageView = null;
        button = null;
        imageView = null;
        EventBus.getDefault().unregister(this);
    }

    // 解析属性
    public void parseAttributes(AttributeSet attrs) {

        if (attrs != null) {
            // The state comes from the first attribute of the PageStateView styleable; values
            // outside 0 to 8 leave the default STATE_NORMAL.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageStateView, 0, 0);

            int state = a.getInt(0, 0);

            switch (state) {
                case 0:
                    this.state = State.STATE_NORMAL;
                    break;
                case 1:
                    this.state = State.STATE_MESSAGE_WRONG;
                    break;
                case 2:
                    this.state = State.STATE_NO_DATA;
                    break;
                case 3:
                    this.state = State.STATE_NO_FIND_PAGE;
                    break;
                case 4:
                    this.state = State.STATE_NO_MESSAGE;
                    break;
                case 5:
                    this.state = State.STATE_TIME_OUT;
                    break;
                case 6:
                    this.state = State.STATE_SYSTEM_BUSY;
                    break;
                case 7:
                    this.state = State.STATE_EXPECT;
                    break;
                case 8:
                    this.state = State.STATE_LOADING;
                    break;
            }

            a.recycle();
        }

        // Read after the superclass constructor applied the XML attributes, so it holds the
        // layout's background, or null if none was set.
        originalBackground = getBackground();

        // Registers on every construction; unregister is the matching call.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after super.onMeasure so adjustImageSize reads this pass's measured width.
        adjustImageSize();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils2.verboseTagged("PageStateView", "onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
    }


    public void setMessage(String msg) {
        if (msg != null)
            this.message = msg;
        else
            this.message = "";
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(MessageEvent2 event) {
        switch (event.code) {
            case 101:
                updateView();
                break;
            case 102:
                updateView();
                break;

            case 501:
                updateView();
                break;
        }
    }


    public void setState(State state) {
        // The change is dropped when the panel has no children, since updateView touches the child
        // views.
        if (getChildCount() > 0) {
            this.state = state;
            updateView();
        }
    }

    public void setButtonText(String text) {
        // A null label is ignored and the previous text stays.
        if (text != null)
            this.buttonText = text;
        updateView();
    }

    public PageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Every constructor stores the context first and then funnels into parseAttributes.
        parseAttributes(attrs);
    }

    public PageStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        parseAttributes(attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Called from the button for the states that have a refresh case in onMultiClick.
        refreshListener = listener;
    }

    public interface OnRefreshListener {
        public void onRefreshClick();
    }
}
