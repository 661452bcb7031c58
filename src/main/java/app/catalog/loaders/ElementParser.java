package app.catalog.loaders;

import android.graphics.Rect;
import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

import app.article.TextLabel;

public final class ElementParser implements StartElementListener {
    public final Object target;
    public final int mode;

    public ElementParser(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        int n = this.mode;
        Object object = this.target;
        switch (n) {
            case 0: {
                ((HashMap<String, String>) object).put("external-service-response", attributes.getValue("response"));
                return;
            }
            default: {
                List list = (List) object;
                TextLabel textLabel = (TextLabel) list.get(list.size() - 1);
                int x = Integer.parseInt(attributes.getValue("x"));
                int y = Integer.parseInt(attributes.getValue("y"));
                int w = Integer.parseInt(attributes.getValue("w"));
                int h = Integer.parseInt(attributes.getValue("h"));
                Rect rect = new Rect(x, y, w + x, h + y);
                ArrayList lines = textLabel.lines;
                lines.add(rect);
                if (lines.size() == 1) {
                    // Scale of the first line's box width against the label's measured width
                    float measureText = TextLabel.paint.measureText(textLabel.label);
                    textLabel.textWidth = ((Rect) lines.get(0)).width() / measureText;
                }
                return;
            }
        }
    }
}
