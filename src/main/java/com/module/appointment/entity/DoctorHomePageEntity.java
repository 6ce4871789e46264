/*
 * Wraps one DoctorEntity.Param, not a list, as the BaseEntity payload.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

public class DoctorHomePageEntity extends BaseEntity<DoctorEntity.Param> {
}
