/*
 * Consumer whose kind picks the branch: kind 0 logs the value as a Throwable, and any other kind
 * casts it to JsonElement, which throws ClassCastException for other types.
 */
package app.article.actions2;

import com.google.gson.JsonElement;

import functional.ThrowingConsumer;
import logging.ErrorLog;

public final class ErrorOrJsonConsumer implements ThrowingConsumer {
    public final int kind;

    public ErrorOrJsonConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ErrorLog.log((Throwable) obj);
                return;
            default: {
                JsonElement element = (JsonElement) obj;
                return;
            }
        }
    }
}
