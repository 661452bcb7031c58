package com.evsanor.pressreader.android.reading.nativeflow.model

import android.os.Parcel
import android.os.Parcelable
import app.article.Article
import app.article.Tag

/**
 * A section of the home feed: top news, readers' choice, a category or topic, or a monitor feed,
 * with the articles loaded for it. Type 0 is top news, 4 readers' choice, 6 a home section (also a
 * topic's) and 7 a monitor feed, whose id is "monitor_<id>".
 */
class HomeFeedSection() : Parcelable {
    @JvmField
    var id: String = ""

    @JvmField
    var title: String? = null

    /** The line shown under the section's title, if any. */
    @JvmField
    var subtitle: String? = null

    /** The category of a home section ("Health", "Sports"...), which picks its icon and colour. */
    @JvmField
    var category: String? = null

    /** The section's name as shown, that is its title. */
    val name: String
        get() = title.orEmpty()

    @JvmField
    var type: Int = TYPE_TOP_NEWS

    /** Paging token of the section's feed. */
    @JvmField
    var token: String? = null

    /** Locale of a regional category, such as "en-CA". */
    @JvmField
    var locale: String? = null

    @JvmField
    var sortId: Int? = null

    @JvmField
    var articles: ArrayList<Article> = ArrayList()

    /**
     * The section of a topic: its articles come from the topic's category feed, so it is a home
     * section, which the search's results and the article flow open on the section screen.
     */
    constructor(tag: Tag) : this() {
        id = tag.id.toString()
        title = tag.name
        type = TYPE_HOME
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        title = parcel.readString()
        type = parcel.readInt()
        token = parcel.readString()
        locale = parcel.readString()
        sortId = if (parcel.readInt() == 1) parcel.readInt() else null
        subtitle = parcel.readString()
        category = parcel.readString()
    }

    fun getArticles(): ArrayList<Article> = articles

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(token)
        dest.writeString(locale)
        val sort = sortId
        dest.writeInt(if (sort != null) 1 else 0)
        if (sort != null) {
            dest.writeInt(sort)
        }
        dest.writeString(subtitle)
        dest.writeString(category)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val TYPE_TOP_NEWS = 0
        const val TYPE_READERS_CHOICE = 4
        const val TYPE_HOME = 6
        const val TYPE_MONITOR = 7

        @JvmField
        val CREATOR: Parcelable.Creator<HomeFeedSection> = object : Parcelable.Creator<HomeFeedSection> {
            override fun createFromParcel(source: Parcel): HomeFeedSection = HomeFeedSection(source)

            override fun newArray(size: Int): Array<HomeFeedSection?> = arrayOfNulls(size)
        }
    }
}
