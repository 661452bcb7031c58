/*
 * Callback whose action is chosen by kind. Kind 0 clears fetchInProgress on a CatalogLoader, and
 * any other kind fires a Notifier. The value passed to accept is ignored in both cases.
 */
package app.catalog3;

import functional.ThrowingConsumer;
import notifications.Notifier;

public final class CatalogConsumer implements ThrowingConsumer {

    public final int kind;
    public final Object target;

    public CatalogConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ((CatalogLoader) target).fetchInProgress = false;
                return;
            default:
                ((Notifier) target).fire();
                return;
        }
    }
}
