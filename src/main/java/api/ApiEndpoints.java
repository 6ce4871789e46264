/*
 * Gathers the dotted operation names the app sends to its server, a few relative page and file
 * paths, and static helpers that turn relative paths into absolute URLs. The helpers read shared
 * mutable statics. resolveWebUrl and resolveAppUrl prepend baseUrl at call time. resolveApiUrl
 * prepends apiUrl, which is built once at class initialization from the value baseUrl had then. So
 * a later assignment to baseUrl changes what the web and app helpers produce, but apiUrl keeps its
 * first value unless it is reassigned as well. appendQueryParams works on any URL string and reads
 * none of these statics.
 */
package api;

import android.text.TextUtils;

import java.util.Map;

public class ApiEndpoints {
  /**
   * Each constant of this kind is an operation name, not a URL path. Its first segment (portal.,
   * basis., app., alilivex.) groups it, and none of these names is read by the helper methods in
   * this file.
   */
  public final static String idCardByFamily = "portal.app.idCardByFamily";
  public final static String sendVerifyCode = "portal.sms.send.verifycode";
  public final static String v2SendCode = "portal.v2account.sendCode";
  public final static String validVerifyCode = "portal.sms.valid.verifycode";
  public final static String registerWithCode = "portal.v2account.registerWithCode";
  public final static String registerAndLogin = "portal.app.registerAndLogin";
  public final static String loginByCode = "portal.v2account.loginByCode";
  public final static String login = "portal.app.login";
  public final static String logout = "portal.app.logout";
  public final static String autoLogin = "portal.app.autoLogin";
  public final static String getByPhoneNumber = "portal.app.getByPhoneNumber";
  public final static String getCardNoByIdNo = "portal.account.getCardNoByIdNo";
  public final static String bankCardCertify = "portal.app.bankCardCertify";
  public final static String authCode = "portal.app.authCode";
  public final static String addBankCard = "portal.app.addBankCard";
  public final static String updateUserPreference = "portal.app.updateUserPreference";
  public final static String validPassword = "portal.app.validPassword";
  public final static String getOutTreatList = "portal.app.getOutTreatList";
  public final static String medicalIntroService = "portal.app.medicalIntroService";
  public final static String queryMedicalSocial = "portal.app.queryMedicalSocial";
  public final static String getMedicalGuide = "portal.app.getMedicalGuide";
  public final static String certifyIdByUserDTO2 = "portal.account.certifyIdByUserDTO2";
  public final static String certifyUser = "portal.app.certifyUser";
  public final static String unbindSicard = "portal.app.unbindSicard";
  public final static String querySSCard = "portal.app.querySSCard";//查询医保卡信息
  public final static String getEBillListByPayerInfo = "portal.app.getEBillListByPayerInfo";
  public final static String certifyIdByUserDTO = "portal.account.certifyIdByUserDTO";
  public final static String getHospInfo = "portal.app.getHospInfo";//获取医院信息
  public final static String modifyLoginPass = "portal.app.modifyLoginPass";
  public static final String queryHospAccountBalance = "portal.app.queryHospAccountBalance";
  public static final String getInTreatList = "portal.app.getInTreatList";
  public static final String getInTreatBalance = "portal.app.getInTreatBalance";
  public static final String getOutTreatBalance = "portal.app.getOutTreatBalance";
  public static final String getOutTreatFeeList = "portal.app.getOutTreatFeeList";
  public static final String getOutTreatFee = "portal.app.getOutTreatFee";
  public static final String getInTreatFeeList = "portal.app.getInTreatFeeList";
  public static final String getInTreatFee = "portal.app.getInTreatFee";
  public static final String preTransDetail = "portal.app.pre.trans.detail";
  public static final String queryChargeStatus = "portal.app.queryChargeStatus";
  public final static String electronicSocialCardInfoSplit = "portal.app.electronicSocialCardInfoSplit";
  public final static String queryBalance = "portal.app.queryBalance";
  public static final String familyTransList = "portal.app.familyTransList";
  public static final String recentTransfer = "portal.app.recentTransfer";
  public static final String chargCardNo = "portal.app.chargCardNo";

  public static final String listUserPreference = "portal.app.listUserPreference";
  public static final String getDoctorList = "portal.app.getDoctorList";
  public static final String getSourceList = "portal.app.getSourceList";
  public final static String listHospCategory = "basis.app.listHospCategory";
  public final static String listAppMedical = "basis.app.listAppMedical";
  public static final String localMedicalGuide = "basis.app.localMedicalGuide";
  public final static String listAppMedicalV2 = "basis.app.listAppMedicalV2";
  public final static String listHospTabTitle = "basis.app.listHospTabTitle";
  public static final String getDeptList = "portal.app.getDeptList";
  public static final String chargeChannel = "portal.app.chargeChannel";
  public final static String getCardRecordByCode = "portal.app.getCardRecordByCode";
  public final static String judgeWhetherNewRegisteredUser = "portal.v2account.judgeWhetherNewRegisteredUser";//是否是新注册用户
  public static final String getDocSchedule = "portal.app.getDocSchedule";
  public static final String findDoctorApp = "app.findDoctorApp";
  public final static String fetchToken = "portal.app.fetchToken";
  public final static String book = "portal.app.book";
  public final static String queryCard = "portal.app.queryCard";

  public static final String getCardRecordList = "portal.app.getCardRecordList";
  /**
   * Path of the unified endpoint; portalUnifyApiPath holds the same string, and apiUrl below is
   * built from this constant.
   */
  public final static String appUnifyApiPath = "/ehc-portal-app/app/unifyapi";
  /**
   * Mutable static like baseUrl, so its value can be set at runtime; nothing in this file reads
   * it.
   */
  public static String clientKey = "YOUR_CLIENT_KEY";
  /**
   * Lacks an ehc-portal or ehc-file prefix, so resolveWebUrl turns it into baseUrl +
   * "/ehc-portal-web/appointAgreement". userAgreementPath and privacyAgreementPath already start
   * with /ehc-portal, so they only get baseUrl in front.
   */
  public final static String appointAgreementPath = "/appointAgreement";
  public final static String userAgreementPath = "/ehc-portal-web/userAgreement";
  public final static String privacyAgreementPath = "/ehc-portal-web/privacyAgreement"; //隐私协议页面
  /**
   * Starts with /basis-app, which is not one of the prefixes the resolvers pass through, so
   * resolveWebUrl would give baseUrl + "/ehc-portal-web/basis-app/file/uploads".
   */
  public final static String basisFileUploadsPath = "/basis-app/file/uploads";

  /**
   * Non-final relative path, so it can be replaced at runtime; resolveAppUrl would only prefix
   * baseUrl because it already begins with /ehc-portal.
   */
  public static String uploadUrl = "/ehc-portal-app/file/upload";
  // base Url
  public static  String baseUrl = "";
  /**
   * Evaluated once during class initialization, after baseUrl has taken its empty initializer, so
   * it starts as just appUnifyApiPath. It is not recomputed when baseUrl changes later.
   */
  public static String apiUrl= ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
  public static final String preTransList = "portal.app.pre.trans.list";
  public static final String switchFamily = "portal.family.switchFamily";
  public static final String modifyFamilyRelation = "portal.family.modifyFamilyRelation";
  public static final String getMedicalGuideMenuApp = "app.findMedicalGuideMenuApp";
  public static final String chargeList = "portal.app.chargeList";
  public static final String getAuthCardInfo = "portal.app.getAuthCardInfo";
  public static final String getTreatList = "portal.app.getTreatList";
  public static final String getSicardByIdNoAndName = "portal.app.getSicardByIdNoAndName";
  // 引导页面
  public static final String findAppGuidePage = "app.findAppGuidePage";
  // portal
  public static final String portalUnifyApiPath = "/ehc-portal-app/app/unifyapi";
  public static final String getOrderList = "portal.app.getOrderList";
  public static final String cancelBook = "portal.app.cancelBook";
  public static final String listAppMedicalDoctor = "basis.app.listAppMedicalDoctor";
  public static final String hasAccountPwd = "portal.app.hasAccountPwd";
  public static final String queryRecentTreatHosp = "portal.app.queryRecentTreatHosp";
  // basis
  public static final String basisUnifyApiPath = "/basis-app/app/unifyapi";
  public static final String findBsInfoPublish = "portal.app.findBsInfoPublish";
  public static final String getFamilyByResident = "portal.family.getFamilyByResident";
  public static final String getMedicalIndexListApp = "app.getMedicalIndexListApp";
  /**
   * Returns "" for null and leaves any string starting with "http" unchanged, which also covers
   * "https". Otherwise it appends the string to apiUrl with no separator. For example, with apiUrl
   * at its initial value, "/x" becomes "/ehc-portal-app/app/unifyapi/x". An empty string is not
   * special-cased, so it yields apiUrl itself.
   */
  public static String resolveApiUrl(String url) {
    if (url != null) {
      if (!url.startsWith("http")) {
        url = apiUrl + url;
      }
    } else {
      return "";
    }
    return url;
  }

  /**
   * Null or empty input gives "", and absolute http(s) URLs pass through. Paths that already start
   * with ehc-portal, /ehc-portal or /ehc-file only get baseUrl in front. The /ehc-portal check
   * also matches /ehc-portal-web and /ehc-portal-app, so those are not prefixed twice. Every other
   * relative path goes under /ehc-portal-web, so "/monthreport" becomes baseUrl +
   * "/ehc-portal-web/monthreport". Strings are joined as they are, with no slash added or removed.
   */
  public static String resolveWebUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (!url.startsWith("http") && !url.startsWith("https")) {
      //eg: 1."/ehc-portal/app/medical/menu/index.html"
      //    2."/ehc-file/webapp/ua/ycebz/register/index.html"
      //    3."/ehc-portal-web/monthreport?env=0"
      if (!url.startsWith("ehc-portal") && !url.startsWith("/ehc-portal") && !url.startsWith("/ehc-file")) {
        url =  baseUrl + "/ehc-portal-web" + url;
      } else {
        url =  baseUrl + url;
      }
    }
    return url;
  }

  /**
   * Returns url untouched when it is null or empty, or when o is null; an empty map also adds
   * nothing. Otherwise each entry is appended as &key=value in the map's iteration order without
   * URL encoding, so keys or values holding &, = or spaces go in raw.
   */
  public static String appendQueryParams(String url, Map<String,String> o) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    if( o!=null ){
      // Index of the first '?', or -1 when the url has no query part yet.
      int equalPosition = url.indexOf("?");
      String params = "";
      for (Map.Entry<String,String> entry: o.entrySet()){
        params += "&" + entry.getKey() + "=" + entry.getValue();
      }
      // url 中还没有 "?" 时，第一个 "&" 换成 "?"
      if (params.length() > 0 && equalPosition < 0) {
        // params always begins with "&" here, so the first match is that leading character;
        // replaceFirst takes a regex, but & is literal in it. For a map iterating k=v then m=n,
        // "/a" becomes "/a?k=v&m=n" while "/a?x=1" becomes "/a?x=1&k=v&m=n".
        params = params.replaceFirst("&", "?");
      }
      url = url + params;
    }
    return url;
  }

  /**
   * Same rules as resolveWebUrl, except that other relative paths go under /ehc-portal-app
   * instead. For example, "/file/upload" becomes baseUrl + "/ehc-portal-app/file/upload".
   */
  public static String resolveAppUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (!url.startsWith("http") && !url.startsWith("https")) {
      //eg: 1."/ehc-portal/app/medical/menu/index.html"
      //    2."/ehc-file/webapp/ua/ycebz/register/index.html"
      //    3."/ehc-portal-web/monthreport?env=0"
      if (!url.startsWith("ehc-portal") && !url.startsWith("/ehc-portal") && !url.startsWith("/ehc-file")) {
        url =  baseUrl + "/ehc-portal-app" + url;
      } else {
        url =  baseUrl + url;
      }
    }
    return url;
  }

  public static final String findMedicalGuideApp = "app.findMedicalGuideApp";
  public static final String findMedicalGuideRuleApp = "app.findMedicalGuideRuleApp";

  public static final String findMedicalBuildingApp = "app.findMedicalBuildingApp";

  public static final String findMedicalDepartApp = "app.findMedicalDepartApp";



  public static final String faqCategory = "basis.app.faqCategory"; // 获取问题分类
  public static final String faqList = "basis.app.faqList"; //获取问题列表
  public static final String rateFaqDetail = "basis.app.rateFaqDetail";
  public static final String checkRatePermission = "portal.app.checkRatePermission"; //评价权限
  public static final String addFeedback = "portal.app.addFeedback"; //意见反馈接口


  public final static String certifyId = "portal.family.certifyId";
  public final static String findHealthInfo = "portal.app.findHealthInfo";
  public final static String getHealthInfo = "portal.app.getHealthInfo";

  public static final String getOrderInfo = "portal.app.getOrderInfo";
  public static final String bindEhcByQrcode = "portal.app.bindEhcByQrcode";
  public static final String editEhcInfo = "portal.app.editEhcInfo";

  public static final String getSystemInfoList = "portal.app.getSystemInfoList"; //系统通告列表
  public final static String idCard = "portal.app.idCard";
  public static final String queryUppInfo = "portal.app.queryUppInfo";


  public static final String getReportListNew = "portal.app.getReportListNew"; // 就医记录
  public static final String getReportInfoNew = "portal.app.getReportInfoNew"; //就医记录详情

  public static final String checkUserPhoneForIdNo = "portal.app.checkUserPhoneForIdNo";
  //重置账户密码
  public static final String resetPwd = "portal.app.resetPwd";
  public static final String alterPwd = "portal.app.alterPwd";
  public static final String getFamilyRelationNew = "portal.family.getFamilyRelationNew";
  public static final String h5ALiCertify = "portal.app.aliCertify";
  public static final String modifyCardStatus = "portal.app.modifyCardStatus";
  public static final String getFamilyNew = "portal.family.getFamilyNew";

  public final static String faceCompare = "portal.app.faceCompare";

  public static final String aliLoginAuthString = "alilivex.loginauthstring";
  public final static String resetPass = "portal.account.resetPass";

  public static final String sendValidCodeByForgot = "portal.account.sendValidCodeByForgot";
  public static final String confirmForgotPassValidCode = "portal.account.confirmForgotPassValidCode";
  public static final String sendValidCodeByForgotFindBack = "portal.account.sendValidCodeByForgotFindBack";
  public static final String confirmForgotPassFindBackValidCode = "portal.account.confirmForgotPassFindBackValidCode";
  public static final String updateAuthcard = "portal.app.updateAuthcard";

  public static final String sendValidCode4ModifyPhone = "portal.app.sendValidCode4ModifyPhone";
  public static final String cancellationAccount = "portal.app.cancellationAccount";
  public static final String confirmModifyPhone = "portal.app.confirmModifyPhone";//修改手机号
  public final static String getHealthInfoHome = "portal.app.getHealthInfoHome";
  /**
   * A relative page path rather than an operation name, and it has no leading slash, unlike the
   * other paths here.
   */
  public static final String healthInfoListPage = "healthInfo/getInfoList.html";
  public final static String getCertifyWay = "portal.app.getCertifyWay";
  public static final String charge = "portal.app.charge";
  public static final String modifyIdNo = "portal.app.modifyIdNo";

  public static final String addFamilyByOcr = "portal.family.addFamilyByOcr";

  public static final String selfInputEhc = "portal.app.selfInputEhc";
  public static final String addFamilyFromCszh = "portal.family.addFamilyFromCszh";
  public static final String addFamilyFromResident = "portal.family.addFamilyFromResident";
  public static final String getListFixedRelation = "portal.family.getListFixedReleation";
  public static final String addFamily = "portal.family.addFamily";
  public static final String queryWaitPay = "portal.app.queryWaitPay";//门诊缴费-查询所有待缴费就诊卡列表
  public static final String balanceReturn = "portal.app.balanceReturn";
  public static final String ehcInfo = "portal.app.ehcInfo";
  // 充值
  public static final String settleRecharge = "portal.app.settleRecharge";
  public static final String settleOnepayQuery = "portal.app.settleOnepayQuery";
  public final static String settleResultList = "portal.app.settleResultList";
  public static final String settleResultDetail = "portal.app.settleResultDetail";
  /**
   * Same string as idCardByFamily, so either constant sends the same operation.
   */
  public final static String idCardByFamilyAlt = "portal.app.idCardByFamily";
  /**
   * Its string is getCardNoByPhoneIdNo, so searching by operation string finds it under this other
   * constant name.
   */
  public final static String queryCardAuthbyPhone = "portal.app.getCardNoByPhoneIdNo";
  public static final String transfer = "portal.app.transfer";
  public static final String jsBridgeBankCards = "portal.app.getBankCardList";
  public static final String jsBridgeBankCardType = "portal.app.getBankCardType";
  public final static String addBankCardSms = "portal.app.addBankCardSms";
  //删除银行卡
  public final static String removeBankCard = "portal.app.removeBankCard";

  public final static String bindSicard = "portal.app.bindSicard";

  public static final String monthlyStatistics = "portal.app.monthlyStatistics";
  public static final String saveDeviceInfo = "portal.app.saveDeviceInfo";
  public static final String logoutEhc = "portal.app.logoutEhc";
  public static final String latestPackage = "portal.app.latestPackage";
  public static final String addFamilyByNameAndIdNo = "portal.family.addFamilyByNameAndIdNo";
  public static final String getCardNoByPhone = "portal.account.getCardNoByPhone";
  public static final String withdraw = "portal.app.withdraw";
  public static final String ehcQrcode = "portal.app.ehcQrcode";
  public static final String restoreCard = "portal.app.restoreCard";
  public static final String confirmVerifyCode = "portal.sms.confirmdVerifyCode";
  public static final String verifyEhcQrcode = "portal.app.verifyEhcQrcode";
  public static final String addFamilyFromEhc = "portal.family.addFamilyFromEhc";
  public static final String offFamily = "portal.family.offFamily";
}
