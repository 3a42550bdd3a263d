/*
 * Fills the view fields of a ChatMessageView from its inflated hierarchy and clears them again
 * later. The constructor looks up each id under the source view, writes the result straight into
 * the target's fields and resolves one colour; unbind then nulls the same view fields so the
 * message view no longer holds those views through them. The binding keeps a reference to the
 * target between the two calls, and that reference also records whether unbind has already run.
 */
package com.melveren.chat.util.views.blabel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.chat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageView_ViewBinding implements Unbinder {
    private ChatMessageView target;

    /**
     * Uses the message view as its own source, so every id is looked up among the view's own
     * children.
     */
    public ChatMessageView_ViewBinding(ChatMessageView target) {
        this(target, target);
    }

    public ChatMessageView_ViewBinding(ChatMessageView target, View source) {
        this.target = target;

        // Plain findViewById returns null when an id is absent from the inflated layout, so these
        // six containers may be null just like the optional views below.
        target.messageContainer = source.findViewById(R.id.message_content);
        target.audioContainer = source.findViewById(R.id.audio_content);
        target.videoContainer = source.findViewById(R.id.video_content);
        target.musicContainer = source.findViewById(R.id.music_content);
        target.contactContainer = source.findViewById(R.id.contact_content);
        target.locationContainer = source.findViewById(R.id.location_content);
        // findOptionalViewAsType also leaves the field null when the id is absent, but throws if a
        // view under that id has a different type; the quoted field text is only used in that
        // exception's message.
        target.pokeTV = Utils.findOptionalViewAsType(source, R.id.poke_tv, "field 'pokeTV'", TextView.class);
        target.musicTitleTV = Utils.findOptionalViewAsType(source, R.id.music_title_tv, "field 'musicTitleTV'", TextView.class);
        target.musicArtistTV = Utils.findOptionalViewAsType(source, R.id.music_artist_tv, "field 'musicArtistTV'", TextView.class);
        target.musicAlbumTV = Utils.findOptionalViewAsType(source, R.id.music_album_tv, "field 'musicAlbumTV'", TextView.class);
        target.contactPhoneTV = Utils.findOptionalViewAsType(source, R.id.contact_phone_tv, "field 'contactPhoneTV'", TextView.class);
        target.locationNameTV = Utils.findOptionalViewAsType(source, R.id.location_name_tv, "field 'locationNameTV'", TextView.class);
        target.locationAddressTV = Utils.findOptionalViewAsType(source, R.id.location_address_tv, "field 'locationAddressTV'", TextView.class);
        target.pokeContainer  = Utils.findOptionalViewAsType(source, R.id.poke_container, "field 'pokeContainer'", FrameLayout.class);
        target.superpokeContainer  = Utils.findOptionalViewAsType(source, R.id.superpoke_container, "field 'superpokeContainer'", FrameLayout.class);
        target.messageRootContainer = Utils.findOptionalViewAsType(source, R.id.message_container, "field 'messageRootContainer'", FrameLayout.class);
        target.serviceContainer  = Utils.findOptionalViewAsType(source, R.id.service_container, "field 'serviceContainer'", FrameLayout.class);
        target.chatContent = Utils.findOptionalViewAsType(source, R.id.chat_content, "field 'chatContent'", FrameLayout.class);
        target.locationIV = Utils.findOptionalViewAsType(source, R.id.location_iv, "field 'locationIV'", ImageView.class);
        target.starIV = Utils.findOptionalViewAsType(source, R.id.iv_star, "field 'starIV'", ImageView.class);
        target.musicIV = Utils.findOptionalViewAsType(source, R.id.music_iv, "field 'musicIV'", ImageView.class);
        // The progress, sent and read indicators are bound as CircleImageView, not ImageView, so
        // the layout must use that class under these ids.
        target.progress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progress'", CircleImageView.class);
        target.sent = Utils.findOptionalViewAsType(source, R.id.sent, "field 'sent'", CircleImageView.class);
        target.read = Utils.findOptionalViewAsType(source, R.id.read, "field 'read'", CircleImageView.class);
        target.contactCIV = Utils.findOptionalViewAsType(source, R.id.contact_avatar_civ, "field 'contactCIV'", CircleImageView.class);
        target.chatContainer = Utils.findOptionalViewAsType(source, R.id.chat_container, "field 'chatContainer'", ConstraintLayout.class);
        target.metaContainer  = Utils.findOptionalViewAsType(source, R.id.message_meta_content, "field 'metaContainer'", RelativeLayout.class);
        target.audioSeek = Utils.findOptionalViewAsType(source, R.id.sb_audio, "field 'audioSeek'", SeekBarCompat.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.serviceTV = Utils.findOptionalViewAsType(source, R.id.service_tv, "field 'serviceTV'", TextView.class);
        target.audioTV = Utils.findOptionalViewAsType(source, R.id.tv_audio, "field 'audioTV'", TextView.class);
        // The colour is resolved once from the source view's Context; unbind leaves it alone
        // because it is a plain int, not a view reference.
        Context context = source.getContext();
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void unbind() {
        ChatMessageView target = this.target;
        // Calling unbind a second time throws here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below, so the check above rejects any later call; the nulling
        // works through the local copy.
        this.target = null;

        // Nulls exactly the thirty-one view fields set in the constructor and leaves whiteColor as
        // it is; a view field added to the constructor needs a matching line here.
        target.messageContainer = null;
        target.audioContainer = null;
        target.videoContainer = null;
        target.musicContainer = null;
        target.contactContainer = null;
        target.locationContainer = null;
        target.pokeTV = null;
        target.musicTitleTV = null;
        target.musicArtistTV = null;
        target.musicAlbumTV = null;
        target.contactPhoneTV = null;
        target.locationNameTV = null;
        target.locationAddressTV = null;
        target.pokeContainer = null;
        target.superpokeContainer = null;
        target.messageRootContainer = null;
        target.serviceContainer = null;
        target.chatContent = null;
        target.locationIV = null;
        target.starIV = null;
        target.musicIV = null;
        target.progress = null;
        target.sent = null;
        target.read = null;
        target.contactCIV = null;
        target.chatContainer = null;
        target.metaContainer = null;
        target.audioSeek = null;
        target.tvTime = null;
        target.serviceTV = null;
        target.audioTV = null;
    }
}
