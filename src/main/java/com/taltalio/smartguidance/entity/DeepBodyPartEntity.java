/*
 * Response wrapper whose BaseEntity type argument is a list of DeepBodyPart.
 */
package com.taltalio.smartguidance.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class DeepBodyPartEntity extends BaseEntity<List<DeepBodyPart>> {
}
