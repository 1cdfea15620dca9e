/*
 * Plain data holder for an order's detail page. It extends OrderModel with a list of requirement
 * stage logs and a separate latest-stage log. Each RequirementLogs entry carries a stage number,
 * name, time, description and an Attachments object. Attachments groups eight lists of Contracts
 * entries, and each entry holds only an image URL. The classes hold no logic: accessors store and
 * return values without checks, and unset fields read as null or 0.
 */
package com.garsano.beenest.section.order.model;

import java.util.List;

/**
 * Inherits every order field and accessor from OrderModel and adds only the two requirement-log
 * fields below.
 */
public class OrderDetailModel extends OrderModel {

    /**
     * 页面展示需求数据
     */
    private List<RequirementLogs> requirementLogs;
    /**
     * 最新阶段需求
     */
    private RequirementLogs newRequirementLog;

    /**
     * Returns the stored list itself, which is null until setRequirementLogs is called.
     */
    public List<RequirementLogs> getRequirementLogs() {
        return requirementLogs;
    }

    public void setRequirementLogs(List<RequirementLogs> requirementLogs) {
        this.requirementLogs = requirementLogs;
    }

    /**
     * Held apart from requirementLogs; nothing here ties it to any element of that list.
     */
    public RequirementLogs getNewRequirementLog() {
        return newRequirementLog;
    }

    public void setNewRequirementLog(RequirementLogs newRequirementLog) {
        this.newRequirementLog = newRequirementLog;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing OrderDetailModel
     * instance, as in outer.new RequirementLogs().
     */
    public class RequirementLogs {
        /**
         * 需求日志ID
         */
        private int id;
        /**
         * 需求id
         */
        private int requirementId;
        /**
         * 组织类型
         */
        private int requirementType;
        /**
         * 阶段品牌ICON=天猫(C天猫商城 B淘宝商城 D京东) 仅包材需要
         */
        private String targetIcon;
        /**
         * 需求阶段编号
         * <p/>
         * 1=跟踪服务 2=现场测量 3=设计方案 4=缴纳定金
         * 5=签订合同 6=深化图纸 7=缴纳首期工程款 8=隐蔽工程验收 9=确认下单
         * 10=出库 11=缴纳中期工程款 12=进场安装 13=缴纳尾款
         * 14=尾款结算 15=发起保修 16=评价/投诉
         */
        private int stageMark;
        /**
         * 需求阶段名称
         */
        private String stageName;
        /**
         * 里程碑时间
         */
        private long stageTime;
        /**
         * 需求阶段描述
         */
        private String stageContent;
        /**
         * 里程碑附件
         */
        private Attachments attachments;

        /**
         * Null until set; a log can exist without any attachments.
         */
        public Attachments getAttachments() {
            return attachments;
        }

        public void setAttachments(Attachments attachments) {
            this.attachments = attachments;
        }

        /**
         * Returns the raw number: a value outside the 1 to 16 stages listed on the field is stored
         * and returned without any check, and 0 means never set.
         */
        public int getStageMark() {
            return stageMark;
        }

        public void setStageMark(int stageMark) {
            this.stageMark = stageMark;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        /**
         * Stored as a long with no conversion; it reads 0 when never set.
         */
        public long getStageTime() {
            return stageTime;
        }

        public void setStageTime(long stageTime) {
            this.stageTime = stageTime;
        }

        public String getStageContent() {
            return stageContent;
        }

        public void setStageContent(String stageContent) {
            this.stageContent = stageContent;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRequirementId() {
            return requirementId;
        }

        public void setRequirementId(int requirementId) {
            this.requirementId = requirementId;
        }

        public int getRequirementType() {
            return requirementType;
        }

        public void setRequirementType(int requirementType) {
            this.requirementType = requirementType;
        }

        /**
         * Returned exactly as set; no mapping of the letter codes from the field note is done
         * here.
         */
        public String getTargetIcon() {
            return targetIcon;
        }

        public void setTargetIcon(String targetIcon) {
            this.targetIcon = targetIcon;
        }

        /**
         * Also a non-static inner class, so an instance needs an enclosing RequirementLogs object.
         */
        public class Attachments {

            /**
             * All eight lists are public and also have accessors, so they can be read or replaced
             * either way; each starts as null rather than empty.
             */
            public List<Contracts> contracts;
            public List<Contracts> plans;
            public List<Contracts> quotations;
            public List<Contracts> effects;
            public List<Contracts> scenes;
            public List<Contracts> checks;
            public List<Contracts> receipts;
            /**
             * Spelled contructions here and in its accessors; the accessor names follow the field
             * name as written.
             */
            public List<Contracts> contructions;

            public List<Contracts> getContracts() {
                return contracts;
            }

            public void setContracts(List<Contracts> contracts) {
                this.contracts = contracts;
            }

            public List<Contracts> getPlans() {
                return plans;
            }

            public void setPlans(List<Contracts> plans) {
                this.plans = plans;
            }

            public List<Contracts> getQuotations() {
                return quotations;
            }

            public void setQuotations(List<Contracts> quotations) {
                this.quotations = quotations;
            }

            public List<Contracts> getEffects() {
                return effects;
            }

            public void setEffects(List<Contracts> effects) {
                this.effects = effects;
            }

            public List<Contracts> getScenes() {
                return scenes;
            }

            public void setScenes(List<Contracts> scenes) {
                this.scenes = scenes;
            }

            public List<Contracts> getChecks() {
                return checks;
            }

            public void setChecks(List<Contracts> checks) {
                this.checks = checks;
            }

            public List<Contracts> getReceipts() {
                return receipts;
            }

            public void setReceipts(List<Contracts> receipts) {
                this.receipts = receipts;
            }

            public List<Contracts> getContructions() {
                return contructions;
            }

            public void setContructions(List<Contracts> contructions) {
                this.contructions = contructions;
            }

            /**
             * Element type of all eight attachment lists, plans and effects included; it needs an
             * enclosing Attachments instance to be created.
             */
            public class Contracts {
                /**
                 * Public and also exposed by accessors; null until assigned.
                 */
                public String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }
    }
}
