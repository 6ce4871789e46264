package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * 上一次就诊使用医院接口
 */
public class LastHospitalEntity extends BaseEntity<MedicalGuideDTO> {
}
