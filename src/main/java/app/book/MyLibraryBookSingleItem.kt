/*
 * Gson model of one library entry: a book id, a flag that marks a sample, and a private timestamp
 * kept as a string.
 */
package app.book

import com.google.gson.annotations.SerializedName

data class MyLibraryBookSingleItem(
    @SerializedName("isSample")
    val isSample: Boolean = false,

    @SerializedName("bookId")
    val bookId: Int = 0,

    @SerializedName("timestamp")
    private val timestamp: String = ""
)
