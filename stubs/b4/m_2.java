// Hidden name for AndroidX core's TextViewCompat; e_2 is its API 27 part (h = setAutoSizeTextTypeWithDefaults).
package b4;

import android.widget.TextView;

public final class m_2 {

    private m_2() {
    }

    /** Hidden name for TextViewCompat.Api27Impl. */
    public static final class e_2 {

        private e_2() {
        }

        public static void h(TextView textView, int autoSizeTextType) {
            textView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }
    }
}
