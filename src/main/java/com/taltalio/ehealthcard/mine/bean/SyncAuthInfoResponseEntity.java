/*
 * Response wrapper whose Param bundles an auth code, a certification status, an identity number
 * and a name with four nested records: a user-card link, a medical card, a user certificate and an
 * e-health-card info object. Param is a plain bag of fields with accessors. It checks nothing and
 * ties no fields together, so any nested record may be null and callers must test each one before
 * use.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.home.bean.EhcInfo;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.UserCardLinkDTO;
import com.taltalio.ehealthcard.home.bean.UserCert;

import java.io.Serializable;

public class SyncAuthInfoResponseEntity extends BaseEntity<SyncAuthInfoResponseEntity.Param> {

    /**
     * Static nested and Serializable. Java serialization of a Param also requires every non-null
     * nested record to be serializable, otherwise writing it fails with NotSerializableException.
     */
    public static class Param implements Serializable {


        /**
         * authCode :
         * certifyStatus : NEW
         * aliIdNo :
         * aliName :
         * userCardLinkDTO : {...}
         * medicalCardDTO : {...}
         * userCert : {...}
         * ehcInfo : {...}
         */

        private String authCode;
        /**
         * certifyStatus is a String, so callers compare it with equals against the text they
         * expect. Nothing here restricts its values.
         */
        private String certifyStatus;
        private String aliIdNo;
        private String aliName;
        private UserCardLinkDTO userCardLinkDTO;
        private MedicalCardDTO medicalCardDTO;
        private UserCert userCert;
        private EhcInfo ehcInfo;

        public String getAliIdNo() {
            return aliIdNo;
        }

        public String getAliName() {
            return aliName;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getCertifyStatus() {
            return certifyStatus;
        }

        public EhcInfo getEhcInfo() {
            return ehcInfo;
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

        public void setAliIdNo(String aliIdNo) {
            this.aliIdNo = aliIdNo;
        }

        public void setAliName(String aliName) {
            this.aliName = aliName;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setCertifyStatus(String certifyStatus) {
            this.certifyStatus = certifyStatus;
        }

        public void setEhcInfo(EhcInfo ehcInfo) {
            this.ehcInfo = ehcInfo;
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

    }
}
