/*
 * Stores the text of each ended element in the shared BooleanFlag's value, so after parsing the
 * holder carries the last such text, or is left untouched if none ended.
 */
package app.ixnotor;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ResultTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public ResultTextListener(BooleanFlag holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.value = body;
    }
}
