/*
 * Shows a tappable male or female body figure, front or back, plus a zoomed head view, and opens a
 * side popup listing symptoms for the part that was tapped. Sex and age range arrive through a
 * UserInfoEvent: sex "1" selects the male figure and "2" the female. Each part tap stores a part
 * id, builds the popup, sets its title and calls refreshSymptoms, which resets paging and asks the
 * SymptomPresenter for a page through requestSymptoms. The presenter answers through
 * onSymptomsLoaded, which fills the adapter and shows the popup only for a first page; scrolling
 * to the end requests the next page with the same part, sex and age range. Picking a symptom
 * dismisses the popup and opens OtherSymptomActivity, and a back press first leaves the head view.
 */
package com.taltalio.smartguidance.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.mvp.view.BaseFragment;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.activity.OtherSymptomActivity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.mvp_p.SymptomPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.UserInfoEvent;
import view.BodyFigureView;

/**
 * Implements BodyFigureView so the presenter can push results back through onSymptomsLoaded,
 * onBodyPartsLoaded and showToast. Every view field stays null until onInitView has run, so the
 * listeners and handleBackPress depend on that call having happened first.
 */
public class BodyFigureFragment extends BaseFragment<SymptomPresenter> implements BodyFigureView {
    private RelativeLayout maleBodyLayout;
    private RelativeLayout femaleBodyLayout;
    private ImageView changeSideView;
    private RelativeLayout bodyLayout;
    private ImageView maleWholeBodyView;
    private ImageView femaleWholeBodyView;
    private View maleHeadView;
    private View maleNeckView;
    private View maleChestView;
    private View maleAbdomenView;
    private View maleGenitalsOrHipView;
    private View maleLeftUpperLimbView;
    private View maleRightUpperLimbView;
    private View maleLegView;
    private View femaleHeadView;
    private View femaleNeckView;
    private View femaleChestView;
    private View femaleAbdomenView;
    private View femaleGenitalsOrHipView;
    private View femaleLeftUpperLimbView;
    private View femaleRightUpperLimbView;
    private View femaleLegView;

    private RelativeLayout headLayout;
    private RelativeLayout maleHeadLayout;
    private RelativeLayout femaleHeadLayout;
    private ImageView goBackView;

    private View maleFaceView;
    private View maleBrainView;
    private View maleLeftEyeView;
    private View maleRightEyeView;
    private View maleNoseView;
    private View maleLeftEarView;
    private View maleRightEarView;
    private View maleMouthView;
    private View maleThroatView;


    private View femaleFaceView;
    private View femaleBrainView;
    private View femaleLeftEyeView;
    private View femaleRightEyeView;
    private View femaleNoseView;
    private View femaleLeftEarView;
    private View femaleRightEarView;
    private View femaleMouthView;
    private View femaleThroatView;

    /**
     * True while the male figure shows its front image; changeSideView flips it. It decides
     * whether chest, abdomen and genital taps map to front parts or to back and hip, and male head
     * taps are ignored while it is false. isFrontFemale plays the same role for the female figure.
     */
    private boolean isFrontMale = true;
    private boolean isFrontFemale = true;


    private PopupWindow symptomPopup;
    private ImageView closeIcon;
    private TextView bodyPartTitle;
    private RecyclerView symptomRecyclerView;
    private BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder> symptomAdapter;

    /**
     * Index of the next page to request. It is reset to 0 for each new part and incremented only
     * when a non-empty page arrives, so a failed load-more asks for the same page again. Example:
     * after a first page of 20 rows, pageNum is 1, so the next request asks for page 1.
     */
    private int pageNum = 0;
    /**
     * Both ageRange and sex come only from UserInfoEvent and stay null until the first event. In
     * that state, requests carry null values and updateBodySide leaves the layouts as they are.
     */
    private String ageRange;
    private String sex;
    /**
     * Written by every part listener before refreshSymptoms; load-more requests reuse it, so it
     * must not change while a part's list is being paged.
     */
    private String selectedPartId;

    private List<TopBodyPartEntity.TopBodyPart> topBodyParts = new ArrayList<>();

    /**
     * True while the outstanding request is for a first page, false for a load-more.
     * onSymptomsLoaded reads it to choose between replacing and appending rows, and to decide
     * whether to show the popup.
     */
    private boolean isRefresh = true;


    /**
     * Returns true only when the head view was showing and has now been hidden, which tells the
     * caller that the back press was used. updateBodySide then re-syncs which sex's body and head
     * layouts are visible, because head taps set those directly.
     */
    private boolean backToBodyFigure() {
        if (headLayout.getVisibility() == View.VISIBLE) {
            bodyLayout.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
            updateBodySide();
            return true;
        }
        return false;
    }

    /**
     * Builds the query for one page. HashMap accepts null values, so a missing sex or age range is
     * sent as null rather than failing here.
     */
    private void requestSymptoms() {
        Map<String, String> params = new HashMap<>();
        params.put("partId", selectedPartId);
        params.put("peopleSex", sex);
        params.put("ageRange", ageRange);
        // pageNum is turned into text by concatenation. The page size of "20" must match the
        // 20-row threshold in onSymptomsLoaded, which treats a shorter page as the last one, so
        // the two must change together.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        getPresenter().loadSymptoms(params);
    }

    /**
     * Must run before setPartClickListeners, which calls setOnClickListener on every view found
     * here.
     */
    private void bindBodyViews() {
        bodyLayout = rootView.findViewById(R.id.rlyt_body);
        maleHeadView = rootView.findViewById(R.id.view_head_male);
        maleNeckView = rootView.findViewById(R.id.view_neck_male);
        maleChestView = rootView.findViewById(R.id.view_chest_male);
        maleAbdomenView = rootView.findViewById(R.id.view_abdomen_male);
        maleGenitalsOrHipView = rootView.findViewById(R.id.view_genitals_or_hip_male);
        maleLeftUpperLimbView = rootView.findViewById(R.id.view_upper_limb_left_male);
        maleRightUpperLimbView = rootView.findViewById(R.id.view_upper_limb_right_male);
        maleLegView = rootView.findViewById(R.id.view_leg_male);

        femaleHeadView = rootView.findViewById(R.id.view_head_female);
        femaleNeckView = rootView.findViewById(R.id.view_neck_female);
        femaleChestView = rootView.findViewById(R.id.view_chest_female);
        femaleAbdomenView = rootView.findViewById(R.id.view_abdomen_female);
        femaleGenitalsOrHipView = rootView.findViewById(R.id.view_genitals_or_hip_female);
        femaleLeftUpperLimbView = rootView.findViewById(R.id.view_upper_limb_left_female);
        femaleRightUpperLimbView = rootView.findViewById(R.id.view_upper_limb_right_female);
        femaleLegView = rootView.findViewById(R.id.view_leg_female);
    }

    /**
     * Must run before setPartClickListeners and bindBackButton, because both use the views found
     * here, including goBackView.
     */
    private void bindHeadViews() {
        goBackView = rootView.findViewById(R.id.iv_go_back);
        headLayout = rootView.findViewById(R.id.rlyt_head);
        maleHeadLayout = rootView.findViewById(R.id.rlyt_head_male);
        femaleHeadLayout = rootView.findViewById(R.id.rlyt_head_female);
        maleFaceView = rootView.findViewById(R.id.view_face_male);
        maleBrainView = rootView.findViewById(R.id.view_brain_male);
        maleLeftEyeView = rootView.findViewById(R.id.view_eye_left_male);
        maleRightEyeView = rootView.findViewById(R.id.view_eye_right_male);
        maleNoseView = rootView.findViewById(R.id.view_nose_male);
        maleLeftEarView = rootView.findViewById(R.id.view_ear_left_male);
        maleRightEarView = rootView.findViewById(R.id.view_ear_right_male);
        maleMouthView = rootView.findViewById(R.id.view_mouth_male);
        maleThroatView = rootView.findViewById(R.id.view_throat_male);

        femaleFaceView = rootView.findViewById(R.id.view_face_female);
        femaleBrainView = rootView.findViewById(R.id.view_brain_female);
        femaleLeftEyeView = rootView.findViewById(R.id.view_eye_left_female);
        femaleRightEyeView = rootView.findViewById(R.id.view_eye_right_female);
        femaleNoseView = rootView.findViewById(R.id.view_nose_female);
        femaleLeftEarView = rootView.findViewById(R.id.view_ear_left_female);
        femaleRightEarView = rootView.findViewById(R.id.view_ear_right_female);
        femaleMouthView = rootView.findViewById(R.id.view_mouth_female);
        femaleThroatView = rootView.findViewById(R.id.view_throat_female);
    }

    // Builds the symptom popup; it is shown once the first page has loaded
    private void showSymptomPopup() {
        // Inflated with a null parent because the PopupWindow created below becomes the owner of
        // this view tree.
        View popupView = getLayoutInflater().inflate(R.layout.guidance_dialog_select_symptom, null);
        ColorDrawable drawable = new ColorDrawable(0xFFFFFF);
        bodyPartTitle = popupView.findViewById(R.id.tv_body_part);
        closeIcon = popupView.findViewById(R.id.iv_close);
        symptomRecyclerView = popupView.findViewById(R.id.rv_symptom);
        // Dismissing here also triggers PopupDismissListener, which restores the window alpha
        // lowered in showPopupAtBody.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                symptomPopup.dismiss();
            }
        });
        // Each row shows only the symptom name. The adapter's data list is what onSymptomsLoaded
        // replaces or appends to, and what the item click reads back by position.
        symptomAdapter = new BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder>(R.layout.guidance_item_symptom) {
            @Override
            protected void convert(BaseViewHolder helper, SymptomEntity.Symptom item) {
                helper.setText(R.id.tv_symptom_name, item.getSymptomName());
            }
        };
        symptomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first restores the dimmed window through PopupDismissListener before
                // the next activity starts. The guard skips dismiss when no popup exists or it is
                // already hidden.
                if (symptomPopup != null && symptomPopup.isShowing()) {
                    symptomPopup.dismiss();
                }
                // The symptom name and id are read from the adapter's current data at the tapped
                // position, then passed on with the current ageRange and sex.
                Intent intent = OtherSymptomActivity.newIntent(symptomAdapter.getData().get(position).getSymptomName(), symptomAdapter.getData().get(position).getSymptomId(), ageRange, sex);
                ActivityNavigator.getInstance().startIntent(getActivity(), intent);
            }
        });
        // Bound to the RecyclerView so the adapter can call loadMoreSymptoms when the list reaches
        // its end, but only while load-more is enabled; refreshSymptoms and onSymptomsLoaded
        // switch that on and off.
        symptomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreSymptoms();
            }
        }, symptomRecyclerView);
        symptomRecyclerView.setAdapter(symptomAdapter);

        // Width is four fifths of the screen and height fills the parent; for example, a 1080 px
        // wide screen gives an 864 px wide popup. The final true makes the popup focusable, so it
        // receives touches and the back key while it is showing.
        symptomPopup = new PopupWindow(popupView, ScreenUtils.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT, true);
        symptomPopup.setAnimationStyle(R.style.RightFade);
        symptomPopup.setBackgroundDrawable(drawable);
        // Any dismissal, whether from the close icon, a symptom pick or the framework, goes
        // through this listener, so the screen dimming never outlives the popup.
        symptomPopup.setOnDismissListener(new PopupDismissListener());
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the popup content keeps its
                // normal touch handling.
                return false;
            }
        });


    }

    /**
     * Leaves pageNum as it is, so the request asks for the page after the last non-empty one
     * received. No dialog is shown, unlike a refresh.
     */
    private void loadMoreSymptoms() {
        isRefresh = false;
        requestSymptoms();
    }

    /**
     * The order of steps matters. isRefresh is set before the request so the response is treated
     * as a first page. pageNum returns to 0 so the new part starts from its first page. Load-more
     * is disabled so the old list cannot trigger a page request while the first page loads. It
     * relies on symptomAdapter already existing, which is why every part listener calls
     * showSymptomPopup first.
     */
    private void refreshSymptoms() {
        isRefresh = true;
        showDialog();
        pageNum = 0;
        symptomAdapter.setEnableLoadMore(false);
        requestSymptoms();
    }

    /**
     * Any sex other than "1" or "2", including null, leaves every layout unchanged. Only the male
     * and female sub-layouts are switched; whether the body or the head container is shown stays
     * as it was.
     */
    private void updateBodySide() {
        if (TextUtils.equals("1", sex)) {
            maleBodyLayout.setVisibility(View.VISIBLE);
            femaleBodyLayout.setVisibility(View.GONE);
            maleHeadLayout.setVisibility(View.VISIBLE);
            femaleHeadLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", sex)) {
            maleBodyLayout.setVisibility(View.GONE);
            femaleBodyLayout.setVisibility(View.VISIBLE);
            maleHeadLayout.setVisibility(View.GONE);
            femaleHeadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setPartClickListeners() {
        // Head taps act only while the figure shows its front, and they toggle between the full
        // body and this sex's zoomed head layout. On the back side, a head tap does nothing.
        maleHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontMale) {
                    if (bodyLayout.getVisibility() == View.VISIBLE) {
                        bodyLayout.setVisibility(View.GONE);
                        headLayout.setVisibility(View.VISIBLE);
                        maleHeadLayout.setVisibility(View.VISIBLE);
                        femaleHeadLayout.setVisibility(View.GONE);
                    } else {
                        bodyLayout.setVisibility(View.VISIBLE);
                        headLayout.setVisibility(View.GONE);
                        maleBodyLayout.setVisibility(View.VISIBLE);
                        femaleBodyLayout.setVisibility(View.GONE);
                    }
                }


            }
        });
        femaleHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontFemale) {
                    if (bodyLayout.getVisibility() == View.VISIBLE) {
                        bodyLayout.setVisibility(View.GONE);
                        headLayout.setVisibility(View.VISIBLE);
                        maleHeadLayout.setVisibility(View.GONE);
                        femaleHeadLayout.setVisibility(View.VISIBLE);
                    } else {
                        bodyLayout.setVisibility(View.VISIBLE);
                        headLayout.setVisibility(View.GONE);
                        maleBodyLayout.setVisibility(View.GONE);
                        femaleBodyLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // Every part listener follows the same order. showSymptomPopup assigns bodyPartTitle and
        // symptomAdapter, so setting the title or refreshing before it would touch the previous
        // popup's views, or null on the first tap. Left and right eyes share one id and title, as
        // do both ears and both upper limbs.
        maleFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000011";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_face);
                refreshSymptoms();
            }
        });
        maleBrainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000010";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_brain);
                refreshSymptoms();
            }
        });
        maleLeftEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000013";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_eye);
                refreshSymptoms();
            }
        });
        maleRightEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000013";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_eye);
                refreshSymptoms();
            }
        });
        maleLeftEarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000008";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_ear);
                refreshSymptoms();
            }
        });
        maleRightEarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000008";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_ear);
                refreshSymptoms();
            }
        });
        maleNoseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000007";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_nose);
                refreshSymptoms();
            }
        });
        maleMouthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000009";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_mouth);
                refreshSymptoms();
            }
        });
        maleThroatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000012";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_throat);
                refreshSymptoms();
            }
        });
        maleNeckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000014";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_neck);
                refreshSymptoms();
            }
        });
        // On the back side, the chest and abdomen regions send the same id with the back title.
        // For example, after one tap on changeSideView, isFrontMale is false, so a chest tap
        // requests exactly what an abdomen tap would.
        maleChestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontMale) {
                    selectedPartId = "000000000000000000000000000017";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_chest);
                } else {
                    selectedPartId = "000000000000000000000000000086";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_back);
                }

                refreshSymptoms();
            }
        });
        maleAbdomenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontMale) {
                    selectedPartId = "000000000000000000000000000024";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_abdomen);
                } else {
                    selectedPartId = "000000000000000000000000000086";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_back);
                }
                refreshSymptoms();
            }
        });
        // On the front, this region maps to a sex-specific genital id; on the back, it maps to the
        // hip id, which the female figure also uses.
        maleGenitalsOrHipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontMale) {
                    selectedPartId = "000000000000000000000000000062";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_male_genital);
                } else {
                    selectedPartId = "000000000000000000000000000038";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_hip);
                }
                refreshSymptoms();
            }
        });
        maleLeftUpperLimbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000040";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_upper_limb);
                refreshSymptoms();
            }
        });
        maleRightUpperLimbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000040";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_upper_limb);
                refreshSymptoms();
            }
        });
        maleLegView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000046";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_leg);
                refreshSymptoms();
            }
        });

        // The female listeners mirror the male ones with the same ids and titles, except the front
        // genital region, which uses its own id and the female title.
        femaleFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000011";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_face);
                refreshSymptoms();
            }
        });
        femaleBrainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000010";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_brain);
                refreshSymptoms();
            }
        });
        femaleLeftEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000013";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_eye);
                refreshSymptoms();
            }
        });
        femaleRightEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000013";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_eye);
                refreshSymptoms();
            }
        });
        femaleLeftEarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000008";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_ear);
                refreshSymptoms();
            }
        });
        femaleRightEarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000008";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_ear);
                refreshSymptoms();
            }
        });
        femaleNoseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000007";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_nose);
                refreshSymptoms();
            }
        });
        femaleMouthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000009";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_mouth);
                refreshSymptoms();
            }
        });
        femaleThroatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000012";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_throat);
                refreshSymptoms();
            }
        });
        femaleNeckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000014";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_neck);
                refreshSymptoms();
            }
        });
        femaleChestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontFemale) {
                    selectedPartId = "000000000000000000000000000017";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_chest);
                } else {
                    selectedPartId = "000000000000000000000000000086";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_back);
                }
                refreshSymptoms();
            }
        });
        femaleAbdomenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontFemale) {
                    selectedPartId = "000000000000000000000000000024";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_abdomen);
                } else {
                    selectedPartId = "000000000000000000000000000086";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_back);
                }
                refreshSymptoms();
            }
        });
        femaleGenitalsOrHipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontFemale) {
                    selectedPartId = "000000000000000000000000000084";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_female_genital);
                } else {
                    selectedPartId = "000000000000000000000000000038";
                    showSymptomPopup();
                    bodyPartTitle.setText(R.string.guidance_hip);
                }
                refreshSymptoms();
            }
        });
        femaleLeftUpperLimbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000040";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_upper_limb);
                refreshSymptoms();
            }
        });
        femaleRightUpperLimbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000040";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_upper_limb);
                refreshSymptoms();
            }
        });
        femaleLegView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPartId = "000000000000000000000000000046";
                showSymptomPopup();
                bodyPartTitle.setText(R.string.guidance_leg);
                refreshSymptoms();
            }
        });
    }

    /**
     * showAtLocation uses the view passed in only to reach its window, so the male chest view
     * serves for the female figure as well. The window is dimmed to half opacity after the popup
     * appears, and PopupDismissListener undoes this.
     */
    private void showPopupAtBody() {
        symptomPopup.showAtLocation(maleChestView, Gravity.RIGHT, 0, 500);
        setWindowAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the attributes of the whole activity window, not only this fragment's views.
        // getActivity() must be non-null, so this works only while the fragment is attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * A null or empty result counts as a failure: a toast is shown, and pageNum, the adapter and
     * the popup are left untouched. On a new part, that means the popup is never shown. On load
     * more, the footer is ended instead and the rows already there stay shown.
     */
    @Override
    public void onSymptomsLoaded(List<SymptomEntity.Symptom> symptoms) {
        // On a load-more, a null result calls loadMoreFail, while an empty list calls
        // loadMoreEnd(false), whose false argument keeps the end footer visible. Only a first-page
        // failure reaches the toast below.
        if (symptoms == null || symptoms.size() == 0) {
            if (!isRefresh) {
                if (symptoms == null) symptomAdapter.loadMoreFail();
                else symptomAdapter.loadMoreEnd(false);
                return;
            }
            ToastUtils2.show(R.string.guidance_get_symptom_list_fail);
        } else {
            // Advanced only here, after a non-empty page, so the next load-more asks for the page
            // that follows this one.
            pageNum++;
            int loadCount = symptoms.size();

            if (isRefresh) {
                if (loadCount == 0) {
                    symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
                } else {
                    symptomAdapter.setNewData(symptoms);
                }
            } else {
                if (loadCount > 0) {
                    symptomAdapter.addData(symptoms);
                }
            }

            // A page shorter than 20 rows is taken as the last page. Example: a first page of 7
            // rows calls loadMoreEnd(true), which hides the footer with no toast; a load-more page
            // of 7 rows keeps the footer and shows the no-more-data toast. A page of exactly 20
            // rows calls loadMoreComplete, so one more request follows, and if it comes back empty
            // it ends paging through the empty branch above.
            if (loadCount < 20) {
                symptomAdapter.loadMoreEnd(isRefresh);
                if (!isRefresh) {
                    ToastUtils.showShort(R.string.guidance_no_more_data);
                }
            } else {
                symptomAdapter.loadMoreComplete();
            }

            // Turns back on the load-more that refreshSymptoms switched off, now that the first
            // page is in place.
            if (isRefresh) {
                symptomAdapter.setEnableLoadMore(true);
            }


            // The popup appears only after a successful first page, while load-more pages are
            // appended into the popup already on screen.
            if (isRefresh) {
                showPopupAtBody();
            }

        }
    }

    @Override
    public void onBodyPartsLoaded(List<TopBodyPartEntity.TopBodyPart> bodyParts) {
        // A null or empty list keeps the body parts already held, so a failed reload does not wipe
        // an earlier result.
        if (bodyParts != null && bodyParts.size() != 0) {
            topBodyParts.clear();
            topBodyParts.addAll(bodyParts);
        }
    }

    /**
     * changeSideView is wired first. After that, bindBodyViews and bindHeadViews must both come
     * before setPartClickListeners, and bindHeadViews must come before bindBackButton, because it
     * sets goBackView.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        maleBodyLayout = rootView.findViewById(R.id.rlyt_body_male);
        femaleBodyLayout = rootView.findViewById(R.id.rlyt_body_female);

        changeSideView = rootView.findViewById(R.id.iv_change_side);
        maleWholeBodyView = rootView.findViewById(R.id.iv_whole_body_male);
        femaleWholeBodyView = rootView.findViewById(R.id.iv_whole_body_female);
        changeSideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the figure image and flips only the current sex's flag, so each sex
                // remembers its own side. While sex is neither "1" nor "2", taps do nothing.
                if (TextUtils.equals("1", sex)) {
                    if (isFrontMale) {
                        maleWholeBodyView.setImageResource(R.drawable.guidance_ic_body_male_back);
                        isFrontMale = false;
                    } else {
                        maleWholeBodyView.setImageResource(R.drawable.guidance_ic_body_male_front);
                        isFrontMale = true;
                    }
                } else if (TextUtils.equals("2", sex)) {
                    if (isFrontFemale) {
                        femaleWholeBodyView.setImageResource(R.drawable.guidance_ic_body_female_back);
                        isFrontFemale = false;
                    } else {
                        femaleWholeBodyView.setImageResource(R.drawable.guidance_ic_body_female_front);
                        isFrontFemale = true;
                    }
                }

            }
        });

        bindBodyViews();
        bindHeadViews();
        setPartClickListeners();
        bindBackButton();
    }

    /**
     * Delivered on the main thread because the handler changes view visibility. sex is always
     * overwritten, even with null or empty, while ageRange is replaced only by a non-empty value
     * and otherwise keeps the previous one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent event) {
        sex = event.sex;
        updateBodySide();
        if (!TextUtils.isEmpty(event.ageRange)) {
            ageRange = event.ageRange;
        }
    }

    private void bindBackButton() {
        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToBodyFigure();
            }
        });
    }

    /**
     * Returns true when the head view was closed and the press was used; false tells the caller to
     * handle back as usual.
     */
    public boolean handleBackPress() {
        return backToBodyFigure();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_fragment_body_figure;
    }

    /**
     * Shows text messages the presenter sends through the view interface.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }


    /**
     * A non-static inner class so it can call the fragment's setWindowAlpha. It restores full
     * opacity whenever the symptom popup closes.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }
}
