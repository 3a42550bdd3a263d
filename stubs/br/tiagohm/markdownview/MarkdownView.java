// Stand-in for MarkdownView (JitPack only); a TextView that renders markdown text (headings, lists,
// bold, italic, inline code, links, paragraphs) through Html.
package br.tiagohm.markdownview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Markdown beyond the cases in toHtml, such as fenced code, tables and block quotes, which the
 * library renders, comes out here as plain paragraph text. Numbered list items get a bullet
 * instead of their number.
 */
public class MarkdownView extends AppCompatTextView {
    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadMarkdown(String markdown) {
        setText(Html.fromHtml(toHtml(markdown), Html.FROM_HTML_MODE_LEGACY));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Reads a markdown file from the app's assets. */
    public void loadMarkdownFromAsset(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            loadMarkdown(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            setText(null);
        }
    }

    static String toHtml(String markdown) {
        StringBuilder html = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        for (String line : markdown.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                flush(html, paragraph);
            } else if (trimmed.matches("#{1,6} .*")) {
                flush(html, paragraph);
                int level = trimmed.indexOf(' ');
                html.append("<h").append(level).append('>').append(inline(trimmed.substring(level + 1))).append("</h").append(level).append('>');
            } else if (trimmed.matches("([-*+]|\\d+\\.) .*")) {
                flush(html, paragraph);
                html.append("&#8226; ").append(inline(trimmed.substring(trimmed.indexOf(' ') + 1))).append("<br>");
            } else {
                if (paragraph.length() > 0) paragraph.append(' ');
                paragraph.append(inline(trimmed));
            }
        }
        flush(html, paragraph);
        return html.toString();
    }

    private static void flush(StringBuilder html, StringBuilder paragraph) {
        if (paragraph.length() == 0) return;
        html.append("<p>").append(paragraph).append("</p>");
        paragraph.setLength(0);
    }

    private static String inline(String text) {
        return TextUtils.htmlEncode(text)
                .replaceAll("`([^`]+)`", "<tt>$1</tt>")
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("__(.+?)__", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>")
                .replaceAll("\\[([^\\]]+)\\]\\(([^)]+)\\)", "<a href=\"$2\">$1</a>");
    }
}
