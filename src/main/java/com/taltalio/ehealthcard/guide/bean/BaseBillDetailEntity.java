package com.taltalio.ehealthcard.guide.bean;

import androidx.annotation.IntRange;

/**
 * 账单详情 基础 mode
 */
public abstract class BaseBillDetailEntity {
    /**
     * 处方列表
     */
    public static final int VIEW_TYPE_PRESCRIPTION = 1;
    /**
     * 账单 详情列表
     */
    public static final int VIEW_TYPE_BILL_DETAIL = 2;
    /**
     * 账单 详情部分数据
     */
    public static final int VIEW_TYPE_BILL_DETAIL_HEAD = 3;

    /**
     * @return 不同的列表item展示界面
     * @see BaseBillDetailEntity#VIEW_TYPE_PRESCRIPTION
     * @see BaseBillDetailEntity#VIEW_TYPE_BILL_DETAIL
     * @see BaseBillDetailEntity#VIEW_TYPE_BILL_DETAIL_HEAD
     */
    @IntRange(from = VIEW_TYPE_PRESCRIPTION, to = VIEW_TYPE_BILL_DETAIL_HEAD)
    public abstract int getViewType();
}
