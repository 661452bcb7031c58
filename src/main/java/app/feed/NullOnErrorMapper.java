/*
 * Ignores its argument and returns the shared JsonNull.INSTANCE, so the next stage sees a JSON
 * null in place of the value.
 */
package app.feed;

import com.google.gson.JsonNull;

public final class NullOnErrorMapper implements mt.i_2 {

    public NullOnErrorMapper() {
    }

    @Override
    public final Object apply(Object o) {
        JsonNull errAction =  JsonNull.INSTANCE;
        return errAction;
    }
}
