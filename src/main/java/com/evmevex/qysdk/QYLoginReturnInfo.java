package com.evmevex.qysdk;

/**
 * Answer of a viewer login: the server's state text and its version.
 */
public class QYLoginReturnInfo {
    /**
     * Only stateInfo can be read back. version and versionCode are set but have no getters.
     */
    private String stateInfo;
    private String version;
    private int versionCode;

    public String getStateInfo() {
        return this.stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
