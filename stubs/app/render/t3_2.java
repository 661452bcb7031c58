// Compose's RectangleShape (androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape) under a hidden name
package app.render;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

public final class t3_2 {
    public static final Shape a = RectangleShapeKt.getRectangleShape();

    private t3_2() {
    }
}
