package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * @Description 电子社保卡数据返回
 */
public class ElectricSocialCodeEntity extends BaseEntity<ElectricSocialCode> {
}
