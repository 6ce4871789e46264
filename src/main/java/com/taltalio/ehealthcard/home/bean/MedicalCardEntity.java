/*
 * Fixes BaseEntity's type argument to a single MedicalCardDTO; adds no members.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

public class MedicalCardEntity extends BaseEntity<MedicalCardDTO> {
}
