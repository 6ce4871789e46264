/*
 * Builds the health news home tab: it sets up a two-column grid of encyclopedia entries and a
 * vertical list of knowledge items, then posts one request for the home payload. The parsed
 * payload is kept in healthInfo, and bindData copies it into the lists the adapters were built on
 * before notifying them, so those lists are shared between the network callback and the adapters.
 * Item taps, the load-more view, the scrolling notice text and the banner each open another
 * screen, passing a type code that HealthInfoActivity turns into a title.
 */
package com.taltalio.ehealthcard.news;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.news.activity.HealthInfoActivity;
import com.taltalio.ehealthcard.news.activity.HealthListActivity;
import com.taltalio.ehealthcard.news.adapter.BaikeImageAdapter;
import com.taltalio.ehealthcard.news.adapter.HealthInfoAdapter;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.taltalio.ehealthcard.news.bean.HealthInfoPro;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltalio.ehealthcard.weight.scrollview.MaxRecyclerView;
import com.taltalio.ehealthcard.weight.textview.ADTextView;
import com.taltalio.ehealthcard.weight.viewpager.banner.listener.OnBannerListener;
import com.taltalio.ehealthcard.weight.viewpager.banner.loader.ImageLoaderInterface;

import api.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the banner, scrolling-text and plain view click listeners, so this one instance
 * handles all three kinds of tap.
 */
public class NewsFragment extends BaseFragment implements OnBannerListener, ADTextView.OnADTextClickListener, View.OnClickListener {

    @BindView(R.id.rc_head_baike)
    MaxRecyclerView mHeadBaike;
    @BindView(R.id.news_date)
    TextView mNewsDate;
    @BindView(R.id.rcv_knowledge)
    RecyclerView mKnowledge;
    private HealthInfoAdapter knowledgeAdapter;

    /**
     * Backing list handed to baikeAdapter at creation; it is cleared and refilled in place so the
     * adapter keeps seeing the same list object.
     */
    List<HealthInfoDTO> baikeList = new ArrayList<>();
    private BaikeImageAdapter baikeAdapter;

    /**
     * Replaced by the payload's hot-news list reference on each bind rather than copied into.
     */
    List<HealthInfoDTO> hotNewsList = new ArrayList<>();
    /**
     * Backing list of knowledgeAdapter, refilled in place with at most three entries.
     */
    private List<HealthInfoDTO> knowledgeList = new ArrayList<>();
    private String type;
    @BindView(R.id.knowledge_load_more)
    View knowLedgeLoadMore;
    /**
     * Last parsed home payload; null until a response parses, and bindData and onBannerClick both
     * return early while it is null.
     */
    HealthInfoPro healthInfo;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        type = "09";
        baikeAdapter = new BaikeImageAdapter(getContext(), R.layout.item_news_baike, baikeList);
        mNewsDate.setText(DateUtils.format(new SimpleDateFormat("yyyy年MM月dd日")));
        mHeadBaike.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mHeadBaike.setAdapter(baikeAdapter);
        knowledgeAdapter = new HealthInfoAdapter(getContext(), knowledgeList);
        mKnowledge.setLayoutManager(new LinearLayoutManager(getContext()));
        mKnowledge.setAdapter(knowledgeAdapter);
        // The first argument is cast to HealthInfoDTO, so this adapter must pass the clicked item
        // there; a null item is ignored.
        knowledgeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object view, int position) {
                HealthInfoDTO healthInfo = (HealthInfoDTO) view;
                if (healthInfo == null){
                    return;
                }
                // Opens the item with code "14", the same code the load-more view uses for the
                // full list.
                ActivityNavigator.openHealthInfo(getActivity(),healthInfo,"14");
            }
        });
        knowLedgeLoadMore.setOnClickListener(this);
        // The grid adapter comes from the library's BaseRecyclerAdapter, whose typed listener
        // hands over the HealthInfoDTO directly, so no cast is needed here.
        baikeAdapter.setOnItemClickListener(new com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<HealthInfoDTO>() {
            @Override
            public void onItemClick(View view, HealthInfoDTO data, int position) {
                //查看百科详情
                ContentValues bundleBk = new ContentValues();
                // an entry with sub-entries ("N") opens its list, the encyclopedia drill-down
                if ("N".equals(data.getIsLeaf())) {
                    // Type "13" plus the entry id is what HealthListActivity receives; the return
                    // keeps the web view below from opening as well.
                    bundleBk.put("type", "13");
                    bundleBk.put("mId", "" + data.getId());
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(getActivity(), HealthListActivity.class, false, bundleBk);
                    return;
                }
                // Any flag other than "N", including null, is treated as a leaf and opened as a
                // web page from its URL.
                bundleBk.put("url", data.getUrl());
                com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(getActivity(), ShareWebViewActivity.class, false, bundleBk);
            }
        });
        // Started only after both adapters exist, since bindData notifies them when the response
        // arrives.
        loadHealthInfoHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume rather than once at creation, so the status bar mode is set again
        // each time this tab comes back to the front.
        BarUtils.setStatusBarLightMode(getActivity(),false);
    }

    private void openHealthInfoList(String type) {
        ContentValues bundle = new ContentValues();
        bundle.put("type", type);
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(getActivity(), HealthInfoActivity.class, false, bundle);
    }

    /**
     * Copies the payload into the adapter lists and refreshes them; a null payload leaves the
     * current contents untouched.
     */
    private void bindData(){
        if (healthInfo == null){
            return;
        }
        baikeList.clear();
        hotNewsList = healthInfo.getHotNews();
        List<HealthInfoDTO> knowledgeClass = healthInfo.getKnowledgeClass();
        if (knowledgeClass != null){
            knowledgeList.clear();
            // Keeps only the first three knowledge items: a payload of five shows items 0 to 2,
            // one of two shows both. A null list leaves the previous items in place.
            if (knowledgeClass.size() > 3){
                knowledgeList.addAll(knowledgeClass.subList(0,3));
            }
            else {
                knowledgeList.addAll(knowledgeClass);
            }
        }
        if (knowledgeAdapter != null){
            knowledgeAdapter.notifyDataSetChanged();
        }
        // baikeList was already cleared above, so a payload without encyclopedia entries leaves
        // the grid empty.
        if (healthInfo.getHealthInfoBaike() !=null){
            baikeList.addAll(healthInfo.getHealthInfoBaike());
        }
        if (baikeAdapter != null){
            baikeAdapter.notifyDataSetChanged();
        }
        List<HealthInfoDTO> slideshow = healthInfo.getSlideshow();
        if (slideshow != null){
            List<String> images = new ArrayList<>();
            List<String> banTitle = new ArrayList<>();
            for (HealthInfoDTO dto : slideshow) {
                images.add(ApiEndpoints.resolveAppUrl(dto.getImgUrl()));
                banTitle.add(dto.getTitle());
            }
        }
        List<HealthInfoDTO> noticeInfoList = healthInfo.getNotice();
        if (noticeInfoList != null && noticeInfoList.size() > 0) {
            List<String> titleList = new ArrayList<>(noticeInfoList.size());
            for (HealthInfoDTO dto : noticeInfoList) {
                titleList.add(dto.getTitle());
            }
        }
        baikeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onADTextClick(String content, int position) {
        // Every notice tap, whatever its text or position, opens the full list with code "08",
        // which HealthInfoActivity shows with its notice adapter.
        openHealthInfoList("08");
    }

    @Override
    public void onBannerClick(int i) {
        if (healthInfo == null){
            return;
        }
        List<HealthInfoDTO> slideshow = healthInfo.getSlideshow();
        // The banner index is used directly as the slideshow position, and the item is opened with
        // code "09".
        ActivityNavigator.openHealthInfo(getActivity(),slideshow.get(i),"09");
    }

    @Override
    public void onClick(View v) {
        // Only the load-more view is registered with this listener, but the id check keeps other
        // views from triggering it.
        if (v.getId() == R.id.knowledge_load_more){
            openHealthInfoList("14");
        }
    }

    private class BannerImageLoader implements ImageLoaderInterface {

        @Override
        public View createImageView(Context context) {
            return null;
        }

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // path is cast to String, so the banner must be supplied with string image URLs.
            ImageLoader.getInstance().displayImage((String) path, (ImageView) imageView);
        }
    }

    /**
     * 加载以下内容:广告视图，百科视图，知识讲堂
     */
    public void loadHealthInfoHome() {
        // Form post with no parameters; a failure is only logged, so whatever was bound earlier
        // stays on screen.
        HttpRequestHelper.postForm("portal.app.getHealthInfoHome", null, true, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()){

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Drops the response once the host activity is finishing, so views are not updated
                // on a closing screen.
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                healthInfo = ResponseParser.parseObject(response,HealthInfoPro.class);
                // A response that does not parse shows the server's message; bindData then returns
                // at once because healthInfo is null.
                if (healthInfo == null && response != null){
                    ToastUtils2.show(response.getRespMsg());
                }
                bindData();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        com.lorvivan.ehui.utils.ToastUtils2.show(msg);
    }
}
