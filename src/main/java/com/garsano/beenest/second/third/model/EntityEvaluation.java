/*
 * Holds one evaluation as serializable state: who wrote it, their avatar, the text, a time value,
 * the target id and a list of attribute options. Its string getters, and those of the nested
 * Option, return "" for a null or empty value without changing the stored field.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class EntityEvaluation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountName;
    private String avatarUrl;
    private String content;
    private long evaluationTime;
    /**
     * Not normalised: getAttributeOptionList returns null when the list was never set.
     */
    private List<Option> attributeOptionList;

    private long targetId;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getAccountName() {
        // Unlike the goods-detail getters, the "" substitute is only returned, so the field itself
        // stays null.
        return StringUtils.isEmpty(accountName) ? "" : accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatarUrl() {
        return StringUtils.isEmpty(avatarUrl) ? "" : avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(long evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getContent() {
        return StringUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Option> getAttributeOptionList() {
        return attributeOptionList;
    }

    public void setAttributeOptionList(List<Option> attributeOptionList) {
        this.attributeOptionList = attributeOptionList;
    }

    /**
     * Non-static inner class, so each Option holds a reference to an enclosing EntityEvaluation
     * and must be created through one; Java serialization of an Option writes that enclosing
     * evaluation too.
     */
    public class Option implements Serializable {
        private long optionId;
        private long attributeId;
        private String attributeName;
        private String value;

        public long getOptionId() {
            return optionId;
        }

        public void setOptionId(long optionId) {
            this.optionId = optionId;
        }

        public long getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(long attributeId) {
            this.attributeId = attributeId;
        }

        /**
         * Example: an Option whose attributeName is null reads back as "", so callers can use the
         * result without a null check.
         */
        public String getAttributeName() {
            return StringUtils.isEmpty(attributeName) ? "" : attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getValue() {
            return StringUtils.isEmpty(value) ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
