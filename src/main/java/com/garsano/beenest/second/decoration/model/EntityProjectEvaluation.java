/*
 * Holds a list of evaluation entries directly in content, unlike the paged models, and carries no
 * page count. Each Content entry names a role, a target by id, name and head image, a text and a
 * float star number.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityProjectEvaluation extends EntityBase {

    /**
     * content can be null or an empty list, and nothing here converts one into the other.
     */
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * Content has its own String field also called content, so getContent on the outer class
     * returns the list while getContent on an entry returns text.
     */
    public class Content implements Serializable {
        private String role;
        /**
         * Primitive long, so a missing target id reads as 0 rather than null.
         */
        private long targetId;
        private String targetName;
        private String targetHeadImg;
        private String content;
        /**
         * A float allows fractional star values such as 4.5.
         */
        private float starNum;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public long getTargetId() {
            return targetId;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetHeadImg() {
            return targetHeadImg;
        }

        public void setTargetHeadImg(String targetHeadImg) {
            this.targetHeadImg = targetHeadImg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getStarNum() {
            return starNum;
        }

        public void setStarNum(float starNum) {
            this.starNum = starNum;
        }
    }
}
