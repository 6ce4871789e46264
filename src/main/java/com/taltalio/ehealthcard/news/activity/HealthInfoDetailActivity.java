/*
 * Shows one health information item. The intent built by getIntent carries an id, a top-bar title
 * and an optional type code, and getHealthDetail posts them to fetch the item. On success setData
 * shows the title and either renders the HTML body, with inline images loaded on an io thread, or,
 * when there is no body, opens the item's URL in a web view. A bad id, a request error and an
 * empty result all show the same "no information found" toast.
 */
package com.taltalio.ehealthcard.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.lorvivan.ehui.utils.ToastUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.TextStyleUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HealthInfoDetailActivity extends BaseActivity {
    /**
     * Extra keys shared by getIntent and onInitialization; the type key is written as a literal in
     * both places instead.
     */
    private static final String MSG_TITLE = "title";
    private static final String MSG_ID = "MSG_ID";
    @BindView(R.id.health_info_detail_title)
    TextView mTitle;
    @BindView(R.id.health_info_detail_content)
    TextView mContent;
    private long mId;
    private HealthInfoDTO mHealthInfoDTO;
    String mType;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_info_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(MSG_TITLE);
        // 0 is the default when the id extra is absent; an id of 0 or less skips the request.
        mId = getIntent().getLongExtra(MSG_ID,0);
        mType = getIntent().getStringExtra("type");
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black))
                .build();
        getHealthDetail();
    }

    private void getHealthDetail() {
        if (mId <= 0){
            ToastUtils2.show("查询不到信息");
            return;
        }
        // The dialog is shown only after the id check passes, and both callbacks dismiss it unless
        // the activity is already destroyed.
        showDialog();
        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(mId));
        // The type code is sent only when it is non-empty.
        if (!StringUtils2.isEmpty(mType)){
            map.put("type",mType);
        }
        HttpRequestHelper.postForm("portal.app.getHealthInfo", map, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (isDestroyed()) return;
                e.printStackTrace();
                ToastUtils2.show("查询不到信息");
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse xBaseResponse, int i) {
                // Returns before touching the dialog or views once the activity has been
                // destroyed.
                if (isDestroyed()) return;
                dismissDialog();
                mHealthInfoDTO = ResponseParser.parseObject(xBaseResponse,HealthInfoDTO.class);
                if (mHealthInfoDTO == null){
                    ToastUtils2.show("查询不到信息");
                }
                else {
                    setData();
                }
            }
        });
    }

    /**
     * Builds the launch intent with the same keys that onInitialization reads; HealthInfoActivity
     * passes its own title and type code here.
     */
    public static Intent getIntent(Context context,long id,String title,String type){
        Intent intent = new Intent(context, HealthInfoDetailActivity.class);
        intent.putExtra(MSG_ID,id);
        intent.putExtra(MSG_TITLE,title);
        intent.putExtra("type",type);
        return intent;
    }

    private void setData() {
        if (mHealthInfoDTO != null){
            // An empty item title leaves the title view as the layout set it.
            if (!TextUtils.isEmpty(mHealthInfoDTO.getTitle())){
                mTitle.setText(mHealthInfoDTO.getTitle());
            }
            // No HTML body: the item's URL is handed to the web view instead, and this screen is
            // not closed here.
            if (TextUtils.isEmpty(mHealthInfoDTO.getContent())){
                Intent intent = new Intent(this,ShareWebViewActivity.class);
                intent.putExtra("url",mHealthInfoDTO.getUrl());
                ActivityNavigator.getInstance().startIntent(this,intent);
            }
            else {
                // Html.fromHtml runs on Schedulers.io because its image getter downloads each
                // image synchronously; the finished text is delivered on the main thread for
                // setText.
                bind2Lifecycle(Observable.create(new ObservableOnSubscribe<Spanned>() {
                    @Override
                    public void subscribe(ObservableEmitter<Spanned> e) throws Exception {
                        Spanned spanned = Html.fromHtml(mHealthInfoDTO.getContent(), new Html.ImageGetter() {
                            //Html.fromHtml(htmlString, ImageGetter(when htmlString include the image URL),TagHandler(when htmlString include the self-definition tag))
                            @Override
                            public Drawable getDrawable(String source) {
                                Drawable drawable = null;
                                try {
                                    // Each image source is downloaded in full; any failure, such
                                    // as a bad URL or an unreadable image, returns null for that
                                    // image instead of aborting the whole parse.
                                    InputStream is = (InputStream) new URL(source).getContent();
                                    drawable = Drawable.createFromStream(is, "src"); // get the actual source
                                    // Bounds are set to the image's own size, since a drawable
                                    // without bounds draws nothing in the text.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    is.close();
                                } catch (Exception e) {
                                    return null;
                                }
                                return drawable;
                            }
                        }, null);
                        // Emits the parsed text once; a null result is signalled as an error
                        // instead.
                        if (spanned != null){
                            e.onNext(spanned);
                        }
                        else {
                            e.onError(new Throwable("spanned 为空"));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Spanned>() {

                            @Override
                            public void accept(Spanned content) throws Exception {
                                mContent.setText(content);
                            }
                        }));
            }
        }
    }
}
