/*
 * Gson model of a renewal reply: a status that defaults to UNCHANGED, an optional message and a
 * private license.
 */
package app.book

import com.google.gson.annotations.SerializedName

data class BookRenewLicense(
    @SerializedName("status")
    val status: BookRenewStatus = BookRenewStatus.UNCHANGED,

    @SerializedName("message")
    val message: BookRenewLicenseMessage? = null,

    @SerializedName("license")
    private val license: BookActiveLicense? = null
)
