package app.book

import com.google.gson.annotations.SerializedName

/**
 * Contains information about a User
 */
data class User(@SerializedName("id") private var id: String,
                @SerializedName("https://www.pressreader.com/lcp/user/context") private var context: String?)
