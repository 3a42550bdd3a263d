package com.melveren.chat.ui.conversations;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.melveren.androidarsenal.ArsenalConfiguration;
import com.melveren.androidarsenal.core.BitmapUtils;
import com.melveren.chat.R;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.manager.ConversationManager;
import com.melveren.chat.persistence.Conversation;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Binds Realm Conversation rows. The data auto-updates, and taps are reported through
 * IConversationAdapterCallback.
 */
public class ConversationRealmAdapter extends RealmRecyclerViewAdapter<Conversation, ConversationRealmAdapter.ConversationViewHolder> {

    private int conversationUnreadColor;
    private Context context;
    private IConversationAdapterCallback callback;

    private String myFirebaseUserId;


    ConversationRealmAdapter(OrderedRealmCollection<Conversation> data, String myFirebaseUserId, IConversationAdapterCallback callback) {
        // true turns on auto-update, so Realm changes to the results refresh the list.
        super(data, true);
        this.myFirebaseUserId = myFirebaseUserId;
        conversationUnreadColor = ChatConfiguration.getInstance().getConversationUnreadColor();
        this.callback = callback;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids need the same value for a conversation across updates; here that value is the
        // item's hashCode.
        return getItem(position).hashCode();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for use in binding; RecyclerView always creates a holder before binding
        // it.
        context = parent.getContext();

        int conversationLayout = ChatConfiguration.getInstance().getConversationLayout();
        final View view = LayoutInflater.from(parent.getContext()).inflate(conversationLayout, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        Conversation obj = getItem(position);


        // Name
        String conversationName = ConversationManager.getConversationName(context, obj);
        holder.conversationNameTV.setText(conversationName);

        // Description
        if(obj.getLatestmessage()!= null) {
            String latestMessage = obj.getLatestmessage();
            holder.conversationLastmessageTV.setText(latestMessage);
            if(obj.getLatestParticipantId() != null && obj.getLatestParticipantId().equals(myFirebaseUserId)) {
                // For the user's own latest message, the text after the first ':' is shown with a
                // "Tu: " prefix. "Name: ciao" becomes "Tu: ciao". Without a colon, indexOf gives
                // -1 and the whole text is kept.
                holder.conversationLastmessageTV.setText("Tu: " + latestMessage.substring(latestMessage.indexOf(":") + 1).trim());
            }

        }

        if(obj.getLatesttimestamp()!=null) {
            holder.conversationTimeTV.setVisibility(View.VISIBLE);
            setTime(holder.conversationTimeTV, obj.getLatesttimestamp());
        }

        // Holders are recycled, so the extra card is hidden first and shown only when extra, id
        // and name are all set.
        holder.conversationExtraCV.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(obj.getExtra()) && !TextUtils.isEmpty(obj.getExtraId()) && !TextUtils.isEmpty(obj.getExtraName())) {
            holder.conversationExtraCV.setVisibility(View.VISIBLE);
            holder.conversationExtraNameTV.setText(obj.getExtraName());
        }


        // Picture
        if (!TextUtils.isEmpty(obj.getPicture())) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(obj.getPicture())).build();
            holder.conversationPictureCIV.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.conversationPictureCIV.getController())
                    .setImageRequest(request)
                    .build());
        } else if (ChatConfiguration.getInstance().getConversationPlaceholder() > 0) {
            holder.conversationPictureCIV.setBackgroundResource(ChatConfiguration.getInstance().getConversationPlaceholder());
        } else { // draw an initial
            // Fallback avatar is the upper-cased first letter of the name on the accent colour; an
            // empty name draws no letter.
            int size = (int) context.getResources().getDimension(R.dimen.conversation_avatar_size);
            String initial = "";
            if (!TextUtils.isEmpty(conversationName)) {
                initial += conversationName.charAt(0);
                initial = initial.toUpperCase();
            }

            TextDrawable textDrawable = TextDrawable.builder().beginConfig().width(size).height(size).endConfig()
                    .buildRound(initial, ArsenalConfiguration.getInstance(context).getColorAccent());
            Bitmap icon = BitmapUtils.drawableToBitmap(textDrawable);
            holder.conversationPictureCIV.setImageBitmap(icon);
        }

        // The divider is hidden on the last row only.
        holder.conversationDividerV.setVisibility(position == getItemCount()- 1 ? View.GONE : View.VISIBLE);

        boolean unread = false;

        // Unread
        int unreadMessages = obj.getUnreadMessages();
        if(unreadMessages > 0) {
            holder.conversationCounterIV.setText("" + unreadMessages);
            unread = true;
        }

        // Both values are colour resource ids, resolved by ContextCompat.getColor below.
        int background = unread ? conversationUnreadColor : android.R.color.transparent;

        holder.conversationRL.setTag(position);
        holder.conversationRL.setBackgroundColor(ContextCompat.getColor(context, background));
        holder.conversationCounterIV.setVisibility(unread ? View.VISIBLE : View.GONE);

        // no conversation name: the account is shown as deleted
        if(TextUtils.isEmpty(conversationName)) {
            // This runs last so it overrides the name, time and message set above.
            holder.conversationNameTV.setText("Account eliminato");
            holder.conversationTimeTV.setVisibility(View.GONE);
            holder.conversationLastmessageTV.setText("");
        }

    }

    private void setTime(RelativeTimeTextView textView, long timestamp) {
        try {
            long time = timestamp;
            long now = System.currentTimeMillis();
            long diff = now - time;
            // Future timestamps are clamped to now. A time 5000 ms ahead shows as "now" instead of
            // a future time.
            time = diff < 0 ? now : time;
            textView.setReferenceTime(time);
        } catch(Exception e) {
        }
    }

    class ConversationViewHolder extends RecyclerView.ViewHolder {
        public Conversation conversation;
        SimpleDraweeView conversationPictureCIV;
        TextView conversationNameTV;
        TextView conversationLastmessageTV;
        RelativeTimeTextView conversationTimeTV;
        TextView conversationCounterIV;
        RelativeLayout conversationRL;
        CardView conversationExtraCV;
        TextView conversationExtraNameTV;
        View conversationDividerV;

        ConversationViewHolder(View itemView) {
            super(itemView);

            conversationRL = itemView.findViewById(R.id.conversation_rl);
            conversationPictureCIV = itemView.findViewById(R.id.conversation_picture_civ);
            conversationNameTV = itemView.findViewById(R.id.conversation_name_tv);
            conversationLastmessageTV = itemView.findViewById(R.id.conversation_lastmessage_tv);
            conversationTimeTV = itemView.findViewById(R.id.conversation_time_tv);
            conversationCounterIV = itemView.findViewById(R.id.conversation_counter_iv);
            conversationExtraCV = itemView.findViewById(R.id.conversation_extra_cv);
            conversationExtraNameTV = itemView.findViewById(R.id.conversation_extra_name_tv);
            conversationDividerV = itemView.findViewById(R.id.conversation_divider_v);

            itemView.findViewById(R.id.conversation_cv).setOnClickListener(v -> {
                // Reads the item at the holder's current position, so a tap reflects data changes
                // since binding.
                callback.onConversationClicked(getData().get(getAdapterPosition()));
            });

        }
    }
}
