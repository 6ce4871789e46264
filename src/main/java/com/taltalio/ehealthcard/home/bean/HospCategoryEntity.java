/*
 * Fixes BaseEntity's type argument to List<HospCategory>; it adds no members.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class HospCategoryEntity extends BaseEntity<List<HospCategory>> {
}
