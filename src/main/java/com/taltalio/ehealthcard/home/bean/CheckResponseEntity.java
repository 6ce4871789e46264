/*
 * Binds BaseEntity to a list of Check records, adding no members.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class CheckResponseEntity extends BaseEntity<List<Check>> {
}
