// Stand-in for the Tencent IM SDK 4.x (not served): a voice element. Sending it "uploads" the file at
// path: uuid and the url (the file's URI on this machine) are set then.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    String uuid;
    String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getUrl(TIMValueCallBack<String> callback) {
        String value = url;
        TIMManager.post(() -> {
            if (value != null) callback.onSuccess(value);
            else callback.onError(TIMManager.ERR_NOT_UPLOADED, "sound not uploaded");
        });
    }
}
