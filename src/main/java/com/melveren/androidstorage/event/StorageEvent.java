package com.melveren.androidstorage.event;

/**
 * Posted on the default EventBus as an upload starts, progresses, succeeds or fails. tag is the
 * upload's job tag, type its kind (e.g. "PROFILE"), identifier its notification id; link is set
 * on success, code and cause on failure.
 */
public class StorageEvent {

    public enum CATEGORY {
        UPLOAD_START, UPLOAD_PROGRESS, UPLOAD_SUCCESS, UPLOAD_FAIL
    }

    private CATEGORY category;
    private String tag;
    private String type;
    private int identifier;
    private int progress;
    private String link;
    private int code;
    private String cause;

    public StorageEvent(CATEGORY category) {
        this.category = category;
    }

    public CATEGORY getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
