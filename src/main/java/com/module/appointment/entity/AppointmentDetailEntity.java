/*
 * Response type whose payload is a single MedicalGuideEntity.Param.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

public class AppointmentDetailEntity extends BaseEntity<MedicalGuideEntity.Param> {
}
