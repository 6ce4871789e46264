/*
 * Holds the reply to a recharge close: the echoed merchant charge number, a close time kept as an
 * unparsed string, and extra parameters; all three start null and are exposed by reference.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值关闭出口参数实体类
 *
 */
public class RechargeCloseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 医院自定义原始充值订单号
     */
    private String outChargeNo;

    /**
     * 关闭时间
     */
    private String traceTime;

    /**
     * 扩展参数
     */
    private Map<String, String> extra;

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getOutChargeNo() {
        return outChargeNo;
    }

    /**
     * The time stays a string exactly as set; no format is enforced or parsed here.
     */
    public String getTraceTime() {
        return traceTime;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setOutChargeNo(String outChargeNo) {
        this.outChargeNo = outChargeNo;
    }

    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }
}
