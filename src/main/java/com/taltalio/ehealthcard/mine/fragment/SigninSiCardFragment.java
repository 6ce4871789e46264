/*
 * Lets the user choose the social-security card for opening the account, then passes it to
 * OpenAccountPresenter with the name and ID number from the arguments. initData parses the active
 * cards, checks the first and shows the list, or falls back to the typed-number row when there are
 * none. The list rows and the input row share one selection: picking a row clears the input,
 * typing unchecks the rows, and selectedCardNo reads whichever is current. The presenter reports
 * back through showCertifyRequired or showDefaultBankCard.
 */
package com.taltalio.ehealthcard.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.IdCertificationVO;
import com.taltalio.ehealthcard.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.ehealthcard.mine.adapter.SiCardAdapter;
import com.taltalio.ehealthcard.mine.bean.SiCardInfo;
import com.taltalio.ehealthcard.mine.mpresenter.OpenAccountPresenter;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

import views.OpenAccountView;

/**
 * Opens the account with a social-security card: picks one of the user's active cards (a JSON
 * list) or takes a typed card number, then certifies name and ID number with it.
 */
public class SigninSiCardFragment extends MineBaseFragment implements OpenAccountView, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Argument keys written by newInstance and read back in initData and onClick, so both sides
     * must use these same constants.
     */
    private static final String USER_NAME_KEY = "userName";
    private static final String ID_NO_KEY = "idNo";
    private static final String SI_CARDS_KEY = "siCards";

    /**
     * siCards travels as raw text and is parsed only in initData, so the Bundle carries plain
     * strings.
     */
    public static SigninSiCardFragment newInstance(String userName, String idNo, String siCards) {
        SigninSiCardFragment fragment = new SigninSiCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_NAME_KEY, userName);
        bundle.putString(ID_NO_KEY, idNo);
        bundle.putString(SI_CARDS_KEY, siCards);
        fragment.setArguments(bundle);
        return fragment;
    }

    ImageView mSiCardIcon;
    EditText mInputSiCard;
    View mSiCardSplite;
    LinearLayout mSiCardView;
    ListView mLv;
    Button mFinish;
    ImageView siCardTip;
    /**
     * Null until initData finds at least one active card; onItemClick can use it unchecked because
     * list taps only arrive once this adapter is set.
     */
    private SiCardAdapter adapter;
    private OpenAccountPresenter openAccountPresenter;

    @Override
    protected void onInitView(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_signin_si_card;
    }

    @Override
    public void initData() {
        // Reuses the base fragment's presenter, so the cast throws if that presenter is another
        // type; attachView must run before any call that reports back to this view.
        openAccountPresenter = (OpenAccountPresenter) presenter;
        openAccountPresenter.attachView(this);
        mFinish.setOnClickListener(this);
        mInputSiCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // a typed number takes the place of the card picked from the list
                if (s.length() > 0) {
                    selectInput();
                }
            }
        });
        // Hidden first so the card list appears only when there are cards, and it stays hidden
        // when the arguments are missing.
        mSiCardView.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        List<SiCardInfo> cards = openAccountPresenter.parseActiveSiCards(arguments.getString(SI_CARDS_KEY));
        if (cards.size() > 0) {
            // Preselects the first card, so pressing finish without any tap submits it.
            cards.get(0).setChecked(true);
            adapter = new SiCardAdapter(getContext(), cards, R.layout.item_si_card_list);
            mLv.setAdapter(adapter);
            mLv.setOnItemClickListener(this);
            mSiCardView.setVisibility(View.VISIBLE);
        } else {
            // With no active card the input row is marked as the chosen one, and adapter stays
            // null.
            selectInput();
        }
    }

    /** The typed card number is the chosen one: list rows unchecked, input row checked. */
    private void selectInput() {
        // Unchecking every row makes selectedCardNo fall through to the typed number.
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ((SiCardInfo) adapter.getItem(i)).setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
        mSiCardIcon.setImageResource(R.drawable.si_card_icon_checked);
        mSiCardSplite.setBackgroundColor(getResources().getColor(R.color.color_2D75FF));
    }

    /**
     * The first checked row wins; with no checked row or no list, the trimmed input text is used,
     * which is "" if the user cleared the field.
     */
    private String selectedCardNo() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                SiCardInfo info = (SiCardInfo) adapter.getItem(i);
                if (info.isChecked()) {
                    return info.getCardNo();
                }
            }
        }
        return mInputSiCard.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_finish) {
            String siCardNo = selectedCardNo();
            // The presenter decides whether the number is valid; on a rejected number this handler
            // does nothing more.
            if (!openAccountPresenter.checkSiCardNo(siCardNo)) {
                return;
            }
            hideKeyboard(mInputSiCard);
            Bundle arguments = getArguments();
            openAccountPresenter.certifyAndOpenAccount(getActivity(), arguments.getString(USER_NAME_KEY),
                    arguments.getString(ID_NO_KEY), siCardNo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap on the row that is already checked changes nothing and keeps the input text.
        SiCardInfo info = (SiCardInfo) adapter.getItem(i);
        if (info.isChecked()) {
            return;
        }
        for (int index = 0; index < adapter.getCount(); index++) {
            ((SiCardInfo) adapter.getItem(index)).setChecked(false);
        }
        info.setChecked(true);
        adapter.notifyDataSetChanged();
        // Clearing the input fires afterTextChanged with length 0, which skips selectInput, so the
        // row just checked stays checked.
        mInputSiCard.setText("");
        // Gives the input row its unselected look again, undoing what selectInput set.
        mSiCardIcon.setImageResource(R.drawable.si_card_icon_normal);
        mSiCardSplite.setBackgroundColor(getResources().getColor(R.color.color_D4D4D4));
    }

    @Override
    public void showCertifyRequired() {
        // Opens the certification screen; this screen is not finished and stays underneath.
        startActivity(new android.content.Intent(getActivity(), SigninVerifyTypeActivity.class));
    }

    @Override
    public void showDefaultBankCard(IdCertificationVO.AddDefaultBankCardVO addDefaultBankCardVO) {
        // A null answer or a blank message shows no toast, but the screen still closes.
        if (addDefaultBankCardVO != null && !StringUtils2.isEmpty(addDefaultBankCardVO.getResultMsg())) {
            showToast(addDefaultBankCardVO.getResultMsg());
        }
        // getActivity is null once the fragment is detached, and finish is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
