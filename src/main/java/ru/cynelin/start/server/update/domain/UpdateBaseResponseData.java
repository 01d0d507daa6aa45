/*
 * Holds the common description of a downloadable update: where to fetch it, its checksum and byte
 * size, its version and optional text such as info and notification. Subclasses choose which
 * constructor to expose. setVersion and setFileName return the instance so calls can be chained,
 * while setInfo returns nothing.
 */
package ru.cynelin.start.server.update.domain;

import java.time.LocalDateTime;

import ru.cynelin.semver.Version;

public abstract class UpdateBaseResponseData {

    private String url;
    private String fileName;
    private String md5;
    private long size;
    private String info;
    private String notificationText;
    private Version version;
    private LocalDateTime date;
    private boolean hasForbidden;

    public UpdateBaseResponseData() {}

    /**
     * Leaves fileName, info, notificationText, date and hasForbidden at their defaults, which are
     * null or false.
     */
    public UpdateBaseResponseData(String url, String md5, long size, Version version) {
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.version = version;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public Version getVersion() {
        return version;
    }

    public LocalDateTime getDate() {
        return date;
    }

    /**
     * Returns this typed as the base class, so a chain can continue only with base methods.
     */
    public UpdateBaseResponseData setVersion(Version version) {
        this.version = version;
        return this;
    }

    public UpdateBaseResponseData setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public boolean isHasForbidden() {
        return hasForbidden;
    }
}
