/*
 * Wraps a single MedicalGuideEntity.Param as the BaseEntity payload instead of a list.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

public class MedicalGuideEntity2 extends BaseEntity<MedicalGuideEntity.Param> {
}
