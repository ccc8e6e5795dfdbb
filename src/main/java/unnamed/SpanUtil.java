/*
 * Builds SpannableStringBuilder text in which given substrings are styled. highlight forwards to
 * highlightWithSize with no size change and no style; that method gives each found part a colour
 * span and, optionally, a size span and a Typeface style span. buildClickableText reuses that
 * styling and then adds a click span over the same ranges. Only the first occurrence of each part
 * is marked, and null or absent parts are skipped.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Text with some parts coloured, enlarged, styled (a Typeface style) or clickable; each part is
 * marked where it first stands in the text.
 */
public class SpanUtil {
    public static SpannableStringBuilder highlight(String text, int color, String... parts) {
        return highlightWithSize(text, color, 1f, null, parts);
    }

    public static SpannableStringBuilder highlightWithSize(String text, int color, float size, Integer style,
            String... parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String part : parts) {
            // indexOf finds the first match only, so for text "a-b-a" and part "a" only the range
            // 0 to 1 is styled.
            int start = part == null ? -1 : text.indexOf(part);
            if (start < 0) {
                continue;
            }
            int end = start + part.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A size of exactly 1 adds no RelativeSizeSpan, which is how highlight avoids
            // resizing.
            if (size != 1f) {
                builder.setSpan(new RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style != null) {
                builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder buildClickableText(String text, final int color, int style,
            final View.OnClickListener listener, String... parts) {
        SpannableStringBuilder builder = highlightWithSize(text, color, 1f, style, parts);
        for (String part : parts) {
            int start = part == null ? -1 : text.indexOf(part);
            if (start >= 0) {
                builder.setSpan(new ClickableSpan() {
                    @Override public void onClick(@NonNull View widget) {
                        listener.onClick(widget);
                    }

                    @Override public void updateDrawState(@NonNull TextPaint paint) {
                        // Because super is not called, ClickableSpan's default link colour and
                        // underline are not applied, and the part is painted in the given colour.
                        paint.setColor(color);
                    }
                }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
