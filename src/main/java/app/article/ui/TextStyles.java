/*
 * Styles article text views with a size, typeface and line spacing for each role. Each size is a
 * per-role base in sp plus getScaledTextStep, the stored scale times the configured step.
 * increaseTextScale and decreaseTextScale therefore shift every role by the same amount, store the
 * new scale and post a TextStyleDefaults event. Custom fonts apply only when the appearance
 * configuration enables them, except in applyMerriweatherStyle.
 */
package app.article.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.guardian.editions.R;

import app.di4.PressReaderApp;
import app.startup.UserSettings;
import events.EventBus;
import fonts.FontLoader;

public final class TextStyles {

    /**
     * Read once at class initialization, so the application must exist by then and later
     * configuration changes are not seen.
     */
    public static final int BODY_TEXT_SIZE = PressReaderApp.getInstance().getAppConfiguration().reading.bodyTextSize;

    // Event posted when the text scale changes.
    public static final class TextStyleDefaults {
    }

    /**
     * Keeps the scale at or above -3; at -3 nothing is written and no event is posted. apply()
     * updates memory at once and writes to disk asynchronously.
     */
    public static void decreaseTextScale() {
        UserSettings userSettings = PressReaderApp.getInstance().getUserSettings();
        int scale = userSettings.getTextScale();
        if (scale > -3) {
            scale--;
            userSettings.preferences.edit().putInt("text_view_scale_native", scale).apply();
            EventBus.instance.post(new TextStyleDefaults());
        }
    }

    /**
     * Example: a scale of 2 with a textSizeStep of 2 gives 4, so a headline becomes 27 + 4 = 31
     * sp.
     */
    public static int getScaledTextStep() {
        return PressReaderApp.getInstance().getUserSettings().getTextScale() * PressReaderApp.getInstance().getAppConfiguration().reading.textSizeStep;
    }

    public static void increaseTextScale() {
        UserSettings userSettings = PressReaderApp.getInstance().getUserSettings();
        int scale = userSettings.getTextScale();
        // The upper bound is 3, matching the lower bound of -3, which allows seven scales.
        if (scale < 3) {
            userSettings.preferences.edit().putInt("text_view_scale_native", scale + 1).apply();
            EventBus.instance.post(new TextStyleDefaults());
        }
    }

    /**
     * Null views are skipped; the byline and body reuse their standalone methods, so both paths
     * style them the same way.
     */
    public static void applyHeadlineStyles(TextView headlineTextView, TextView subHeadlineTextView, TextView bylineTextView, TextView bodyTextView) {
        if (headlineTextView != null) {
            headlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (getScaledTextStep() + 27));
            if (useCustomFonts()) {
                headlineTextView.setTypeface(FontLoader.load(headlineTextView.getContext(), R.font.headline_font));
            } else {
                headlineTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        if (subHeadlineTextView != null) {
            subHeadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (getScaledTextStep() + 17));
            // Without custom fonts, the subheadline keeps its current typeface, while the headline
            // falls back to default bold.
            if (useCustomFonts()) {
                subHeadlineTextView.setTypeface(FontLoader.load(subHeadlineTextView.getContext(), R.font.sub_headline_font));
            }
            subHeadlineTextView.setLineSpacing(0.0f, 1.2f);
        }
        applyBylineStyle(bylineTextView);
        applyBodyStyle(bodyTextView);
    }

    public static void applyBylineStyle(TextView bylineTextView) {
        if (bylineTextView != null) {
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (getScaledTextStep() + 13));
            if (useCustomFonts()) {
                bylineTextView.setTypeface(FontLoader.load(bylineTextView.getContext(), R.font.byline_font));
            }
        }
    }

    public static void applyLargeBoldStyle(TextView bylineTextView) {
        if (bylineTextView != null) {
            int i = 22 + getScaledTextStep();
            // Style 1 is Typeface.BOLD, applied to the default family because the typeface passed
            // is null.
            bylineTextView.setTypeface(null, 1);
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) i);
            bylineTextView.setLineSpacing(0.0f, 1.2f);
        }
    }

    public static void applyBoldStyle(TextView bylineTextView) {
        if (bylineTextView != null) {
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (getScaledTextStep() + 18));
            bylineTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void applyMerriweatherStyle(TextView bylineTextView) {
        if (bylineTextView != null) {
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (getScaledTextStep() + 16));
            // Loads merriweather whether or not custom fonts are enabled.
            bylineTextView.setTypeface(FontLoader.load(bylineTextView.getContext(), R.font.merriweather));
        }
    }

    public static void applyBodyStyle(TextView bylineTextView) {
        if (bylineTextView != null) {
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (BODY_TEXT_SIZE + getScaledTextStep()));
            // Custom fonts give body_font; otherwise merriweather is used unless
            // articleText.systemFont is set, which leaves the typeface as it was.
            if (useCustomFonts()) {
                bylineTextView.setTypeface(FontLoader.load(bylineTextView.getContext(), R.font.body_font));
            } else if (!PressReaderApp.getInstance().getAppConfiguration().articleText.systemFont) {
                bylineTextView.setTypeface(FontLoader.load(bylineTextView.getContext(), R.font.merriweather));
            }
            bylineTextView.setLineSpacing(0.0f, 1.3f);
        }
    }

    public static void applyLargeHeadlineStyle(TextView bylineTextView) {
        if (bylineTextView != null) {
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (getScaledTextStep() + 32));
            if (useCustomFonts()) {
                bylineTextView.setTypeface(FontLoader.load(bylineTextView.getContext(), R.font.headline_font));
            } else {
                bylineTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Reads the configuration on every call, so a changed setting takes effect on the next styling
     * call.
     */
    public static boolean useCustomFonts() {
        return PressReaderApp.getInstance().getAppConfiguration().appearance.customFonts;
    }
}
