/*
 * Groups four related objects, a bank-card result, a medical card, a user-card link and a user
 * certificate, into one Serializable value with plain accessors that store and return each by
 * reference.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

public class IdCertificationVO implements Serializable{

  /**
   * Only matters under Java serialization; changing it makes objects written under the old value
   * fail to deserialize.
   */
  private static final long serialVersionUID = -270061256051266741L;

  /**
   * Under Java serialization each non-null field here must itself be serializable, or writing this
   * object throws NotSerializableException.
   */
  private AddDefaultBankCardVO addDefaultBankCardVO;

  private MedicalCardDTO medicalCardDTO;

  private UserCardLinkDTO userCardLinkDTO;

  private UserCert userCert;

  public AddDefaultBankCardVO getAddDefaultBankCardVO() {
    return addDefaultBankCardVO;
  }

  public MedicalCardDTO getMedicalCardDTO() {
    return medicalCardDTO;
  }

  public UserCardLinkDTO getUserCardLinkDTO() {
    return userCardLinkDTO;
  }

  public UserCert getUserCert() {
    return userCert;
  }

  public void setAddDefaultBankCardVO(AddDefaultBankCardVO addDefaultBankCardVO) {
    this.addDefaultBankCardVO = addDefaultBankCardVO;
  }

  public void setMedicalCardDTO(MedicalCardDTO medicalCardDTO) {
    this.medicalCardDTO = medicalCardDTO;
  }

  public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
    this.userCardLinkDTO = userCardLinkDTO;
  }

  public void setUserCert(UserCert userCert) {
    this.userCert = userCert;
  }

  /**
   * Static nested, so it can be created without an outer instance; resultCode and resultMsg stay
   * raw strings that nothing here interprets.
   */
  public static class AddDefaultBankCardVO implements Serializable{

    private String bankCardNo;

    private String resultCode;

    private String resultMsg;

    public String getBankCardNo() {
      return bankCardNo;
    }

    public String getResultCode() {
      return resultCode;
    }

    public String getResultMsg() {
      return resultMsg;
    }

    public void setBankCardNo(String bankCardNo) {
      this.bankCardNo = bankCardNo;
    }

    public void setResultCode(String resultCode) {
      this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
      this.resultMsg = resultMsg;
    }
  }
}
