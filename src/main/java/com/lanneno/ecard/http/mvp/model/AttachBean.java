/*
 * An attached material file. name and path come from the server, while localPath and finish are
 * filled in after the file is downloaded to the device.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 材料附件；finish 与 localPath 在下载到本地后设置
 */
public class AttachBean extends BaseDto {
    private String name;
    private String path;
    private String localPath;
    /**
     * finish is false until the download completes. Until then localPath stays unset, so check
     * finish before using it.
     */
    private boolean finish;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
