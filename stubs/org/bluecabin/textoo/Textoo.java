// Stand-in for Textoo (JCenter only); makes a TextView's links clickable and hands each click to the
// links handlers first: a link no handler takes opens as usual. Text without links gets web and
// mail links found first.
package org.bluecabin.textoo;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Textoo {
    public interface LinksHandler {
        boolean onClick(View view, String url);
    }

    public static Config config(TextView textView) {
        return new Config(textView);
    }

    public static class Config {
        private final TextView textView;
        private final List<LinksHandler> handlers = new ArrayList<>();

        Config(TextView textView) {
            this.textView = textView;
        }

        public Config addLinksHandler(LinksHandler handler) {
            handlers.add(handler);
            return this;
        }

        public TextView apply() {
            SpannableString text = new SpannableString(textView.getText());
            // Web and mail links are found here whenever the text has none, whereas Textoo
            // linkifies only the kinds the config asks for.
            if (text.getSpans(0, text.length(), URLSpan.class).length == 0) {
                Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            }
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        for (LinksHandler handler : handlers) {
                            if (handler.onClick(widget, link.getURL())) return;
                        }
                        link.onClick(widget);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return textView;
        }
    }
}
