package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * @Description 用户我的家庭返回实体
 */
public class FamilySummaryResponseEntity extends BaseEntity<List<FamilyVO>> {
}
