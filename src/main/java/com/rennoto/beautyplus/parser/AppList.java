/*
 * Immutable holder for one promoted app: its name, image and link strings exactly as read from one
 * JSON entry, with no checks or changes.
 */
package com.rennoto.beautyplus.parser;

public class AppList {
    private final String appName;
    private final String appImage;
    private final String appUrl;

    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
