// Stand-in for the Tencent IM SDK 4.x (not served): an image element. Sending it "uploads" the file
// at path: imageList then holds one image whose url is the file's URI on this machine.
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }
}
