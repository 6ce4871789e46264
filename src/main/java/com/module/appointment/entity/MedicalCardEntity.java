/*
 * Wraps one MedicalCardDTO as the BaseEntity payload and adds no fields or methods.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

public class MedicalCardEntity extends BaseEntity<MedicalCardDTO> {
}
