/*
 * Consumer that casts its input to an int array; any other input throws ClassCastException.
 */
package app.article.actions2;

import functional.ThrowingConsumer;

public final class IntArrayConsumer implements ThrowingConsumer {
    @Override
    public final void accept(Object obj) {
        int[] iArr = (int[]) obj;
        int zero = SmartPopupWindow.zeroValue;
    }
}
