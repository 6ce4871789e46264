/*
 * Collects a feedback message of at most 100 characters and up to three picked images, then
 * submits them through the presenter. The image grid's adapter list holds the picked images first.
 * While fewer than three are held, it also holds one trailing entry with an empty path, which is
 * drawn as the add-image tile. Submitting uploads the images first when there are any.
 * uploadSuccessor then joins the returned file ids and submits them with the text, while the other
 * FeedbackView callbacks dismiss the progress dialog and show the message they receive.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.taltalio.ehealthcard.mine.bean.PictureImage;
import com.taltalio.ehealthcard.mine.bean.PictureImageUrl;
import com.taltalio.ehealthcard.mine.mpresenter.FeedbackPresenter;
import com.taltalio.ehealthcard.mine.utils.PhotoPermissionHelper;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.TextSelectionCallback;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import io.reactivex.functions.Consumer;

import contract.FeedbackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.iv_title_close)
    ImageView ivTitleClose;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @BindView(R.id.splite)
    View splite;
    @BindView(R.id.rl_title_middle)
    RelativeLayout rlTitleMiddle;
    @BindView(R.id.rl_title_content)
    RelativeLayout rlTitleContent;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.rl_common_title_bar)
    RelativeLayout rlCommonTitleBar;
    @BindView(R.id.iv_faq_icon)
    ImageView ivFaqIcon;
    @BindView(R.id.bt_faq_feedback)
    Button btFaqFeedback;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.rv_feedback_image)
    RecyclerView rvFeedbackImage;
    /**
     * Backing list for the image grid: picked images in order, then at most one empty-path
     * placeholder at the end. Both the click handlers and onActivityResult rely on the placeholder
     * being last.
     */
    private BaseQuickAdapter<PictureImage, BaseViewHolder> mAdapterFeedbackImage;

    /**
     * Passed to the photo picker and checked again in onActivityResult, so other results are
     * ignored.
     */
    public static final int REQUEST_FEEDBACK_IMAGE = 1002;// 意见反馈添加图片
    /**
     * Limits the number of images; the placeholder is present only while the image count is below
     * this, so the list never holds more than three entries.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        doBack();
                    }
                })
                .build();
        // Disabled until the text stream below sees at least one character, so empty feedback
        // cannot be submitted.
        btFaqFeedback.setEnabled(false);
        // RxTextView emits the current text when subscribed and again after each edit, so the
        // counter shows 0/100 as soon as the screen opens.
        RxTextView.textChanges(etFeedbackContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                int contentLength = etFeedbackContent.getText().toString().length();
                if (contentLength > 0) {
                    btFaqFeedback.setEnabled(true);
                } else {
                    btFaqFeedback.setEnabled(false);
                }
                // Pasting 120 characters, for example, cuts the text to the first 100. The cursor
                // is then moved to the end because setText resets the selection. setText also
                // fires another emission, and that pass sees 100 and leaves the text alone.
                if (contentLength > 100) {
                    etFeedbackContent.setText(etFeedbackContent.getText().toString().substring(0, 100));
                    etFeedbackContent.setSelection(etFeedbackContent.getText().toString().length());
                }
                tvWordCount.setText(etFeedbackContent.getText().toString().length() + "/100");
            }
        });
        etFeedbackContent.setCustomSelectionActionModeCallback(new TextSelectionCallback());
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // An entry with an empty path is drawn as the placeholder tile with no delete icon; a real
        // path is loaded with 5dp rounded corners and shows the delete icon.
        mAdapterFeedbackImage = new BaseQuickAdapter<PictureImage, BaseViewHolder>(R.layout.item_feedback_image) {
            @Override
            protected void convert(BaseViewHolder helper, PictureImage faqHelpInfo) {
                // Registering both child views is what routes their taps to onItemChildClick
                // below.
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.iv_image);

                if (StringUtils2.isEmpty(faqHelpInfo.getImagePath())) {
                    helper.setImageResource(R.id.iv_image, R.drawable.icon_image_placeholder);
                    helper.getView(R.id.iv_delete).setVisibility(View.GONE);
                } else {
                    ImageLoader2.getInstance().loadRound((ImageView) helper.getView(R.id.iv_image), faqHelpInfo.getImagePath(), SizeUtils.dp2px(5), R.drawable.icon_image_placeholder);
                    helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                }
            }
        };
        mAdapterFeedbackImage.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.iv_delete) {
                    // Guards against a position that is already out of range, so a stale tap
                    // removes nothing.
                    if (mAdapterFeedbackImage.getData().size() > position) {
                        mAdapterFeedbackImage.getData().remove(position);
                    }
                    // Puts the add tile back after deleting from a full grid. For example, three
                    // images minus one leaves two entries whose last one has a path, so a
                    // placeholder is appended. If the placeholder is already last, nothing is
                    // added.
                    if (mAdapterFeedbackImage.getData().size() < MAX_IMAGE_COUNT && !StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(mAdapterFeedbackImage.getData().size() - 1).getImagePath())) {
                        mAdapterFeedbackImage.addData(new PictureImage(""));
                    }
                    mAdapterFeedbackImage.notifyDataSetChanged();
                } else if (i == R.id.iv_image) {
                    if (StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(position).getImagePath())) {
                        // The picker limit is the number of free slots. Only the placeholder gives
                        // 3 + 1 - 1 = 3, and one image plus the placeholder gives 3 + 1 - 2 = 2.
                        PhotoPermissionHelper.showPickerDialog(FeedbackActivity.this, REQUEST_FEEDBACK_IMAGE, MAX_IMAGE_COUNT + 1 - mAdapterFeedbackImage.getData().size());
                    } else {
                        // Only real paths are passed. Because the placeholder is always last, the
                        // tapped position is also the image's index in this list.
                        ArrayList<String> imageList = new ArrayList<>();
                        for (int index = 0; index < mAdapterFeedbackImage.getData().size(); index++) {
                            if (!StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(index).getImagePath())) {
                                imageList.add(mAdapterFeedbackImage.getData().get(index).getImagePath());
                            }
                        }
                        startActivity(FullscreenImageActivity.getIntent(FeedbackActivity.this, imageList, position));
                    }
                }
            }
        });
        // The grid starts with just the placeholder, which is the add tile.
        List<PictureImage> list = new ArrayList<>();
        list.add(new PictureImage(""));
        mAdapterFeedbackImage.setNewData(list);
        rvFeedbackImage.setAdapter(mAdapterFeedbackImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (requestCode == REQUEST_FEEDBACK_IMAGE && selectList != null && selectList.size() > 0) {
                int length = mAdapterFeedbackImage.getData().size();
                for (int i = 0; i < selectList.size(); i++) {
                    // Each picked image is inserted just before the placeholder. For example, with
                    // one image and the placeholder (length 2), picking two inserts them at
                    // indexes 1 and 2, and the placeholder moves to index 3.
                    mAdapterFeedbackImage.addData(length - 1 + i, new PictureImage(selectList.get(i).getPath()));
                }
                // In that example the list now has four entries, so the trailing placeholder is
                // removed, leaving three images and no add tile.
                if (mAdapterFeedbackImage.getData().size() > MAX_IMAGE_COUNT) {
                    mAdapterFeedbackImage.remove(mAdapterFeedbackImage.getData().size() - 1);
                }
                mAdapterFeedbackImage.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String s) {
        dismissDialog();
        // An empty message only closes the dialog, with no toast.
        if (!StringUtils2.isEmpty(s)) {
            ToastUtils2.show(s);
        }
    }

    @Override
    public void afterRequestFeedbackDetail(String s) {
        dismissDialog();
        // The screen closes only when a non-empty message comes back; otherwise it stays open with
        // the dialog dismissed.
        if (!StringUtils2.isEmpty(s)) {
            ToastUtils2.show(s);
            finish();
        }
    }

    @Override
    public void afterUploadImageError(String s) {
        dismissDialog();
        if (!StringUtils2.isEmpty(s)) {
            ToastUtils2.show(s);
        } else {
            ToastUtils2.show("图片上传失败");
        }
    }

    @OnClick(R.id.bt_faq_feedback)
    public void onViewClicked() {
        // The first entry has a path exactly when at least one image was picked, because images
        // always come before the placeholder.
        if (!StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(0).getImagePath())) {
            //先上传图片，全部上传成功后提交意见
            showDialog();
            getPresenter().uploadImages(mAdapterFeedbackImage.getData());
        } else {
            //提交意见
            showDialog();
            getPresenter().submitFeedback(etFeedbackContent.getText().toString(), "");
        }
    }

    @Override
    public void uploadSuccessor(List<PictureImageUrl.ImageUrl> list) {
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // A comma is added only once the builder holds text, so ids a and b become "a,b"
                // with no leading comma.
                if (!StringUtils2.isEmpty(sb)) {
                    sb.append(",");
                }
                sb.append(list.get(i).getTmpfileid());
            }
            //提交意见
            getPresenter().submitFeedback(etFeedbackContent.getText().toString(), sb.toString());
        } else {
            // A missing or empty id list counts as an upload failure and shows the default
            // image-upload-failed toast.
            afterUploadImageError("");
        }
    }
}
