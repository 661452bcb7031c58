package app.book

import com.google.gson.annotations.SerializedName

/**
 * Contains the key check of a User
 */
data class UserKey(@SerializedName("key_check") private var keyCheck: String)
