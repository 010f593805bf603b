// Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service that can't be had here): the
// account a platform signed in with.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    String userId, userName, userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
