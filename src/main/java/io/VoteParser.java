/*
 * Reads the Vote, LikeItVotes and HateItVotes fields of a JSON object into an int array in that
 * order, so {Vote:1, LikeItVotes:5, HateItVotes:2} gives [1,5,2]; f removes an element from a JSON
 * array.
 */
package io;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VoteParser implements mt.b_2, mt.i_2 {
    @Override
    public Object apply(final Object o) {
        final JsonObject asJsonObject = ((JsonElement) o).getAsJsonObject();
        return new int[] { asJsonObject.get("Vote").getAsInt(), asJsonObject.get("LikeItVotes").getAsInt(), asJsonObject.get("HateItVotes").getAsInt() };
    }

    @Override
    public void f(final Object o, final Object o2) {
        ((JsonArray) o).remove((JsonElement) o2);
    }
}
