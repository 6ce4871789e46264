package com.taltalio.ehealthcard.utils;

import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;

import java.util.Comparator;

/**
 * 距离比较器
 */
public class DistanceComparator implements Comparator<MedicalGuideDTO> {
    
    @Override
    public int compare(MedicalGuideDTO medicalGuideDTO, MedicalGuideDTO anotherResp) {
        // The difference is truncated to int, so distances less than 1 apart compare as equal,
        // e.g. 2.7 and 2.1 give 0. Very large differences would overflow the cast.
        return (int) (medicalGuideDTO.getDistance() - anotherResp.getDistance());
    }
}
