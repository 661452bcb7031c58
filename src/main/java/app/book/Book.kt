/*
 * Book maps a catalog entry read with Gson onto the CatalogItem contract. Identity, cover and
 * author data come from the mapped fields, and every issue-oriented member returns a fixed empty
 * value. getAuthorName, cid and previewUrl derive their results from the stored contributors, id
 * and cover. previewUrl also reads the shared ConfigProvider instance on every access.
 */
package app.book

import config.ConfigProvider
import app.core.CatalogItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class Book(

        @SerializedName("title") override val title: String = "",

        @SerializedName("id") private val id: Int = 0,
        @SerializedName("prn") private val prn: String? = null,

        @SerializedName("isbn") private val isbn: String? = null,
        @SerializedName("language") private val language: String? = null,
        @SerializedName("language2") private val language2: String? = null,

        @SerializedName("subtitle") private val subtitle: String? = null,
        @SerializedName("description") private val description: String? = null,
        @SerializedName("pageCount") private val pageCount: Int? = null,
        @SerializedName("publicationDate") private val publicationDate: Date? = null,

        @SerializedName("content") private val content: BookContent? = null,
        @SerializedName("sample") private val sample: BookContent? = null,
        @SerializedName("cover") private val cover: BookCover? = null,

        @SerializedName("publisher") private val publisher: BookPublisher? = null,
        @SerializedName("supplier") private val supplier: BookPublisher? = null,
        @SerializedName("series") private val series: List<Any>? = null,

        @SerializedName("contributors") private val contributors: List<BookContributor>? = null,
        @SerializedName("categories") private val categories: List<BookCategory>? = null,
        @SerializedName("isSponsored") override val isSponsored: Boolean = false,
        @SerializedName("isFree") override val isFree: Boolean = false)
    : CatalogItem, Serializable {

    // This is declared outside the constructor, so the generated equals, hashCode, toString and
    // copy ignore it.
    override val expungeVersion: String = ""

    fun getContent(): BookContent? {
        return content
    }

    fun getId(): Int {
        return id
    }

    fun getPrn(): String? {
        return prn
    }

    fun getSample(): BookContent? {
        return sample
    }

    // Returns the name of the first contributor whose isAuthor is true. It returns "" when
    // contributors is null, when no contributor is an author, or when that author's name is null.
    fun getAuthorName(): String {
        return contributors?.find { it.isAuthor() }?.let { it.name } ?: ""
    }

    // Uses the numeric id as text, so id 0 gives "0".
    override val cid: String get() {
        return id.toString()
    }

    // From here on, each member returns a constant (null, 0 or false), whatever was deserialized.
    override val issueDate: Date? get() {
        return null
    }

    // Joins the configured baseUrl and the cover image id with no separator, so base "B" and image
    // id "42" give "B42". It returns null when there is no cover or no image id.
    override val previewUrl: String? get() {
        return if (cover?.getImageId() != null)
            "${ConfigProvider.instance.get()?.baseUrl}${cover?.getImageId()}"
        else
            null
    }

    override val schedule: String? get() {
        return null
    }

    override val serviceName: String? get() {
        return null
    }

    override fun hasSupplements(): Boolean {
        return false
    }

    override val issueVersion: Int get() {
        return 0
    }

    override val isRadioSupported: Boolean get() {
        return false
    }

    override val enableSmart: Boolean get() {
        return false
    }

}
