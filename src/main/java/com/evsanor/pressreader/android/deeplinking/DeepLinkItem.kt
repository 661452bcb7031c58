package com.evsanor.pressreader.android.deeplinking

import android.os.Parcel
import android.os.Parcelable

/**
 * A screen a deep link opens, handed to the navigation controller or carried in an intent under
 * "openDeeplink".
 */
sealed class DeepLinkItem : Parcelable {

    class PublicationsCatalog : DeepLinkItem()

    class MyPublications(@JvmField val editMode: Boolean) : DeepLinkItem()

    class MyLibrary(@JvmField val cid: String? = null) : DeepLinkItem()

    class Newsfeed(@JvmField val articleId: String? = null) : DeepLinkItem()

    /** A title's details, at the issue of [date] (yyyyMMdd) when the link names one. */
    class Publication(@JvmField val cid: String, @JvmField val date: String? = null) : DeepLinkItem()

    /** A channel: the collection [bookmarkId] of the profile [profileId], its latest news when empty. */
    class Channel(@JvmField val profileId: String, @JvmField val bookmarkId: String?) : DeepLinkItem()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this) {
            is PublicationsCatalog -> dest.writeInt(0)
            is MyPublications -> {
                dest.writeInt(1)
                dest.writeInt(if (editMode) 1 else 0)
            }
            is MyLibrary -> {
                dest.writeInt(2)
                dest.writeString(cid)
            }
            is Newsfeed -> {
                dest.writeInt(3)
                dest.writeString(articleId)
            }
            is Publication -> {
                dest.writeInt(4)
                dest.writeString(cid)
                dest.writeString(date)
            }
            is Channel -> {
                dest.writeInt(5)
                dest.writeString(profileId)
                dest.writeString(bookmarkId)
            }
        }
    }

    override fun equals(other: Any?): Boolean = when (this) {
        is PublicationsCatalog -> other is PublicationsCatalog
        is MyPublications -> other is MyPublications && other.editMode == editMode
        is MyLibrary -> other is MyLibrary && other.cid == cid
        is Newsfeed -> other is Newsfeed && other.articleId == articleId
        is Publication -> other is Publication && other.cid == cid && other.date == date
        is Channel -> other is Channel && other.profileId == profileId && other.bookmarkId == bookmarkId
    }

    override fun hashCode(): Int = when (this) {
        is PublicationsCatalog -> 0
        is MyPublications -> 31 + editMode.hashCode()
        is MyLibrary -> 62 + (cid?.hashCode() ?: 0)
        is Newsfeed -> 93 + (articleId?.hashCode() ?: 0)
        is Publication -> 124 + cid.hashCode() * 31 + (date?.hashCode() ?: 0)
        is Channel -> 155 + profileId.hashCode() * 31 + (bookmarkId?.hashCode() ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkItem> = object : Parcelable.Creator<DeepLinkItem> {
            override fun createFromParcel(source: Parcel): DeepLinkItem = when (source.readInt()) {
                0 -> PublicationsCatalog()
                1 -> MyPublications(source.readInt() != 0)
                2 -> MyLibrary(source.readString())
                4 -> Publication(source.readString()!!, source.readString())
                5 -> Channel(source.readString()!!, source.readString())
                else -> Newsfeed(source.readString())
            }

            override fun newArray(size: Int): Array<DeepLinkItem?> = arrayOfNulls(size)
        }
    }
}
