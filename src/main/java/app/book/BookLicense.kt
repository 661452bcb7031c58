/*
 * Gson model of a book license; only its rights and the publication link's address can be read
 * from outside.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BookLicense : Serializable {
    @SerializedName("id")
    private val id: String? = null

    @SerializedName("rights")
    val rights: Rights? = null

    @SerializedName("encryption")
    private val encryption: Encryption? = null

    @SerializedName("user")
    private val user: User? = null

    @SerializedName("links")
    private val links: List<Links> = emptyList()

    fun getPublicationUrl(): String {
        // Takes the first link whose rel is exactly "publication"; returns an empty string when no
        // link matches or the list is empty.
        return links.find { it.rel == "publication" }?.href ?: ""
    }
}
