/*
 * Holds the extension, file name, key and local source path of one image, each a package-private
 * String behind a public getter and setter.
 */
package com.fenralia.qdzs.api.javascript;

public class H5ImageBean {

    String sExt;
    String sFilename;
    /**
     * Declares two Strings on one line; the local-path example in the trailing comment belongs to
     * originPath, not sKey.
     */
    String sKey,originPath; // 本地路径 如"/storage/emulated/0/DCIM/Camera/IMG_20160115_175306.jpg"

    public String getsExt() {
        return sExt;
    }

    public void setsExt(String sExt) {
        this.sExt = sExt;
    }

    public String getsFilename() {
        return sFilename;
    }

    public void setsFilename(String sFilename) {
        this.sFilename = sFilename;
    }

    public String getsKey() {
        return sKey;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }
}
