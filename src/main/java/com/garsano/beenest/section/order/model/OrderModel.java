/*
 * Flat data holder for one order's summary: customer, house, service type, stage, brand and
 * payment amounts. Each value sits in a private field with a plain getter and setter. No method
 * validates, converts or derives anything, so a setter stores exactly what it is given. Unset
 * numbers read 0 and unset strings read null. OrderDetailModel extends this class and inherits all
 * its fields.
 */
package com.garsano.beenest.section.order.model;

/**
 * Order type, stage, city and payment state are plain ints whose meanings are noted on the fields
 * where given; nothing here checks them.
 */
public class OrderModel {
    /**
     * 客户姓名
     */
    private String name;
    /**
     * 项目预算
     */
    private float budget;
    /**
     * 1- 设计一站式
     * 2- 包材管家
     * 3- 餐厨生活馆
     */
    private int type;
    /**
     * 订单ID
     */
    private int id;
    /**
     * 客户电话
     */
    private String mobile;
    /**
     * 服务地址
     */
    private String address;
    /**
     * 房屋面积m^2
     */
    private float houseArea;
    /**
     * 创建时间
     */
    private long time;
    /**
     * 形象照地址
     */
    private String stageImage;
    /**
     * 小区名称
     */
    private String villageName;
    /**
     * 订单阶段
     */
    private int stage;
    /**
     * 品牌ID(仅包材管家需要)
     */
    private int targetId;
    /**
     * 记录阶段描述
     */
    private String stageContent;
    /**
     * 当前服务城市
     */
    private int cityId;
    /**
     * These two strings are only stored and returned; nothing in this class gives them a meaning
     * or a default.
     */
    private String accountName;
    private String spaceName;
    /**
     * 信息完善是否显示成就标识
     */
    private int isShowAchievement;
    /**
     * 审核失败原因
     */
    private String auditReason;
    /**
     * 是否被评论-不返回字段，放这里”0”非评论状态
     */
    private int isEvaluation;
    /**
     * 授权码
     */
    private String authorizationCode;

    /**
     * 保证金
     */
    private float earnestMoney;
    /**
     * 工程款
     */
    private float middleMonry;
    /**
     * 首期款
     */
    private float firstMoney;
    /**
     * 服务总款
     */
    private float wholeMoney;
    /**
     * 尾款
     */
    private float endMoney;
    /**
     * 已付款
     */
    private double allPayed;
    /**
     * 是否付款
     */
    private int paymentState;

    /**
     * allPayed is the only amount held as a double; the other money fields are floats, so summing
     * or comparing them with allPayed widens the floats to double first.
     */
    public double getAllPayed() {
        return allPayed;
    }

    public void setAllPayed(double allPayed) {
        this.allPayed = allPayed;
    }

    public String getAuthorizationCode() {

        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getStageContent() {
        return stageContent;
    }

    public void setStageContent(String stageContent) {
        this.stageContent = stageContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns the stored number as is; a value other than 1, 2 or 3 from the field note is kept,
     * and 0 means never set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getIsShowAchievement() {
        return isShowAchievement;
    }

    public void setIsShowAchievement(int isShowAchievement) {
        this.isShowAchievement = isShowAchievement;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    /**
     * An unset field reads 0, which the field note treats as the not-evaluated state.
     */
    public int getIsEvaluation() {
        return isEvaluation;
    }

    public void setIsEvaluation(int isEvaluation) {
        this.isEvaluation = isEvaluation;
    }

    /**
     * Held as a float, so areas keep about seven significant digits.
     */
    public float getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(float houseArea) {
        this.houseArea = houseArea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stored as a bare int; this class gives its values no meaning.
     */
    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads 0 when unset, as it would for orders that are not of the brand-based type.
     */
    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStageImage() {
        return stageImage;
    }

    public void setStageImage(String stageImage) {
        this.stageImage = stageImage;
    }

    /**
     * Money amounts are floats, so large values lose cents: for example, 1234567.89 is stored as
     * 1234567.875, because floats near that size step by 0.125.
     */
    public float getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(float firstMoney) {
        this.firstMoney = firstMoney;
    }

    public float getBudget() {
        return budget;
    }

    public void setBudget(float budget) {
        this.budget = budget;
    }

    public float getMiddleMonry() {
        return middleMonry;
    }

    public void setMiddleMonry(float middleMonry) {
        this.middleMonry = middleMonry;
    }

    public float getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(float earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    /**
     * Nothing here ties wholeMoney to the earnest, first, middle or end amounts; each is set on
     * its own.
     */
    public float getWholeMoney() {
        return wholeMoney;
    }

    public void setWholeMoney(float wholeMoney) {
        this.wholeMoney = wholeMoney;
    }

    public float getEndMoney() {
        return endMoney;
    }

    public void setEndMoney(float endMoney) {
        this.endMoney = endMoney;
    }
}
