/*
 * Binds BaseEntity's type parameter to PayOrderResult, adding no fields or methods.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

public class PayOrderResponseEntity extends BaseEntity<PayOrderResult> {
}
