/*
 * Internal Gson model that pairs a content key with a user key; both are declared non-null.
 */
package app.book

import com.google.gson.annotations.SerializedName

internal data class Encryption(
    @SerializedName("content_key")
    private val contentKey: ContentKey,

    @SerializedName("user_key")
    private val userKey: UserKey
)
