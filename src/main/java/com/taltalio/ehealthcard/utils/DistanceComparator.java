package com.taltalio.ehealthcard.utils;

import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;

import java.util.Comparator;

/**
 * 距离比较器
 */
public class DistanceComparator implements Comparator<MedicalGuideDTO> {
    
    @Override
    public int compare(MedicalGuideDTO medicalGuideDTO, MedicalGuideDTO anotherResp) {
        // Distances are compared by value, so fractional differences such as 2.7 and 2.1 are ordered.
        return Double.compare(medicalGuideDTO.getDistance(), anotherResp.getDistance());
    }
}
