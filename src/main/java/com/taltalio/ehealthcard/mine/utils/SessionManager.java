/*
 * Keeps the signed-in user's session in one process-wide object and answers questions about it:
 * whether someone is logged in, which medical card is current, its certification level, and its
 * identity fields. setLoginInfo is the only writer of loginInfo; it copies the session id, user id
 * and card details into CommonUserInfos and releases that object when given null. Many getters
 * walk from loginInfo to the current or master medical card and fall back to "" or a fixed default
 * when a link is missing. checkLogin, checkLoginAndBindCard and checkAdvancedRealName act as
 * gates: they return true only when their requirement holds, and otherwise open the login,
 * card-binding or real-name screen. logout fires a server call, clears local state straight away,
 * and posts an EventBus event.
 */
package com.taltalio.ehealthcard.mine.utils;

import android.app.Activity;
import android.content.Intent;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.base.bean.BaseDTO;
import com.taltalio.ehealthcard.home.activity.RealNameVerifyStepActivity;
import com.taltalio.ehealthcard.home.bean.EhcInfo;
import com.taltalio.ehealthcard.home.bean.Family;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.Notice;
import com.taltalio.ehealthcard.home.bean.RealNameVerifyInfo;
import com.taltalio.ehealthcard.home.bean.UppInfo;
import com.taltalio.ehealthcard.home.bean.UserCardLinkDTO;
import com.taltalio.ehealthcard.home.bean.UserDTO;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import event.MessageEvent2;
import okhttp3.Call;

/**
 * 用户登录状态管理类
 */
public class SessionManager {

    /**
     * Request codes used when this class starts login or real-name verification for a result; the
     * caller's onActivityResult must match on them.
     */
    public final static int REQUEST_LOGIN = 127;
    public final static int REQUEST_BIND_CARD = 128;
    public final static int REQUEST_REAL_NAME = 129;

    /**
     * A null value here means logged out; isLoggedIn tests exactly this, and every card and
     * identity getter branches on it.
     */
    private LoginVO loginInfo;
    private Notice notice;
    /**
     * Set separately through setUppInfo, read only by getCipherFlagCode, and reset by
     * clearLoginState.
     */
    private UppInfo uppInfo;

    private SessionManager() {
    }

    /**
     * Initialization-on-demand holder: the JVM initializes SingletonHolder once, on the first
     * getInstance call, so every caller receives the same object.
     */
    private static class SingletonHolder {
        private static SessionManager INSTANCE = new SessionManager();
    }

    public static SessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public LoginVO getLoginInfo() {
        return loginInfo;
    }

    public Notice getNotice() {
        return notice;
    }

    public UppInfo getUppInfo() {
        return uppInfo;
    }

    public boolean isLoggedIn() {
        return loginInfo != null;
    }

    public void clearNotice() {
        this.notice = null;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setUppInfo(UppInfo uppInfo) {
        this.uppInfo = uppInfo;
    }

    /**
     * 清除登录态
     */
    public void clearLoginState() {
        //清除信息
        setLoginInfo(null);
        // setLoginInfo(null) has already released CommonUserInfos; these steps also reset uppInfo
        // and the values kept in AppPreferences, with the token set to null and the session id set
        // to an empty string.
        setUppInfo(null);
        AppPreferences.setUserLoginToken(null);
        AppPreferences.setSessionId("");
        CommonUserInfos.getInstance().release();
    }

    public void logout() {
        // The response body is ignored and errors are only printed, so nothing here depends on the
        // server's answer.
        HttpRequestHelper.postForm("portal.app.logout", null, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }
                });
        // Runs right after the request is handed off, before any reply, so the user is logged out
        // locally even if the server call fails.
        clearLoginState();
        //通知登出事件
        EventBus.getDefault().post(new MessageEvent2(102));
    }

    public void setCardStatus(String status) {
        // Edits the current card object inside loginInfo in place, so a later getCardStatusText
        // returns the new value; it does nothing when logged out, when no card is bound, or when
        // the card has no card type.
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                medicalCardDTO.setStatus(status);
            }
        }
    }

    public void setLoginInfo(LoginVO loginInfo) {
        this.loginInfo = loginInfo;
        // The group prefix is set on every call, including the null call made during logout.
        CommonUserInfos.getInstance().setGroupPrefix("/hfehc/");
        if (loginInfo != null) {
            CommonUserInfos.getInstance().setSessionId(this.loginInfo.getSessionId());
            if (this.loginInfo.getUserDTO() != null) {
                CommonUserInfos.getInstance().setUserId(String.valueOf(this.loginInfo.getUserDTO().getId()));
            }
            if (this.loginInfo.getCurrentMedicalCardDTO() != null) {
                CommonUserInfos.getInstance().setName(this.loginInfo.getCurrentMedicalCardDTO().getName());
                // With a master card present its phone is published, even when a different card is
                // current; the current card's phone is used only when no master card exists.
                if(this.loginInfo.getMastertMedicalCardDTO() != null){
                    CommonUserInfos.getInstance().setPhone(this.loginInfo.getMastertMedicalCardDTO().getPhone());
                }else{
                    CommonUserInfos.getInstance().setPhone(this.loginInfo.getCurrentMedicalCardDTO().getPhone());
                }
                CommonUserInfos.getInstance().setCardNo(this.loginInfo.getCurrentMedicalCardDTO().getCardNo());
                CommonUserInfos.getInstance().setMedicalCardId(String.valueOf(this.loginInfo.getCurrentMedicalCardDTO().getId()));
            }
        } else {
            // A null loginInfo wipes the shared user fields so they can't outlive the session.
            CommonUserInfos.getInstance().release();
        }
    }

    public boolean checkLogin(Activity context) {
        // Passing false means no toast is shown; the navigation still happens.
        return checkLoginAndBindCard(context, false);
    }

    public boolean checkLoginAndBindCard(Activity context, boolean isBindCard) {
        // Three outcomes. Logged in with a card returns true. Logged in without a card opens
        // SigninVerifyTypeActivity with no result code and returns false. Logged out opens
        // LoginActivity for REQUEST_LOGIN and returns false. The toasts appear only when
        // isBindCard is true.
        if (isLoggedIn()) {
            if (loginInfo.getCurrentMedicalCardDTO() == null) {
                if (isBindCard) {
                    ToastUtils2.show(("请先绑卡"));
                }
                ActivityNavigator.getInstance().startActivity(context, SigninVerifyTypeActivity.class);
                return false;
            } else {
                return true;
            }
        } else {
            if (isBindCard) {
                ToastUtils2.show(("请先登录"));
            }
            ActivityNavigator.getInstance().startActivityForResult(context, new Intent(context, LoginActivity.class), REQUEST_LOGIN);
            return false;
        }
    }

    public boolean isMasterCard() {
        // Compares the two ids as strings, each built with String.valueOf on the card's getId.
        return getMasterCardId().equals(getCurrentCardId());
    }

    public boolean checkAdvancedRealName(Activity context, boolean isBindCard) {
        // False covers two cases: the login/card gate already navigated, or verification was just
        // started. True means the level parsed to 3; for example, "03" parses to 3.
        if (getInstance().checkLoginAndBindCard(context, isBindCard)) {
            if (getInstance().getCertLevelCode() == 3) {
                // 高级实名
                return true;
            } else {
                if (isBindCard) {
                    ToastUtils2.show("请先高级实名认证");
                }
                boolean isMasterCard = getInstance().isMasterCard();
                // Verification opens prefilled with the current card's display name and id number;
                // the third argument is 1 for the master card and 2 for any other.
                ActivityNavigator.getInstance().startActivityForResult(context,
                        RealNameVerifyStepActivity.getIntent(context,
                                new RealNameVerifyInfo(getInstance().getDisplayName(), getInstance().getIdNo(),
                                        isMasterCard ? 1 : 2, 1)), REQUEST_REAL_NAME);
            }
        }
        return false;
    }

    /**
     * 获取用户的性别设置
     * 包括男和女
     */
    public String getSexName() {
        // Any code other than "2" gives 男. For example, an unexpected "9" gives 男 here, while
        // getSexLabel returns 未知 for it.
        String sexCode = getSexCode();
        // 1 男 | 2 女
        switch (sexCode) {
            case "1":
                return "男";
            case "2":
                return "女";
        }
        return "男";
    }

    public boolean isCurrentCard(MedicalCardDTO medicalCardDTO) {
        // Matches on the string form of the card id, so the argument must not be null.
        return getCardIdText().equals(String.valueOf(medicalCardDTO.getId()));
    }

    public boolean isMasterCardDto(MedicalCardDTO medicalCardDTO) {
        return getMasterCardId().equals(String.valueOf(medicalCardDTO.getId()));
    }

    public String getSessionId() {
        // Read from loginInfo itself rather than from CommonUserInfos or AppPreferences.
        if (isLoggedIn() && loginInfo.getSessionId() != null) {
            return loginInfo.getSessionId();
        }
        return "";
    }

    public String getUserId() {
        // Taken from the current card's userId, not from UserDTO, so a logged-in user with no
        // bound card gets "".
        if (isLoggedIn()) {
            MedicalCardDTO middleEhcDTO = loginInfo.getCurrentMedicalCardDTO();
            if (middleEhcDTO != null && middleEhcDTO.getUserId() != null) {
                return "" + middleEhcDTO.getUserId();
            }
        }
        return "";
    }

    /**
     * 返回用户性别代码
     * 包括男和女和其他
     */
    public String getSexCode() {
        // The card's sex string is passed through unchanged; only a missing card or a null value
        // falls back to "1".
        if (isLoggedIn()) {
            MedicalCardDTO middleEhcDTO = loginInfo.getCurrentMedicalCardDTO();
            if (middleEhcDTO != null && middleEhcDTO.getSex() != null) {
                return middleEhcDTO.getSex();
            }
        }
        // 1 男 | 2 女
        return "1";
    }

    /**
     * 返回upp用户id
     */
    public String getUppUserId() {
        if (isLoggedIn()) {
            MedicalCardDTO middleEhcDTO = loginInfo.getCurrentMedicalCardDTO();
            if (middleEhcDTO != null && middleEhcDTO.getUppUserId() != null) {
                return middleEhcDTO.getUppUserId();
            }
        }
        return "";
    }

    /**
     * 返回用户显示的性别
     * 包括男、女和未知
     */
    public String getSexLabel() {
        String sex = getSexCode();
        switch (sex) {
            case "2":
                return "女";
            case "1":
                return "男";
        }
        return "未知";
    }

    public String getMasterCardId() {
        if (!isLoggedIn()) {
            return "";
        }
        BaseDTO medicalCardDTO = getLoginInfo().getMastertMedicalCardDTO();
        if (medicalCardDTO == null) {
            return "";
        }

        return String.valueOf(medicalCardDTO.getId());
    }

    public String getCurrentCardId() {
        if (!isLoggedIn()) {
            return "";
        }
        BaseDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (medicalCardDTO == null) {
            return "";
        }
        return String.valueOf(medicalCardDTO.getId());
    }

    /**
     * Returns -1 when logged out. Otherwise the family's relation level takes priority over the
     * user-card link's level. A missing level, or one that fails to parse (for example "abc",
     * whose NumberFormatException is caught), gives 0.
     */
    public int getCertLevelCode() {
        if (isLoggedIn()) {
            String certLevel;
            if (getLoginInfo().getFamily() != null && getLoginInfo().getFamily().getRelationCertLevel() != null) {
                certLevel = getLoginInfo().getFamily().getRelationCertLevel();
            } else {
                UserCardLinkDTO userCardLinkDTO = getLoginInfo().getUserCardLinkDTO();
                if (userCardLinkDTO == null || userCardLinkDTO.getCertLevel() == null) {
                    return 0;
                }
                certLevel = getLoginInfo().getUserCardLinkDTO().getCertLevel();
            }
            try {
                return Integer.parseInt(certLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        return -1;
    }

    public String getCertLevelName() {
        // Uses the same source order as getCertLevelCode but matches exact strings. For example,
        // "3" without a leading zero falls to 未绑卡 here, while getCertLevelCode returns 3 for it.
        if (isLoggedIn()) {
            String certLevel;
            if (getLoginInfo().getFamily() != null && getLoginInfo().getFamily().getRelationCertLevel() != null) {
                certLevel = getLoginInfo().getFamily().getRelationCertLevel();
            } else {
                UserCardLinkDTO userCardLinkDTO = getLoginInfo().getUserCardLinkDTO();
                if (userCardLinkDTO == null || userCardLinkDTO.getCertLevel() == null)
                    return "未绑卡";
                certLevel = getLoginInfo().getUserCardLinkDTO().getCertLevel();
            }
            switch (certLevel) {
                case "01":
                    return "初级实名";
                case "02":
                    return "中级实名";
                case "03":
                    return "高级实名";
                default:
                    return "未绑卡";
            }
        } else {
            return "未登录";
        }
    }

    public String getCurrentCardNo() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (medicalCardDTO == null || medicalCardDTO.getCardNo() == null) {
            return "";
        }
        // The earlier check catches null, and this one also catches an empty string; the masking
        // comes from the net.utils StringUtils2, not the imported one.
        if (StringUtils2.isEmptyOrNull(medicalCardDTO.getCardNo())) {
            return "";
        }
        return com.taltalio.ehealthcard.net.utils.StringUtils2.maskCardNo(medicalCardDTO.getCardNo());
    }

    public String getCurrentCardIdValue(){
        if (!isLoggedIn()) {
            return "";
        }

        BaseDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (medicalCardDTO == null) {
            return "";
        }
        return String.valueOf(medicalCardDTO.getId());
    }

    public String getMasterName() {
        // Reads the master card, not the current one, so the result can differ from
        // getDisplayName.
        if (isLoggedIn()) {
            MedicalCardDTO middleEhcDTO = loginInfo.getMastertMedicalCardDTO();
            if (middleEhcDTO != null && middleEhcDTO.getName() != null) {
                return "" + middleEhcDTO.getName();
            }
        }
        return "";
    }

    public String getEhcId() {
        if (isLoggedIn()) {
            EhcInfo ehcInfo = loginInfo.getEhcInfoDTO();
            if (ehcInfo != null && ehcInfo.getEhcId() != null) {
                return ehcInfo.getEhcId();
            }
        }
        return "";
    }

    public String getEhcCardNo() {
        if (isLoggedIn()) {
            EhcInfo ehcInfo = loginInfo.getEhcInfoDTO();
            if (ehcInfo != null && ehcInfo.getCardNo() != null) {
                return ehcInfo.getCardNo();
            }
        }
        return "";
    }

    public String getCardType() {
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                return "" + medicalCardDTO.getCardType();
            }
        }
        return "";
    }

    public String getCardStatus() {
        // Whether the card type is present decides this branch, even though the value returned is
        // the card status.
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                return "" + medicalCardDTO.getCardStatus();
            }
        }
        return "";
    }

    public String getCardStatusText() {
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                return "" + medicalCardDTO.getStatus();
            }
        }
        return "";
    }

    public String getPhone() {
        if (isLoggedIn()) {
            UserDTO userDTO = loginInfo.getUserDTO();
            if (userDTO != null && userDTO.getPhone() != null) {
                return userDTO.getPhone();
            }
        }
        return "";
    }

    public String getBirthday() {
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getBirthday() != null) {
                return medicalCardDTO.getBirthday();
            }
        }
        return "";
    }

    public String getFamilyId() {
        // Returns "" when there is no login or no family; otherwise it returns the family's id as
        // stored.
        if (loginInfo == null) {
            return "";
        }
        Family family = loginInfo.getFamily();
        if (family == null) {
            return "";
        }

        return family.getFamilyId();
    }

    public boolean isSameIdentity(String idNo) {
        // Returns false for empty input. Otherwise the two ids match if they are equal, if either
        // equals the masked form of the other, or if both mask to the same string, so a stored
        // masked id can still match a full number the user typed.
        boolean ret = false;
        if (!StringUtils2.isEmptyOrNull(idNo)) {
            String existIdNo = getIdNo();
            // 验证的身份证与原身份证相同或者格式化后一致
            if (existIdNo.equals(idNo)
                    || existIdNo.equals(com.taltalio.ehealthcard.net.utils.StringUtils2.maskIdNo(idNo))
                    || idNo.equals(com.taltalio.ehealthcard.net.utils.StringUtils2.maskIdNo(existIdNo))
                    || com.taltalio.ehealthcard.net.utils.StringUtils2.maskIdNo(idNo).equals(com.taltalio.ehealthcard.net.utils.StringUtils2.maskIdNo(existIdNo))) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isMale() {
        // Defaults to true when logged out or with no card. With a card, only "1" counts as male,
        // so a card with a null sex returns false here even though getSexCode would report "1".
        if (!isLoggedIn()) {
            return true;
        }
        MedicalCardDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (medicalCardDTO == null) {
            // 未绑卡默认为男
            return true;
        }
        return "1".equals(medicalCardDTO.getSex());
    }

    public boolean hasFamily() {
        // True only when the family exists and its id is not empty.
        if (loginInfo == null) {
            return false;
        }
        if (loginInfo.getFamily() == null) {
            return false;
        }
        if (StringUtils2.isEmptyOrNull(loginInfo.getFamily().getFamilyId())) {
            return false;
        } else {
            return true;
        }
    }

    public String getCardIdText() {
        if (!isLoggedIn()) {
            return "";
        }

        BaseDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (medicalCardDTO == null) {
            return "";
        }
        return String.valueOf(medicalCardDTO.getId());
    }

    public String getIdTypeName() {
        // When no card or id type is present, getIdType returns "", which falls through to 其他证件.
        String idType = getIdType();
        switch (idType) {
            case "01":
                return "身份证";
            case "02":
                return "居民户口簿";
            case "03":
                return "护照";
            case "04":
                return "军官证";
            case "05":
                return "驾驶证";
            case "06":
                return "港澳通行证";
            case "07":
                return "台湾通行证";
            case "08":
                return "出生证";
            default:
                return "其他证件";
        }
    }

    public String getIdType() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO userDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (userDTO == null) {
            return "";
        }
        if (StringUtils2.isEmptyOrNull(userDTO.getIdType())) {
            return "";
        }
        return userDTO.getIdType();
    }

    /**
     * 获取用户的身份证号码
     */
    public String getIdNo() {
        // Feeds isSameIdentity and the prefilled real-name verification, so both see "" when no
        // card is bound.
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO userDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (userDTO == null) {
            return "";
        }
        if (userDTO.getIdNo() == null) {
            return "";
        }
        return userDTO.getIdNo();
    }

    public String getDisplayName() {
        if (!isLoggedIn()) {
            return "";
        }

        // Uses the current card's name first, then the account phone in masked form, and finally
        // "".
        MedicalCardDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
        if (medicalCardDTO != null && !StringUtils2.isEmptyOrNull(medicalCardDTO.getName())) {
            return medicalCardDTO.getName();
        }
        UserDTO userDTO = getLoginInfo().getUserDTO();
        if (userDTO != null && !StringUtils2.isEmptyOrNull(userDTO.getPhone())) {
            return com.taltalio.ehealthcard.net.utils.StringUtils2.maskPhone(userDTO.getPhone());
        }
        return "";
    }

    /**
     * 是否加密
     *
     * @return 1是 0否 -1无数据
     */
    public int getCipherFlagCode() {
        // Only the exact strings "1" and "0" are recognised; any other value, or no uppInfo at
        // all, gives -1.
        if (uppInfo != null && uppInfo.getCipherFlag() != null) {
            if (uppInfo.getCipherFlag().equals("1")) {
                return 1;
            }
            if (uppInfo.getCipherFlag().equals("0")) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 返回是否绑卡
     *
     * @return 0未登录 1没绑卡 2已绑卡
     */
    public int getCardBindState() {
        if (isLoggedIn()) {
            // The state depends only on whether a current card exists; the card's type or status
            // is not checked.
            BaseDTO medicalCardDTO = getLoginInfo().getCurrentMedicalCardDTO();
            if (medicalCardDTO == null) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * 检查是否已绑卡
     *
     * @param showToast 未绑卡时是否弹出提示
     * @return true 已绑卡  false 未绑卡
     */
    public boolean checkCardBound(boolean showToast) {
        // Unlike checkLoginAndBindCard, this never navigates. The toast appears only when the user
        // is logged in but has no card, and a logged-out user gets false silently.
        if (isLoggedIn()) {
            if (getCardBindState() == 2) {
                // 已绑卡
                return true;
            } else {
                if (showToast) {
                    ToastUtils2.show(("请先绑卡"));
                }
                return false;
            }
        } else {
            return false;
        }
    }
}
