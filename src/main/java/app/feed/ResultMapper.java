/*
 * Acts as a mapping step that either turns a JSON array into feed items or hands the value to a
 * Kotlin function. Kind 0 parses each element with an ItemParser and drops null results. An
 * element whose parse throws is logged and skipped, so one bad entry does not fail the whole list.
 */
package app.feed;

import app.items.Item;
import app.items.ItemParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Behavior is chosen by kind, and arg is cast to suit it. For kind 0 it must be an ItemParser, and
 * for any other kind a Function1, or the cast throws.
 */
public final class ResultMapper implements mt.i_2 {
    public final int kind;
    public final Object arg;

    public ResultMapper(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object apply(Object o) {
        Object result;
        switch (this.kind) {
            case 0:
                JsonArray jsonArray = (JsonArray) o;
                ItemParser dataProvider = (ItemParser) this.arg;
                // The array is first copied into a plain list, and the parse loop reads from that
                // copy.
                List<JsonElement> jsonObject = new ArrayList<>(jsonArray.size());
                for (JsonElement jsonElement : jsonArray) {
                    jsonObject.add(jsonElement);
                }

                List<Item> result1 = new ArrayList<>(jsonArray.size());
                for (JsonElement jsonObject1 : jsonObject) {
                    // getAsJsonObject sits outside the try, so an element that is not an object
                    // throws out of apply instead of being logged.
                    JsonObject json = jsonObject1.getAsJsonObject();
                    try {
                        Item item = dataProvider.parse(json, false);
                        if (item != null) {
                            result1.add(item);
                        }
                    } catch (Throwable t) {
                        // Failures are logged under the tag "DataProvider" and the element is left
                        // out; for example, 5 elements with one failing give 4 items.
                        xz.a_2.a_3 errorLogTree = xz.a_2.a;
                        errorLogTree.n("DataProvider");
                        errorLogTree.k(t);
                    }
                }

                return result1;
            default:
                result = androidx.core.app.d_2.a((Function1) this.arg, "$tmp0", o, "p0", o);
                break;
        }

        return result;
    }
}
