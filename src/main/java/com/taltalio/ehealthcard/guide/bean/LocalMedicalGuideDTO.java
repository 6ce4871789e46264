/*
 * Serializable holder pairing a list of MedicalGuideDTO with a single MedicalGuideDTO. The two
 * fields are package-private and set independently, so medical need not be an element of list.
 */
package com.taltalio.ehealthcard.guide.bean;

import java.io.Serializable;
import java.util.List;

public class LocalMedicalGuideDTO implements Serializable {
    List<MedicalGuideDTO> list;

    public List<MedicalGuideDTO> getList() {
        return list;
    }

    MedicalGuideDTO medical;

    public MedicalGuideDTO getMedical() {
        return medical;
    }

    public void setList(List<MedicalGuideDTO> list) {
        this.list = list;
    }

    public void setMedical(MedicalGuideDTO medical) {
        this.medical = medical;
    }
}
