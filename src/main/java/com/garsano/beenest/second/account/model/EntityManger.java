/*
 * Reply model for the login and third-party check calls. On top of the base entity it carries a
 * content object holding the account and an Integer state code, and both levels are Serializable
 * with fixed serialVersionUID values.
 */
package com.garsano.beenest.second.account.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

public class EntityManger extends EntityBase implements Serializable {
    private static final long serialVersionUID = 3458539950096416491L;

    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }

    /**
     * As a non-static inner class, each Data holds a reference to its enclosing EntityManger,
     * which Java serialization writes along with it.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = -748991123260959090L;

        private Account account;
        private Integer stateCode;

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public Integer getStateCode() {
            return stateCode;
        }

        public void setStateCode(Integer stateCode) {
            this.stateCode = stateCode;
        }
    }

}
