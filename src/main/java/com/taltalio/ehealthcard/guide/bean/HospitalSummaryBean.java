/*
 * Binds BaseEntity to a List of MedicalGuideDTO and adds no members.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class HospitalSummaryBean extends BaseEntity<List<MedicalGuideDTO>> {
}
