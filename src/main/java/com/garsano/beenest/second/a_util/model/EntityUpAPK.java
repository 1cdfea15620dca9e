/*
 * Plain response model: the version answer's fields sit in a nested Serializable Content reached
 * through getContent, with accessors only and no checks.
 */
package com.garsano.beenest.second.a_util.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

/**
 * The server's current app version: its version code, the APK's download URL and size in bytes.
 */
public class EntityUpAPK extends EntityBase {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        /**
         * Kept as a String, so it has to be parsed before it can be compared with the installed
         * version code as a number.
         */
        private String versionCode;
        private String apkUrl;
        /**
         * A primitive long, so it is never null.
         */
        private long apkSize;

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public long getApkSize() {
            return apkSize;
        }

        public void setApkSize(long apkSize) {
            this.apkSize = apkSize;
        }
    }
}
