/*
 * License rights: private print and copy values plus public start and end dates, all of them
 * nullable.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Rights(
    @SerializedName("print")
    private val print: Int? = null,

    @SerializedName("copy")
    private val copy: Int? = null,

    @SerializedName("start")
    val start: Date? = null,

    @SerializedName("end")
    val end: Date? = null
)
