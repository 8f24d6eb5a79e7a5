// Stand-in for the Tencent IM SDK 4.x (not served): one uploaded copy of an image element.
package com.tencent.imsdk;

public class TIMImage {
    private final String uuid;
    private final String url;

    TIMImage(String uuid, String url) {
        this.uuid = uuid;
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }
}
