/*
 * Internal Gson model that holds one encrypted key value as a string, empty by default.
 */
package app.book

import com.google.gson.annotations.SerializedName

internal data class ContentKey(
    @SerializedName("encrypted_value")
    private val encryptedValue: String = ""
)
