/*
 * Builds the styled text for a copy-article view after the view has been laid out, so the text
 * view's measured width can go to the LineSpan separators. The text is built top to bottom in one
 * SpannableStringBuilder. It holds a bold 26sp block from the cover text, a 22sp block from the
 * preview-image text, a gray 12sp details block framed by two LineSpan characters, and then the
 * 18sp article lines. Each block's start and end offsets are recorded as it is appended and are
 * used afterwards to place its spans.
 */
package app.actions;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView;

import app.article.Article;
import app.article.Issue;
import app.logging.Logger;
import app.reader.views.LineSpan;

import java.util.ArrayList;

public final class ArticleCopyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Article article;
    public final CopyArticleView view;

    public ArticleCopyLayoutListener(CopyArticleView view, Article article) {
        this.view = view;
        this.article = article;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so the text is built only once; setText below causes
        // another layout, which would otherwise run this method again.
        view.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        SpannableStringBuilder copyText = new SpannableStringBuilder();

        if (article.getCover(true) != null && !article.getCover(true).isEmpty()) {
            copyText.append(article.getCover(true).text).append("\n\n");
        }

        // Both spans have exclusive bounds that end at the current length, so text appended later
        // stays outside them and only the cover block is bold and 26sp. The sp sizes are converted
        // with the display metrics and then truncated; at a scale of 2.0, for example, 26sp gives
        // 52 px.
        copyText.setSpan(new StyleSpan(Typeface.BOLD), 0, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                26, view.getResources().getDisplayMetrics())), 0, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int subheaderStart = copyText.length();

        if (article.getPreviewImage() != null && !article.getPreviewImage().isEmpty()) {

            copyText.append(article.getPreviewImage().text).append("\n\n");
            copyText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    22, view.getResources().getDisplayMetrics())), subheaderStart, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int detailsStart = copyText.length();

        // A single space anchors each LineSpan, which is given the text view's width; that width
        // is only known after layout.
        copyText.append(" ");
        copyText.setSpan(new LineSpan(view.textView.getWidth()), copyText.length() - 1, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Issue dateInfo = article.dateInfo;
        if (dateInfo != null) {
            copyText.append(dateInfo.getTitle());
        }

        if (article.getSmallImage() != null && !article.getSmallImage().isEmpty()) {
            copyText.append(article.getSmallImage().text);
        }

        copyText.append("\n");
        copyText.append(" ");
        copyText.setSpan(new LineSpan(view.textView.getWidth()), copyText.length() - 1, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        copyText.append("\n");

        int detailsEnd = copyText.length();

        copyText.append("\n");
        copyText.append("\n");

        int contentStart = copyText.length();

        try {
            // Each line is indented with two tabs. If fetching the lines throws, the error is
            // logged and the header and details are still shown.
            ArrayList<String> article = this.article.getTextLines(true, true, false);
            for (String line : article) {
                copyText.append("\t\t").append(line).append("\n");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        copyText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18, view.getResources().getDisplayMetrics())), contentStart, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Black is applied to the whole text first. The gray span below is added later over the
        // details range, so that range ends up gray.
        copyText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, copyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        copyText.setSpan(new ForegroundColorSpan(Color.GRAY), detailsStart, detailsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, view.getResources().getDisplayMetrics())), detailsStart, detailsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.textView.setText(copyText);
    }
}
