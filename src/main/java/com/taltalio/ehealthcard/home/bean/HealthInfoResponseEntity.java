/*
 * Binds BaseEntity to HealthInfoPro from the news package, adding no members.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.news.bean.HealthInfoPro;

public class HealthInfoResponseEntity extends BaseEntity<HealthInfoPro> {
}
