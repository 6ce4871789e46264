/*
 * BaseEntity response whose payload is a list of MedicalIndexDTO; declares no members.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class MedicalIndexResponseEntity extends BaseEntity<List<MedicalIndexDTO>> {

}
