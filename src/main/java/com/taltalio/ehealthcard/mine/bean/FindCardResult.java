/*
 * Bundles three related records into one object: a medical card, a user-card link and a user
 * certificate. Each has a plain getter and setter, and each may be null on its own. No code here
 * checks that the three belong together, so callers must test each one before use.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.taltalio.ehealthcard.base.BaseBean;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.UserCardLinkDTO;
import com.taltalio.ehealthcard.home.bean.UserCert;

public class FindCardResult extends BaseBean {
    private MedicalCardDTO medicalCardDTO;
    private UserCardLinkDTO userCardLinkDTO;
    private UserCert userCert;

    public MedicalCardDTO getMedicalCardDTO() {
        return medicalCardDTO;
    }

    public UserCardLinkDTO getUserCardLinkDTO() {
        return userCardLinkDTO;
    }

    public UserCert getUserCert() {
        return userCert;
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
