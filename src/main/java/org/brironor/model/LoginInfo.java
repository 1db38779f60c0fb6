package org.brironor.model;

/**
 * The last login's details, kept so that a table screen can log in again after a reconnect.
 * The fields follow the order of ProfileService.login's arguments.
 */
public final class LoginInfo {
    public final int loginType;
    public final String userName, password, deviceId, model, platform;
    public final int longSide, shortSide;
    public final String versionApp, dtid, spdi, versionCode, language;
    public final byte[] facebookData;
    /** The session id of the login reply ("sid"). */
    public String sessionId;

    public LoginInfo(int loginType, String userName, String password, String deviceId, String model,
            String platform, int longSide, int shortSide, String versionApp, String dtid, String spdi,
            String versionCode, String language, byte[] facebookData) {
        this.loginType = loginType;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.model = model;
        this.platform = platform;
        this.longSide = longSide;
        this.shortSide = shortSide;
        this.versionApp = versionApp;
        this.dtid = dtid;
        this.spdi = spdi;
        this.versionCode = versionCode;
        this.language = language;
        this.facebookData = facebookData;
    }
}
