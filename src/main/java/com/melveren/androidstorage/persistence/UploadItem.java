/*
 * Maps one row of the ActiveAndroid table uploaditems, whose id column is _id, onto public fields,
 * each bound to the column named in its annotation, with persistence inherited from Model.
 * UploadDAO matches rows on object_key and status and reads link.
 */
package com.melveren.androidstorage.persistence;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "uploaditems")
public class UploadItem extends Model
{
    @Column(name = "provider")
    public String provider;

    @Column(name = "endpoint")
    public String endpoint;

    @Column(name = "bucket")
    public String bucket;

    @Column(name = "type")
    public String type;

    @Column(name = "object_key")
    public String objectKey;

    @Column(name = "path")
    public String path;

    @Column(name = "created")
    public String created;

    @Column(name = "modified")
    public String modified;

    @Column(name = "progress")
    public Double progress;

    /**
     * UploadDAO returns link only for rows whose status is 1.
     */
    @Column(name = "status")
    public Integer status;

    @Column(name = "with_notification")
    public Boolean withNotification;

    @Column(name = "notification_id")
    public Integer notificationId;

    @Column(name = "intent_class_type")
    public String intentClassType;

    @Column(name = "intent_class")
    public String intentClass;

    @Column(name = "action")
    public String action;

    @Column(name = "extras")
    public String extras;

    @Column(name = "link")
    public String link;

    @Column(name = "job_tag")
    public String jobTag;
}
