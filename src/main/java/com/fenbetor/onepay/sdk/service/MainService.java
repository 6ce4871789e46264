/*
 * Client for a payment gateway API: it signs, encrypts and posts requests, then decrypts responses
 * and checks their signature. doBusiness, doBusinessArray and execute run the same steps. They
 * sign the request with the business param still in plain form, encrypt that param into
 * encryptData, drop the plain param and POST the JSON to apiUrl. They then copy the response
 * fields, decrypt encryptData back into a typed param and also into the raw JSON, and verify that
 * JSON when the response counts as successful. All of them share appId, appSecret, signType and
 * encryptType, and the gateway URLs are built from onepayUrl.
 */
package com.fenbetor.onepay.sdk.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbetor.onepay.sdk.OnepayClient;
import com.fenbetor.onepay.sdk.domain.ChannelVO;
import com.fenbetor.onepay.sdk.domain.RequestParams;
import com.fenbetor.onepay.sdk.domain.ResponseParams;
import com.fenbetor.onepay.sdk.domain.WebHook;
import com.fenbetor.onepay.sdk.enums.TransType;
import com.fenbetor.onepay.sdk.enums.URLType;
import com.fenbetor.onepay.sdk.exception.PayException;
import com.fenbetor.onepay.sdk.utils.DateUtil;
import com.fenbetor.onepay.sdk.utils.HttpUtil;
import com.fenbetor.onepay.sdk.utils.SecurityUtil;
import com.fenbetor.onepay.sdk.utils.Signature;
import com.fenbetor.onepay.sdk.utils.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类为主业务类
 *
 */
public class MainService {

    /**网关地址*/
    protected String onepayUrl = "http://127.0.0.1:8080/onepay-web";
    /**接口地址*/
    protected static final String API_URI = "/oneweb/oneapi";
    /**
     * Field initializers run before any constructor body, so these derived URLs start from the
     * default onepayUrl; the four-argument constructor keeps them as they are.
     */
    protected String apiUrl = onepayUrl + API_URI;
    /**支付平台地址*/
    protected static final String CASHIER_URI = "/oneweb/cashier";
    protected String payPlatUrl = onepayUrl + CASHIER_URI;
    /**H5支付地址*/
    protected static final String MMPAY_URI = "/h5/hosPay";
    protected String mmpayUrl = onepayUrl + MMPAY_URI;
    /**H5医疗支付地址*/
    protected static final String MEDPAY_URI = "/h5/hosMedPay";
    protected String medPayUrl = onepayUrl + MEDPAY_URI;
    /**H5医疗二维码地址*/
    protected static final String MED_QR_URI = "/h5/medicineQrCode";
    protected String medQrCodeUrl = onepayUrl + MED_QR_URI;

    /**应用ID*/
    protected String appId;
    /**应用密钥*/
    protected String appSecret;
    /**签名方式*/
    protected String signType;
    /**加密方式*/
    protected String encryptType;

    /**
     * 构造函数
     * @param onepayUrl	网关地址
     * @param appId		应用ID
     * @param appSecret	应用密钥
     * @param signType	签名方式
     * @param encryptType	加密方式
     */
    public MainService(String onepayUrl, String appId, String appSecret, String signType, String encryptType) {
        this.onepayUrl = onepayUrl;
        this.apiUrl = this.onepayUrl + API_URI;
        this.payPlatUrl = this.onepayUrl + CASHIER_URI;
        this.mmpayUrl = this.onepayUrl + MMPAY_URI;
        this.medPayUrl = this.onepayUrl + MEDPAY_URI;
        this.medQrCodeUrl = this.onepayUrl + MED_QR_URI;
        this.appId = appId;
        this.appSecret = appSecret;
        this.signType = signType;
        this.encryptType = encryptType;
    }

    /**
     * 构造函数
     * @param appId		应用ID
     * @param appSecret	应用密钥
     * @param signType	签名方式
     * @param encryptType	加密方式
     */
    public MainService(String appId, String appSecret, String signType, String encryptType) {
        // The gateway base is not set here, so all URLs keep the defaults built from the field
        // initializers.
        this.appId = appId;
        this.appSecret = appSecret;
        this.signType = signType;
        this.encryptType = encryptType;
    }

    /**
     * 测试用
     * @param args
     */
    public static void main(String[] args) {
        // Sample channel list in JSON, used only to show that it parses into ChannelVO objects.
        String data = "[{\"sortNo\":\"0\",\"channelNote\":\"请使用银联卡支付，无需开通网银\",\"appId\":\"YOUR_APP_ID\",\"channelImg\":\"/static/img/platimg/appimg/pay-icon/wx-pay.png\",\"channelName\":\"微信支付\",\"subChannelId\":\"WX_QR\",\"channelId\":\"WX\"},{\"sortNo\":\"1\",\"channelNote\":\"使用微信支付，安全快捷\",\"appId\":\"YOUR_APP_ID\",\"channelImg\":\"/static/img/platimg/appimg/pay-icon/ali-pay.png\",\"channelName\":\"支付宝\",\"subChannelId\":\"ALI_WEB\",\"channelId\":\"ALI\"},{\"sortNo\":\"2\",\"channelNote\":\"推荐有支付宝账号的用户使用\",\"appId\":\"YOUR_APP_ID\",\"channelImg\":\"/static/img/platimg/appimg/pay-icon/union-pay.png\",\"channelName\":\"银联支付\",\"subChannelId\":\"UP_WEB\",\"channelId\":\"UP\"}]";
        List<ChannelVO> list = JSON.parseArray(data, ChannelVO.class);
        System.out.println(list.get(0));
    }

    /**
     * 获取已申请的渠道列表
     * @param  platType		平台类型
     * @return 渠道列表
     * @throws PayException
     */
    public ResponseParams<List<ChannelVO>> channelList(String platType) throws PayException {
        // The request carries only appId and platType, and the call goes through doBusinessArray
        // because the decrypted reply is a JSON array of channels.
        String transType = TransType.QUERY_CHANNEL_LIST.getCode();
        Map<String, String> param = new HashMap<String, String>();
        param.put("appId", appId);
        param.put("platType", platType);
        return doBusinessArray(transType, param, ChannelVO.class);
    }

    /**
     * 判断验签
     * @param data  全部返回报文数据
     * @return true=验签通过，false=验签失败
     * @throws PayException
     */
    private boolean verifySign(JSONObject data) throws PayException{
        try {
            // The signature is recomputed over the whole response object, including the decrypted
            // param that callers put back under "param", and compared with the received sign. Any
            // exception from the signing code is rethrown as PayException with its message.
            return signEquals(data.getString("sign"), Signature.createSign(data, appSecret));
        } catch (Exception e) {
            throw new PayException("验证失败, "+ e.getMessage());
        }
    }

    /**
     * 比较签名，耗时与内容无关
     * @param sign		待验证的签名
     * @param expected	计算得到的签名
     * @return true=一致
     */
    private static boolean signEquals(String sign, String expected) {
        // MessageDigest.isEqual gives false when the lengths differ, and its running time does not
        // depend on where the bytes first differ.
        byte[] actual = sign.getBytes(StandardCharsets.UTF_8);
        // A signing routine that yields no signature counts as a mismatch.
        if (expected == null) {
            return false;
        }
        return MessageDigest.isEqual(actual, expected.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 执行业务请求，支持返回param为单个对象
     * @param transType		交易类型
     * @param param	业务请求参数对象
     * @param clazz	返回param的类型
     * @return
     * @throws PayException
     */
    public <T> ResponseParams<T> doBusiness(String transType, Object param, Class<T> clazz) throws PayException {
    	try {
    		// 当前时间
    		String timestamp = DateUtil.getCurrentDateTime();
    		// 设定请求参数实体类
    		RequestParams params = new RequestParams();
			params.setAppId(appId);
			params.setTimestamp(timestamp);
			params.setParam(param);
			params.setTransType(transType);
			params.setSignType(signType);
			params.setEncryptType(encryptType);

			// 执行签名后再进行加密
			String sign = Signature.createSign(params, appSecret);
			params.setSign(sign);

			try{
				// 加密请求参数对象
				String encryptData = SecurityUtil.encrypt(JSON.toJSONString(params.getParam()), encryptType, appSecret, appId);
				System.out.println("加密后报文："+encryptData);
				params.setEncryptData(encryptData);
			}catch(Exception e){
				// The original cause is dropped here, and the outer catch below wraps this
				// exception in another PayException.
				throw new PayException("请求报文加密失败");
			}

			// 转换成JSON格式并进行POST请求
			params.setParam(null);
			String msgStr = JSON.toJSONString(params);
			System.out.println("请求参数报文："+msgStr);

	        // 判断请求类型
			URLType urlType = apiUrl.toLowerCase().startsWith("https") ? URLType.HTTPS : URLType.HTTP;
	        String url = apiUrl;
	        String response = HttpUtil.request(url, msgStr, urlType);

            // 判断返回报文是否为空
            if(StringUtil.isEmpty(response)){
                throw new PayException("请求错误");
            }

	        // 解析返回报文对象
	        JSONObject jo = JSON.parseObject(response);
	        ResponseParams<T> rp = new ResponseParams<T>();
	        rp.setSign(jo.getString("sign"));
	        rp.setSignType(jo.getString("signType"));
	        rp.setEncryptType(jo.getString("encryptType"));
	        rp.setTimestamp(jo.getString("timestamp"));
            rp.setRespCode(jo.getString("respCode"));
            rp.setRespMsg(jo.getString("respMsg"));
            rp.setBillContent(jo.getString("billContent"));
	        try{
	        	// 解密返回报文对象
	        	String encryptStr = jo.getString("encryptData");
	        	// A response without encryptData leaves param null and skips decryption.
	        	if(StringUtil.isNotEmpty(encryptStr)){
		        	System.out.println("解密前报文："+JSON.toJSONString(rp));
		        	String  decryptStr = SecurityUtil.decrypt(encryptStr, encryptType, appSecret, appId);
		        	// The decrypted object is written back into the raw JSON so the signature
		        	// check sees the same content that was signed.
		        	jo.put("param", JSON.parseObject(decryptStr));
		        	rp.setParam(JSON.parseObject(decryptStr, clazz));
	        	}
	        }catch(Exception e){
	        	throw new PayException("响应报文解密失败");
	        }
	        // 验证返回签名
	        if(OnepayClient.isSuccessful(rp) && !this.verifySign(jo)){
				throw new PayException("验签失败");
			}
	        return rp;
		} catch (Exception e) {
			// Every failure, including the PayExceptions thrown above, is printed and then
			// wrapped, so callers get a PayException whose cause is the original.
			e.printStackTrace();
			throw new PayException(e);
		}
    }

    /**
     * 执行业务请求，支持返回param为对象数组
     * @param transType		交易类型
     * @param param	业务请求参数对象
     * @param clazz	返回数组元素的类型
     * @return
     * @throws PayException
     */
    public <T> ResponseParams<List<T>> doBusinessArray(String transType, Object param, Class<T> clazz) throws PayException {
    	// Same steps as doBusiness, except the decrypted param is parsed as a list of clazz.
    	// Encryption failures are not caught separately, so they reach the outer catch directly.
    	try {
    		// 当前时间
    		String timestamp = DateUtil.getCurrentDateTime();
    		// 设定请求参数实体类
    		RequestParams params = new RequestParams();
			params.setAppId(appId);
			params.setTimestamp(timestamp);
			params.setParam(param);
			params.setTransType(transType);
			params.setSignType(signType);
			params.setEncryptType(encryptType);

			// 执行签名后再进行加密
			String sign = Signature.createSign(params, appSecret);
			params.setSign(sign);

			// 加密请求参数对象
			String encryptData = SecurityUtil.encrypt(JSON.toJSONString(params.getParam()), encryptType, appSecret, appId);
			System.out.println("加密后报文："+encryptData);
			params.setEncryptData(encryptData);

			// 转换成JSON格式并进行POST请求
			params.setParam(null);
			String msgStr = JSON.toJSONString(params);
			System.out.println("请求参数报文："+msgStr);

	        // HTTP is passed as the transport whatever the scheme of apiUrl.
	        String response = HttpUtil.request(apiUrl, msgStr, URLType.HTTP);

            // 判断返回报文是否为空
            if(StringUtil.isEmpty(response)){
                throw new PayException("请求错误");
            }

	        // 解析返回报文对象
	        JSONObject jo = JSON.parseObject(response);
	        ResponseParams<List<T>> rp = new ResponseParams<List<T>>();
	        rp.setSign(jo.getString("sign"));
	        rp.setSignType(jo.getString("signType"));
	        rp.setEncryptType(jo.getString("encryptType"));
	        rp.setTimestamp(jo.getString("timestamp"));
            rp.setRespCode(jo.getString("respCode"));
            rp.setRespMsg(jo.getString("respMsg"));
	        try{
	        	// 解密返回报文对象
	        	String encryptStr = jo.getString("encryptData");
	        	if(StringUtil.isNotEmpty(encryptStr)){
	        	System.out.println("解密前报文："+encryptStr);
	        	String  decryptStr = SecurityUtil.decrypt(encryptStr, encryptType, appSecret, appId);
	        	// An array is stored under "param" in the raw JSON so that verifySign hashes the
	        	// same array content.
	        	jo.put("param", JSON.parseArray(decryptStr));
	        	rp.setParam(JSON.parseArray(decryptStr, clazz));
	        	}
	        }catch(Exception e){
	        	throw new PayException("响应报文解密失败");
	        }
	        // 验证返回签名
	        if(OnepayClient.isSuccessful(rp) && !this.verifySign(jo)){
				throw new PayException("验签失败");
			}
	        return rp;
		} catch (Exception e) {
			e.printStackTrace();
			throw new PayException(e);
		}
    }

    /**
     * 执行业务请求，返回param为JSON对象
     * @param params 请求文档
     * @return
     * @throws PayException
     */
    public ResponseParams<JSONObject> execute(RequestParams params) throws PayException {
    	// The caller's RequestParams is changed in place: sign and encryptData are set and param
    	// is cleared to null, so the object cannot be sent again as it is.
    	try {
    		// 当前时间
    		String timestamp = DateUtil.getCurrentDateTime();
    		// Only empty fields take the instance defaults, so values set by the caller win.
    		if(StringUtil.isEmpty(params.getAppId())){
    			params.setAppId(appId);
    		}
    		if(StringUtil.isEmpty(params.getTimestamp())){
    			params.setTimestamp(timestamp);
    		}
    		if(StringUtil.isEmpty(params.getSignType())){
    			params.setSignType(signType);
    		}
    		if(StringUtil.isEmpty(params.getEncryptType())){
    			params.setEncryptType(encryptType);
    		}

			// 执行签名后再进行加密
			String sign = Signature.createSign(params, appSecret);
			params.setSign(sign);

			try{
				// 加密请求参数对象
				String encryptData = SecurityUtil.encrypt(JSON.toJSONString(params.getParam()), params.getEncryptType(), appSecret, appId);
				System.out.println("加密后报文："+encryptData);
				params.setEncryptData(encryptData);
			}catch(Exception e){
				throw new PayException("请求报文加密失败");
			}

			// 转换成JSON格式并进行POST请求
			params.setParam(null);
			String msgStr = JSON.toJSONString(params);
			System.out.println("请求参数报文："+msgStr);

	        // 判断请求类型
			URLType urlType = apiUrl.toLowerCase().startsWith("https") ? URLType.HTTPS : URLType.HTTP;
	        String url = apiUrl;
	        String response = HttpUtil.request(url, msgStr, urlType);

            // 判断返回报文是否为空
            if(StringUtil.isEmpty(response)){
                throw new PayException("请求错误");
            }

	        // 解析返回报文对象
	        JSONObject jo = JSON.parseObject(response);
	        ResponseParams<JSONObject> rp = new ResponseParams<JSONObject>();
	        rp.setSign(jo.getString("sign"));
	        rp.setSignType(jo.getString("signType"));
	        rp.setEncryptType(jo.getString("encryptType"));
	        rp.setTimestamp(jo.getString("timestamp"));
            rp.setRespCode(jo.getString("respCode"));
            rp.setRespMsg(jo.getString("respMsg"));
            rp.setBillContent(jo.getString("billContent"));
	        try{
	        	// 解密返回报文对象
	        	String encryptStr = jo.getString("encryptData");
	        	if(StringUtil.isNotEmpty(encryptStr)){
		        	System.out.println("解密前报文："+JSON.toJSONString(rp));
		        	// Decryption uses the same encrypt type as the request, so both directions
		        	// agree even when the caller overrode it.
		        	String  decryptStr = SecurityUtil.decrypt(encryptStr, params.getEncryptType(), appSecret, appId);
		        	jo.put("param", JSON.parseObject(decryptStr));
		        	// Without a target class the param stays a generic JSONObject.
		        	rp.setParam(JSON.parseObject(decryptStr));
	        	}
	        }catch(Exception e){
	        	throw new PayException("响应报文解密失败");
	        }
	        // 验证返回签名
	        if(OnepayClient.isSuccessful(rp) && !this.verifySign(jo)){
				throw new PayException("验签失败");
			}
	        return rp;
		} catch (Exception e) {
			e.printStackTrace();
			throw new PayException(e);
		}
    }

    /**
     * 异步通知方法，返回请求参数中的param
     * @param param
     * @throws PayException
     */
    public WebHook getWebHook(String param) throws PayException {
    	try {
    		// The notification body is parsed as RequestParams, its param is serialized again and
    		// then bound to WebHook, which turns an untyped param into typed fields. Any parse
    		// failure becomes a PayException whose message includes the cause.
    		return JSON.parseObject(JSON.toJSONString(JSON.parseObject(param, RequestParams.class).getParam()), WebHook.class);
		} catch (Exception e) {
			throw new PayException("回调失败, " + e);
		}
    }

    /**
     * 判断验签
     * @param data 传递的json格式对象
     * @return true=验签通过，false=验签失败
     * @throws PayException
     */
    public boolean verifySign(String data) throws PayException {
    	// Parses a raw JSON notification or response and checks it with the same whole-object
    	// signature rule.
    	return verifySign(JSON.parseObject(data));
    }
    public boolean verifySign(ResponseParams<?> data) throws PayException {
    	// The response object is serialized and parsed again, so the fields hashed are those
    	// produced by ResponseParams serialization rather than the raw response text.
    	return verifySign(JSON.parseObject(JSON.toJSONString(data)));
    }

    /**
     * 判断验签
     * @param transType		交易类型
     * @param respCode		响应码
     * @param timestamp		时间戳
     * @param signType		签名类型
     * @param encryptType	加密类型
     * @param sign		    待验证的签名
     * @return
     * @throws PayException
     */
    public boolean verifySign(int transType, String respCode, String timestamp, String signType, String encryptType, String sign) throws PayException {
        try {
            // The expected signature is built from individual fields instead of a whole object;
            // both the caller's signType and the instance signType are passed to
            // Signature.createSign.
            return signEquals(sign, Signature.createSign(appId, transType, respCode, timestamp, signType, encryptType, appSecret, this.signType));
        } catch (Exception e) {
            throw new PayException("验证失败, "+ e.getMessage());
        }
    }

    /**
     * 判断请求验签
     * @param data 传递的json格式对象
     * @return true=验签通过，false=验签失败
     * @throws PayException
     */
    public boolean verifyRequestSign(String data) throws PayException {
    	// Behaves exactly like verifySign(String), so requests and responses are checked with the
    	// same rule.
    	return verifySign(JSON.parseObject(data));
    }

    
    /**
     * 获取 appId
     * @return
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取 appSecret
     * @return
     */
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 获取 onepayUrl
     * @return
     */
    public String getOnepayUrl() {
        return onepayUrl;
    }

    /**
     * 获取 apiUrl
     * @return
     */
    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * 获取 payPlatUrl
     * @return
     */
    public String getPayPlatUrl() {
        return payPlatUrl;
    }

    /**
     * 设置 apiUrl
     * @param apiUrl
     */
    public void setApiUrl(String apiUrl) {
        // Only apiUrl changes here; a later setOnepayUrl overwrites it with a value built from the
        // base.
        this.apiUrl = apiUrl;
    }

    /**
     * 设置 appId
     * @param appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置 appSecret
     * @param appSecret
     */
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * 设置 onepayUrl
     * @param onepayUrl
     */
    public void setOnepayUrl(String onepayUrl) {
        // All five derived URLs are rebuilt from the new base, which drops any earlier setApiUrl
        // or setPayPlatUrl value.
        this.onepayUrl = onepayUrl;
        this.apiUrl = this.onepayUrl + API_URI;
        this.payPlatUrl = this.onepayUrl + CASHIER_URI;
        this.mmpayUrl = this.onepayUrl + MMPAY_URI;
        this.medPayUrl = this.onepayUrl + MEDPAY_URI;
        this.medQrCodeUrl = this.onepayUrl + MED_QR_URI;
    }

    /**
     * 设置 payPlatUrl
     * @param payPlatUrl
     */
    public void setPayPlatUrl(String payPlatUrl) {
        // Only the cashier URL changes; apiUrl and the H5 URLs keep their current values.
        this.payPlatUrl = payPlatUrl;
    }


}
