/*
 * Looks up the UploadItem row with the given object key and status 1 and returns its link, or null
 * when the key is null or no row matches.
 */
package com.melveren.androidstorage.persistence;

import com.activeandroid.query.Select;

public class UploadDAO
{
    public static String hasUploadFinished(String objectKey)
    {
        if (objectKey == null)
        {
            return null;
        }
        UploadItem item = new Select()
                .from(UploadItem.class)
                .where("object_key=? AND status=?", objectKey, 1)
                .executeSingle();
        if (item != null)
        {
            return item.link;
        }
        return null;
    }
}
