/*
 * Handles real-name certification and account opening for an OpenAccountView. It also validates
 * card input and filters parsed cards down to active ones. A successful certification updates the
 * shared login session, shows the returned default bank card and posts event 101. It then starts a
 * second request whose list size is saved as the family member count in AppPreferences. attachView
 * must run before checkSiCardNo or certifyAndOpenAccount, because both call methods on the stored
 * view.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.IdCertificationVO;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.mine.bean.SiCardInfo;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.MessageEvent2;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import views.BaseView;
import views.OpenAccountView;

public class OpenAccountPresenter implements ViewAttachable {

    private OpenAccountView view;
    /**
     * 卡激活状态--已激活
     */
    private static final String ACTIVE_STATE = "01";

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException when the view passed in is not an OpenAccountView.
        this.view = (OpenAccountView) view;
    }

    /**
     * 检查社保卡号
     */
    public boolean checkSiCardNo(String siCardNo) {

        // Null and "" both fail this check, but a whitespace-only number passes.
        if (TextUtils.isEmpty(siCardNo)) {
            view.showToast("请输入社保卡号");
            return false;
        }


        return true;
    }

    /**
     * 解析社保卡
     */
    public List<SiCardInfo> parseActiveSiCards(String result) {
        List<SiCardInfo> list = new ArrayList<>();
        // Empty input returns a new empty list before Gson runs, so callers never receive null.
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        List<SiCardInfo> infoList = gson.fromJson(result, new TypeToken<List<SiCardInfo>>() {
        }.getType());
        if (infoList != null && infoList.size() > 0) {
            for (SiCardInfo info : infoList) {
                // For example, states "01", "02" and null keep only the first card, and the
                // matching is case-sensitive.
                if (ACTIVE_STATE.equals(info.getState())) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * 实名 开户
     *
     * @param userName         姓名
     * @param identityNum      身份证号码
     * @param piCardNum         社保卡号码
     */
    public void certifyAndOpenAccount(final Activity activity, String userName, String identityNum, String piCardNum) {
        // Loading is shown here, and each callback path dismisses it before it does anything else.
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("name", userName);
        params.put("idNo", identityNum);
        params.put("cardNo", piCardNum);
        // The request sends the name, ID number and card number, and the callback branches on the
        // response code.
        HttpRequestHelper.postFormDefault("portal.account.certifyIdByUserDTO2", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.dismissLoading();
                view.showToast("开户失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                view.dismissLoading();
                if (response == null) {
                    // A null response is still handed to showResponseMessage, with "开户失败" as the
                    // fallback text.
                    view.showResponseMessage(response, "开户失败");
                    return;
                }

                switch (response.getRespCode()) {
                    case "000000": {
                        // If parsing returns null, the session is left untouched, but event 101
                        // and the family count query still run.
                        IdCertificationVO idCertificationDto = ResponseParser.parseObject(response, IdCertificationVO.class);
                        if (idCertificationDto != null) {
                            // getLoginInfo's result is dereferenced without a check, so a
                            // logged-in session is a precondition of this branch.
                            LoginVO loginVO = SessionManager.getInstance().getLoginInfo();
                            loginVO.setCurrentMedicalCardDTO(idCertificationDto.getMedicalCardDTO());

                            // The same medical card object is stored as both the current card and
                            // the master card.
                            loginVO.setMastertMedicalCardDTO(idCertificationDto.getMedicalCardDTO());
                            loginVO.setUserCardLinkDTO(idCertificationDto.getUserCardLinkDTO());

                            view.showDefaultBankCard(idCertificationDto.getAddDefaultBankCardVO());
                        }

                        // The event is posted only after the session fields have been updated, so
                        // subscribers run after the new card data is in place.
                        EventBus.getDefault().post(new MessageEvent2(101));
                        queryFamilyCount();
                        break;
                    }
                    // Code 050048 goes to showCertifyRequired instead of an error message.
                    case "050048": {
                        view.showCertifyRequired();
                        break;
                    }
                    default: {
                        view.showResponseMessage(response, "开户失败");
                        break;
                    }
                }

            }
        });
    }

    /**
     * 加载家庭成员总数
     */
    private void queryFamilyCount() {
        // An empty ID number skips the request entirely, even though the request itself sends no
        // parameters.
        final String idNo = SessionManager.getInstance().getIdNo();
        if (StringUtils2.isEmpty(idNo))
            return;
        // Transport errors are ignored here, and any stored count stays as it was.
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null || !"000000".equals(response.getRespCode())) {
                    return;
                }
                List<FamilyVO> dataList = ResponseParser.parseList(response, FamilyVO.class);
                if (dataList != null) {
                    // The stored value is the list size, so three FamilyVO entries store 3. A null
                    // list leaves the old count in place.
                    AppPreferences.setFamilyMemberCount(dataList.size());
                }
            }
        });
    }
}
