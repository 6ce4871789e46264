/*
 * Wraps the answer to the pending-voucher query as one list of WaitVoucherMainVO entries, stored
 * and returned by reference and null until set.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;

/**
 * 冲正待补单记录查询出口参数实体类
 *
 */
public class QueryWaitVoucherResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /*
     * 待补单结果列表
     **/
    private List<WaitVoucherMainVO> waitVoucherMainList;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * May be null rather than empty when no list was ever set.
     */
    public List<WaitVoucherMainVO> getWaitVoucherMainList() {
        return waitVoucherMainList;
    }

    public void setWaitVoucherMainList(List<WaitVoucherMainVO> waitVoucherMainList) {
        this.waitVoucherMainList = waitVoucherMainList;
    }
}
