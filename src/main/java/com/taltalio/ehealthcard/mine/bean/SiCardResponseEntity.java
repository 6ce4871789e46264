/*
 * Response wrapper that only sets BaseEntity's type argument to SiCardBean. It adds no fields or
 * methods of its own.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

public class SiCardResponseEntity extends BaseEntity<SiCardBean> {

    /**
     * sscard : [{"cardId":"231","cardNo":"00005888888888888181"},{"cardId":"231","cardNo":"00005888888888888181"},{"cardId":"231","cardNo":"00005888888888888181"},{"cardId":"231","cardNo":"00005888888888888181"},{"cardId":"231","cardNo":"00005888888888888181"}]
     */
}
