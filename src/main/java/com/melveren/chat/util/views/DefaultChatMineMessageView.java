/*
 * Chat bubble view that inflates one of two message layouts and binds a Message into it. init()
 * has to run before setup() or setMessageSelected(), because it assigns every child view field
 * from the inflated layout. setup() hides the image, pads the text, picks a status icon where the
 * layout has a status view, and shows a 24-hour time. setMessageSelected() tints the container
 * with a translucent accent colour.
 */
package com.melveren.chat.util.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import com.vanniktech.emoji.EmojiTextView;
import com.melveren.chat.R;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.persistence.Message;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DefaultChatMineMessageView extends AbstractChatMessageView {

    EmojiTextView tvMessage;
    TextView tvTime;
    ImageView ivImage;
    ImageView status;
    RelativeLayout chatContainer;

    public DefaultChatMineMessageView(Context context) {
        super(context);
    }

    public DefaultChatMineMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultChatMineMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultChatMineMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context, int type) {
        View inflatedView;
        // Type 0 selects the own-message layout; any other value selects the other-message layout.
        if (type == 0) {
            inflatedView = View.inflate(context, R.layout.item_mine_message, this);
        } else {
            inflatedView = View.inflate(context, R.layout.item_other_message, this);
        }

        tvMessage = inflatedView.findViewById(R.id.tv_message);
        tvTime = inflatedView.findViewById(R.id.tv_time);
        ivImage = inflatedView.findViewById(R.id.iv_image);
        // findViewById returns null when the inflated layout has no status view, and setup()
        // checks for that.
        status = inflatedView.findViewById(R.id.status);
        chatContainer = inflatedView.findViewById(R.id.chat_container);
    }

    @Override
    public void setup(Message message) {

        ivImage.setVisibility(GONE);
        // Trailing non-breaking spaces leave room for the time and status overlay
        String nbsp = message.getIsMine()
                ? "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0"
                : "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";
        // The padding length follows message.getIsMine(), not the type passed to init(); own
        // messages get the longer run.
        tvMessage.setText(message.getBody() + nbsp);

        if (status != null) {
            int id;
            switch (message.getStatus()) {
                case Message.PROGRESS:
                    id = R.drawable.ic_time;
                    break;
                case Message.SYNCED:
                    id = R.drawable.ic_done;
                    break;
                case Message.ERROR:
                    id = R.drawable.ic_close;
                    break;
                default:
                    id = R.drawable.ic_time;
            }
            // When read receipts are enabled, a read message shows the read icon whatever its
            // status, including ERROR.
            if (ChatConfiguration.getInstance().isEnableRead() && message.getRead()) {
                id = R.drawable.ic_read;
            }
            Drawable drawable = AppCompatResources.getDrawable(getContext(), id);
            status.setImageDrawable(drawable);
        }

        DateTime dateTime = new DateTime(message.getTimestamp(), DateTimeZone.getDefault());
        // Hours and minutes of 9 or less get a leading zero, in the device's default time zone;
        // for example 9:05 becomes "09:05" and 14:30 stays "14:30".
        String time = (dateTime.hourOfDay().get() <= 9 ? "0" + dateTime.hourOfDay().get() : dateTime.hourOfDay().get())
                + ":"
                + (dateTime.minuteOfHour().get() <= 9 ? "0" + dateTime.minuteOfHour().get() : dateTime.minuteOfHour().get());
        tvTime.setText(time);
    }

    @Override
    public void setMessageSelected(boolean isSelected) {
        // Alpha 75 out of 255 leaves the accent colour at about 29% opacity; unselected messages
        // get a transparent background.
        int color = isSelected
                ? ColorUtils.setAlphaComponent(ChatConfiguration.getInstance().getColorAccent(), 75)
                : Color.TRANSPARENT;
        chatContainer.setBackgroundColor(color);
    }
}
