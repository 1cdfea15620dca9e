/*
 * One row of the payment record list held by EntityListPayRecord. The amount, ids, payment type
 * and type names are all kept as strings, and createTime is a long. Every string getter returns ""
 * whenever StringUtils.isEmpty reports the stored value empty, so list adapters can show the
 * fields directly.
 */
package com.garsano.beenest.second.cashier.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 底部支付列表条目
 *
 */

public class EntityProjectPaymentInfoListItem implements Serializable{

    /**
     * This is a primitive long, so it reads 0 when the reply omits it, not null.
     */
    private long createTime;
    /**
     * The paid amount is kept as text, so any arithmetic first needs it parsed into a number.
     */
    private String alreadyPaymentAmount;
    private String billId;
    private String did;
    private String paymentType;
    private String paymentTypeName;
    private String targetId;
    private String type;
    private String typeName;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAlreadyPaymentAmount() {
        // For example, a row whose amount is missing yields "" here; the same fallback applies to
        // each string getter below.
        return StringUtils.isEmpty(alreadyPaymentAmount) ? "" : alreadyPaymentAmount;
    }

    public void setAlreadyPaymentAmount(String alreadyPaymentAmount) {
        this.alreadyPaymentAmount = alreadyPaymentAmount;
    }

    public String getBillId() {
        return StringUtils.isEmpty(billId) ? "" : billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getDid() {
        return StringUtils.isEmpty(did) ? "" : did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPaymentType() {
        return StringUtils.isEmpty(paymentType) ? "" : paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeName() {
        return StringUtils.isEmpty(paymentTypeName) ? "" : paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getTargetId() {
        return StringUtils.isEmpty(targetId) ? "" : targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return StringUtils.isEmpty(type) ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return StringUtils.isEmpty(typeName) ? "" : typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
