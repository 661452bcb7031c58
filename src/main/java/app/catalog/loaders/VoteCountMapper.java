/*
 * Returns a three-int array holding Vote, LikeItVotes and HateItVotes in that order. A missing
 * field makes get return null, and the getAsInt call then throws.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VoteCountMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        return new int[]{asJsonObject.get("Vote").getAsInt(), asJsonObject.get("LikeItVotes").getAsInt(), asJsonObject.get("HateItVotes").getAsInt()};
    }
}
