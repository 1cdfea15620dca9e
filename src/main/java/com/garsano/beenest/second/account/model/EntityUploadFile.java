package com.garsano.beenest.second.account.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the image upload: errorCode "0" and success on success; data.original holds the
 * stored file's folder and name, data.metaData its width, height and type.
 */
public class EntityUploadFile extends EntityBase {

    /**
     * False when absent, so a success check also fails on answers that leave it out.
     */
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Either list may be null when data lacks it, so check before indexing.
         */
        private List<String> original;
        private List<String> metaData;

        public List<String> getOriginal() {
            return original;
        }

        public void setOriginal(List<String> original) {
            this.original = original;
        }

        public List<String> getMetaData() {
            return metaData;
        }

        public void setMetaData(List<String> metaData) {
            this.metaData = metaData;
        }
    }
}
