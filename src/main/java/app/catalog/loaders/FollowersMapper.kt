/*
 * Maps a result according to kind. Kind 0 reads the info object of a JSON response and returns a
 * ToggleHolder whose enabled flag is its IsFollowing value. Any other kind only checks that the
 * input is a Throwable and returns EmptyResult.
 */
package app.catalog.loaders

import app.collections.ItemList
import app.core.EmptyResult
import app.json.JsonUtils
import com.google.gson.JsonElement
import functional.Function
import profile.ToggleHolder
import profile.UserProfile

internal class FollowersMapper(private val kind: Int) : Function<Any?, Any?> {

    override fun apply(obj: Any?): Any? {

        when (kind) {

            0 -> {
                // asJsonObject throws IllegalStateException when the response is not a JSON
                // object.
                val response = obj as JsonElement
                val result = ToggleHolder()
                // get returns null when there is no info member, and that null is handed on to
                // JsonUtils unchanged.
                val info = response.asJsonObject.get("info")
                result.enabled = JsonUtils.getBoolean(info, "IsFollowing")

                // The parsed lists are built but not stored on the result.
                val followers = JsonUtils.getArray("Followers", info)
                if (followers != null) {
                    // Each list is presized to its array's length.
                    val list = ItemList<UserProfile>(followers.size())
                    for (item in followers) {
                        list.add(UserProfile(item))
                    }
                }

                val follows = JsonUtils.getArray("Follows", info)
                if (follows != null) {
                    val list = ItemList<UserProfile>(follows.size())
                    for (item in follows) {
                        list.add(UserProfile(item))
                    }
                }

                return result
            }

            else -> {
                // A non-Throwable input throws ClassCastException here instead of yielding
                // EmptyResult.
                obj as Throwable
                return EmptyResult
            }
        }
    }
}
