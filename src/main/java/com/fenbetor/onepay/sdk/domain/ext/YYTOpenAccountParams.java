package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * Parameters for opening an account. Every field is a plain string that is passed through without
 * any format checks.
 */
public class YYTOpenAccountParams implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	  * 全局用户标识，32位字符长度的GUID
	 * */
	private String GUID;
	/**
	 * 姓名
	 */
	private String userName;
	/**
	 * accountType:从字典表中查询,eg:01 身份证
	 */
	private String cardType;
	/**
	 * 证件号码
	 */
	private String idNo;
	/**
	 * 卡类型编码：从平台字典表中查询 
             第一位：卡态
      0：无卡
      1：临时卡
      2：正式卡
             第二位：卡的用途
               01：住院卡
               02：门诊卡
               03：体检卡
               04：就医卡
               05：公卫卡
               06：婚检卡
               07：手术卡
               08：产检卡
               09：补卡
               10：视光
               11：耳鼻喉
               12：口腔
               13：体检
               14：社区
             第三位：卡的类型
               1：普通卡
               2：建档卡 
     第四五位：介质类型
                 01：实体卡
                 02：动态码
                 03：就诊卡
                 04：医保卡
                 05：指纹
             第六-8位：追加类型
                 001：校验密码
                 002：不校验密码
                 003：掌纹
                 004：虹膜
                 005：面部识别
                 006: IC卡复合
          例如： 200411801
            2：正式卡
             00：无需求
              4：就医
               1：普通卡
                18：追加
             001:校验密码

	 */
	private String cardNo;
	/**
	 * 手机号码
	 */
	private String contactNumber;
	/**
	 * 业务主键
	 */
	private String hisCustId;
	/**
	 * 扩展字段
	 */
	private Map<String, String> extra;


	/**
	 * Changing serialVersionUID makes previously serialized instances unreadable.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	/**
	 * The bean property name follows the accessor pair getGUID and setGUID. Renaming the field
	 * alone does not change how the property is bound.
	 */
	public String getGUID() {
		return GUID;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The value is expected in the positional code format described on the field. Nothing here
	 * checks its length or its digits.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	/**
	 * Keeps the caller's map reference rather than taking a copy.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	public void setGUID(String guid) {
		this.GUID = guid;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
