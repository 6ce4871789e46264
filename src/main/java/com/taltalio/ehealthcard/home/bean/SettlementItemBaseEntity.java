/*
 * Defines four settlement item kinds as ints 1 to 4; each subclass reports its kind through
 * getItemType, which @IntRange marks as lying in that range.
 */
package com.taltalio.ehealthcard.home.bean;

import androidx.annotation.IntRange;

public abstract class SettlementItemBaseEntity {

    /**
     * 订单状态
     */
    public static final int TYPE_ORDER_STATUS = 1;

    /**
     * 就诊人信息
     */
    public static final int TYPE_TREATMENT = 2;

    /**
     * 总计
     */
    public static final int TYPE_TOTAL_FEE = 3;

    /**
     * 费用明细
     */
    public static final int TYPE_FEE_DETAIL = 4;

    @IntRange(from = TYPE_ORDER_STATUS, to = TYPE_FEE_DETAIL)
    public abstract int getItemType();

}
