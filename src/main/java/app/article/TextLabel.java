/*
 * Text holder for a drawn label that keeps the string with its first character upper-cased; one
 * static Paint is shared by all labels.
 */
package app.article;

import android.graphics.Paint;

import java.util.ArrayList;

public final class TextLabel {
    public static final Paint paint = new Paint();
    public String label;
    public final ArrayList lines = new ArrayList();
    public float textWidth;

    // Stores the text with its first letter capitalised.
    public TextLabel(String text) {
        // Null becomes "", "a" becomes "A" and "hello" becomes "Hello"; empty text stays empty.
        if (text == null) {
            text = "";
        }
        this.label = text;
        if (this.label.length() > 0) {
            if (this.label.length() > 1) {
                this.label = this.label.substring(0, 1).toUpperCase() + this.label.substring(1);
                return;
            }
            this.label = this.label.toUpperCase();
        }
    }
}
