/*
 * Groups the lines of one confirmation under a style id and derives logistics and install fees
 * from rules held in an EntityCostCalculition. Each fee getter sums discount price times quantity,
 * takes the first rule with the same styleId and type whose range holds that total, applies it as
 * a share or a flat fee and rounds to two decimals. getLogisticsCost always reads the cost object,
 * so it must be non-null before that call.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EntityConfirmOrderList implements Serializable {
    private List<EntityConfirmOrder> orderList = new ArrayList<>();
    /**
     * Only rules whose styleId equals this value count toward either fee.
     */
    private long styleId;
    /**
     * The value is recomputed and overwritten each time getLogisticsCost is called. A value passed
     * to setLogisticsCost is only kept if there are no rules.
     */
    private BigDecimal logisticsCost;//物流费用=CostCalculition的cost
    /**
     * Replaced by getInstallCost whenever install is not needed or rules exist; a value from
     * setInstallCost survives, rounded to two decimals, only while isNeedInstall is true and the
     * content list is null.
     */
    private BigDecimal installCost;//安装费用=CostCalculition的cost
    /**
     * Defaults to true; when false getInstallCost skips the rules and returns 0.00.
     */
    private boolean isNeedInstall = true;
    //计算价格需要的参数
    private EntityCostCalculition mEntityCostCalculition;

    public EntityConfirmOrderList(EntityCostCalculition mEntityCostCalculition) {
        this.mEntityCostCalculition = mEntityCostCalculition;
    }

    public List<EntityConfirmOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<EntityConfirmOrder> orderList) {
        this.orderList = orderList;
    }

    public long getStyleId() {
        return styleId;
    }

    public void setStyleId(long styleId) {
        this.styleId = styleId;
    }

    public BigDecimal getLogisticsCost() {
        if (null != mEntityCostCalculition.getContent()) {
            // A total that no rule holds (any more) has no fee.
            logisticsCost = null;
            // Total of discount price times quantity over all lines, in double; e.g. 50.00 x 2
            // plus 30.00 x 1 gives 130. Every line needs a non-null discount price.
            double moneyAll = 0;
            for (EntityConfirmOrder mEntityConfirmOrder : orderList) {
                moneyAll += mEntityConfirmOrder.getDiscountPrice().doubleValue() * mEntityConfirmOrder.getQuantity();
            }

            for (final CostCalculition costCalculition : mEntityCostCalculition.getContent()) {
                if (styleId == costCalculition.getStyleId()) {
                    if (costCalculition.getType().equals("logistics")) {
                        // The range is open at the start and closed at the end: with rules 0-100
                        // and 100-200, a total of exactly 100 falls in the first.
                        if (costCalculition.getStartValue() < moneyAll && costCalculition.getEndValue() >= moneyAll) {
                            if (costCalculition.getOperator().equals("*")) {
                                // '*' charges a share of the total: cost 0.5 on 130 gives 65,
                                // rounded below to 65.00; '+' takes cost as a flat fee.
                                logisticsCost = new BigDecimal(costCalculition.getCost() * moneyAll);
                            } else if (costCalculition.getOperator().equals("+")) {
                                logisticsCost = new BigDecimal(costCalculition.getCost());
                            }
                            // First match wins, even with an operator other than '*' or '+', which
                            // leaves the fee null and so 0.00.
                            break;
                        }
                    }
                }
            }
        }
        // If there is no content, the previous value stays. If there was none, or no rule matched,
        // the fee is zero.
        if (null == logisticsCost) {
            logisticsCost = new BigDecimal(0);
        }

        // Two decimals, half up; the rounded value is also stored back in the field.
        logisticsCost = logisticsCost.setScale(2, BigDecimal.ROUND_HALF_UP);
        return logisticsCost;
    }

    public void setLogisticsCost(BigDecimal logisticsCost) {
        this.logisticsCost = logisticsCost;
    }

    public BigDecimal getInstallCost() {
        if (isNeedInstall) {
            if (null != mEntityCostCalculition.getContent()) {
                installCost = null;
                double moneyAll = 0;
                for (EntityConfirmOrder mEntityConfirmOrder : orderList) {
                    moneyAll += mEntityConfirmOrder.getDiscountPrice().doubleValue() * mEntityConfirmOrder.getQuantity();
                }

                for (final CostCalculition costCalculition : mEntityCostCalculition.getContent()) {
                    if (styleId == costCalculition.getStyleId()) {
                        if (costCalculition.getType().equals("install")) {
                            if (costCalculition.getStartValue() < moneyAll && costCalculition.getEndValue() >= moneyAll) {
                                if (costCalculition.getOperator().equals("*")) {
                                    installCost = new BigDecimal(costCalculition.getCost() * moneyAll);
                                } else if (costCalculition.getOperator().equals("+")) {
                                    installCost = new BigDecimal(costCalculition.getCost());
                                }
                                break;
                            }

                        }
                    }
                }
            }
        } else {
            // Install not needed: the fee is zero whatever the rules say.
            installCost = new BigDecimal(0);
        }
        if (null == installCost) {
            installCost = new BigDecimal(0);
        }
        installCost = installCost.setScale(2, BigDecimal.ROUND_HALF_UP);
        return installCost;
    }

    public void setInstallCost(BigDecimal installCost) {
        this.installCost = installCost;
    }

    public EntityCostCalculition getmEntityCostCalculition() {
        return mEntityCostCalculition;
    }

    public void setmEntityCostCalculition(EntityCostCalculition mEntityCostCalculition) {
        this.mEntityCostCalculition = mEntityCostCalculition;
    }

    public boolean isNeedInstall() {
        return isNeedInstall;
    }

    public void setIsNeedInstall(boolean isNeedInstall) {
        this.isNeedInstall = isNeedInstall;
    }
}
