/*
 * Works out which rows changed between two message lists so a RecyclerView redraws only those
 * rows. DiffUtil first asks for both sizes, then matches rows by message id, then compares the
 * contents of each matched pair. For pairs whose contents differ, getChangePayload builds a Bundle
 * holding only the fields that changed. Both content checks read attachment download progress from
 * AttachmentData records. Each of those checks opens its own Realm through RealmChatManager and
 * closes it before returning.
 */
package com.melveren.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.melveren.chat.manager.RealmChatManager;
import com.melveren.chat.persistence.AttachmentData;
import com.melveren.chat.persistence.Message;

import io.realm.Realm;

import java.util.List;

/**
 * DiffUtil callback for message lists: rows match by message id, and content equality also covers
 * read state, starred state, upload progress and attachment download progress.
 */
public class MessageDiffCallback extends DiffUtil.Callback {

    /**
     * Raw list: every access casts the element to Message, so any other element type throws
     * ClassCastException during the diff.
     */
    private List mOldList;
    private List mNewList;
    /**
     * Used only to reach RealmChatManager when attachment progress has to be read.
     */
    private Context context;

    /**
     * Keeps references to the caller's lists, so changing them while DiffUtil runs changes the
     * result.
     */
    public MessageDiffCallback(Context context, List<Message> oldList, List<Message> newList) {
        this.context = context;
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a diff from null to three messages reports three
        // insertions.
        return mOldList != null ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil passes only positions below the reported sizes, so a null list (size 0) never
        // reaches these casts.
        Message mNew = (Message) mNewList.get(newItemPosition);

        Message mOld = (Message) mOldList.get(oldItemPosition);

        // Row identity is the message id alone; a null id on the new message throws
        // NullPointerException here.
        return mNew.getId().equals(mOld.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Message mNew = (Message) mNewList.get(newItemPosition);

        Message mOld = (Message) mOldList.get(oldItemPosition);

        boolean sameTimestamp = mNew.getTimestamp() == (mOld.getTimestamp());
        // Bodies count as equal when both are equal strings or both are empty or null.
        boolean sameContent = TextUtils.equals(TextUtils.isEmpty(mNew.getBody()) ? "" : mNew.getBody(), TextUtils.isEmpty(mOld.getBody()) ? "" : mOld.getBody());
        boolean sameStatus = mNew.getStatus() == mOld.getStatus();
        boolean sameRead = mNew.getRead() == mOld.getRead();
        boolean sameStarred = mNew.getStarred() == mOld.getStarred();

        // Exact equality, so any change in upload progress counts as a content change.
        boolean sameUploadProgress = mNew.getUploadProgress() == mOld.getUploadProgress();

        // True when neither message has an attachment; otherwise stays false unless both messages
        // have attachment data with the same download progress.
        boolean sameDownloadProgress = mNew.getAttachment() == null && mOld.getAttachment() == null;
        if(mNew.getAttachment() != null && mOld.getAttachment() != null) {
            // The finally block closes the Realm even if an AttachmentData lookup throws.
            Realm realm = RealmChatManager.getInstance(context).getRealm();
            try {

                AttachmentData newAttachmentData = AttachmentData.getAttachmentData(realm, mNew.getAttachment().getId());
                AttachmentData oldAttachmentData = AttachmentData.getAttachmentData(realm, mOld.getAttachment().getId());

                // If either record is missing, the value stays false and the pair counts as
                // changed, which leads DiffUtil to ask for a payload.
                if(newAttachmentData != null && oldAttachmentData != null) {
                    sameDownloadProgress = newAttachmentData.getAttachmentDownloadProgressBytes() == oldAttachmentData.getAttachmentDownloadProgressBytes();
                }
            } finally {
                if(realm != null) realm.close();
            }

        }
        // All seven checks must hold; a difference in any one makes DiffUtil treat the row as
        // changed.
        return sameContent && sameStatus && sameTimestamp && sameUploadProgress && sameDownloadProgress && sameRead && sameStarred;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        Message mNew = (Message) mNewList.get(newItemPosition);

        Message mOld = (Message) mOldList.get(oldItemPosition);

        Bundle diff = new Bundle();

        // Here null and "" count as different, unlike in areContentsTheSame, so if another field
        // changed the payload can also carry a body of "" or null.
        if (!TextUtils.equals(mNew.getBody(), mOld.getBody())) {
            diff.putString("body", mNew.getBody());
        }
        if (mNew.getStatus() != mOld.getStatus()) {
            diff.putInt("status", mNew.getStatus());
        }
        if (mNew.getStarred() != mOld.getStarred()) {
            diff.putBoolean("starred", mNew.getStarred());
        }
        if (mNew.getUploadProgress() != mOld.getUploadProgress()) {
            diff.putFloat("uploadProgress", mNew.getUploadProgress());
        }
        if (mNew.getRead() != mOld.getRead()) {
            diff.putBoolean("read", mNew.getRead());
        }

        if(mNew.getAttachment() != null && mOld.getAttachment() != null) {
            Realm realm = RealmChatManager.getInstance(context).getRealm();
            try {

                AttachmentData newAttachmentData = AttachmentData.getAttachmentData(realm, mNew.getAttachment().getId());
                AttachmentData oldAttachmentData = AttachmentData.getAttachmentData(realm, mOld.getAttachment().getId());

                if(newAttachmentData != null && oldAttachmentData != null) {
                    if(newAttachmentData.getAttachmentDownloadProgressBytes() != oldAttachmentData.getAttachmentDownloadProgressBytes()) {
                        // The byte count is stored under its key as a float.
                        diff.putFloat("downloadProgress", newAttachmentData.getAttachmentDownloadProgressBytes());
                    }
                }
            } finally {
                if(realm != null) realm.close();
            }

        }

        // Returning null makes DiffUtil report the change without a payload, so the row gets a
        // full bind. This happens when only the timestamp differs, or when attachment data is
        // missing for either message.
        if (diff.size() == 0) {
            return null;
        }

        return diff;
    }
}
