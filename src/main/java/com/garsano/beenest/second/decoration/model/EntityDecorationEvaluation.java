/*
 * Carries the reply of postEvaluationDetail: the EntityBase fields plus one nested Content holding
 * the evaluation. Content shares field names with the form keys postPostEvaluation sends: the two
 * ids, requirementType, the four star counts, content and commentPics. It also adds accountId,
 * accountName, allStarNo, evaluationTime and id, which that call does not send. Both classes only
 * store and return values.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 获取硬装评价
 */
public class EntityDecorationEvaluation extends EntityBase {

    /**
     * Null when no Content was set; getContent returns it as is.
     */
    private Content content;

    /**
     * Non-static inner class, so each Content instance belongs to an enclosing
     * EntityDecorationEvaluation and cannot be created without one.
     */
    public class Content implements Serializable {

        /**
         * Numeric fields are primitives and read 0 when never set, so a missing star count cannot
         * be told apart from a real zero.
         */
        private long accountId;
        private String accountName;
        /**
         * allStarNo is stored as given; nothing here derives it from the four separate star
         * counts.
         */
        private int allStarNo;
        private String commentPics;
        private int communicationStarNo;
        private int constructionStarNo;
        private long evaluationTime;
        private long id;
        private String content;
        private int requirementType;
        private long requirementId;
        private int serviceStarNo;
        private long targetId;
        private int designStarNo;

        public int getConstructionStarNo() {
            return constructionStarNo;
        }

        public void setConstructionStarNo(int constructionStarNo) {
            this.constructionStarNo = constructionStarNo;
        }

        public long getTargetId() {
            return targetId;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }

        /**
         * Text getters return an empty string for values StringUtils.isEmpty flags, so callers
         * need no null check.
         */
        public String getAccountName() {
            return StringUtils.isEmpty(accountName) ? "" : accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public long getEvaluationTime() {
            return evaluationTime;
        }

        public void setEvaluationTime(long evaluationTime) {
            this.evaluationTime = evaluationTime;
        }

        public int getRequirementType() {
            return requirementType;
        }

        public void setRequirementType(int requirementType) {
            this.requirementType = requirementType;
        }

        /**
         * Returns the evaluation text; it is distinct from the outer getContent, which returns the
         * Content object.
         */
        public String getContent() {
            return StringUtils.isEmpty(content) ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAccountId() {
            return accountId;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public int getCommunicationStarNo() {
            return communicationStarNo;
        }

        public void setCommunicationStarNo(int communicationStarNo) {
            this.communicationStarNo = communicationStarNo;
        }

        public int getAllStarNo() {
            return allStarNo;
        }

        public void setAllStarNo(int allStarNo) {
            this.allStarNo = allStarNo;
        }

        public int getDesignStarNo() {
            return designStarNo;
        }

        public void setDesignStarNo(int designStarNo) {
            this.designStarNo = designStarNo;
        }

        public String getCommentPics() {
            return StringUtils.isEmpty(commentPics) ? "" : commentPics;
        }

        public void setCommentPics(String commentPics) {
            this.commentPics = commentPics;
        }

        public int getServiceStarNo() {
            return serviceStarNo;
        }

        public void setServiceStarNo(int serviceStarNo) {
            this.serviceStarNo = serviceStarNo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getRequirementId() {
            return requirementId;
        }

        public void setRequirementId(long requirementId) {
            this.requirementId = requirementId;
        }
    }

    /**
     * Returns the nested object, not text; callers need a null check before reading its fields.
     */
    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

}
