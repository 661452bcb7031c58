package com.evsanor.pressreader.android.view.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The signed-in user's profile: names and email from the account profile, the nickname from the
 * social profile, and the two email opt-ins from the notification settings.
 */
class UserInfo(
        @JvmField var firstName: String?,
        @JvmField var lastName: String?,
        @JvmField var email: String?,
        @JvmField var nickname: String?,
        @JvmField var enablePromotional: Boolean?,
        @JvmField var enableNewsDigest: Boolean?
) : Parcelable {

    /**
     * Built from the server's answers; any of them may be null (a social account has only the
     * social profile). Names missing from the account profile are taken from the social one.
     */
    constructor(profile: JsonObject?, settings: JsonObject?, social: JsonObject?) : this(
            profile.string("firstName") ?: social.string("firstName"),
            profile.string("lastName") ?: social.string("lastName"),
            profile.string("email") ?: social.string("email"),
            social.string("nickname"),
            settings.boolean("enablePromotional"),
            settings.boolean("enableNewsDigest")
    )

    /** Agreed to promotional email. */
    var allowMarketing: Boolean?
        get() = enablePromotional
        set(value) {
            enablePromotional = value
        }

    /** Agreed to the news digest email. */
    var allowNews: Boolean?
        get() = enableNewsDigest
        set(value) {
            enableNewsDigest = value
        }

    /** Consent to commercial email, as the anti-spam rules ask for it: the promotional opt-in. */
    val caslConsent: Boolean
        get() = enablePromotional == true

    val emailSubscribed: Boolean
        get() = enablePromotional == true

    /** The profile as JSON text, in the account profile's own field names. */
    fun serialize(): String = JsonObject().apply {
        addProperty("firstName", firstName)
        addProperty("lastName", lastName)
        addProperty("email", email)
        addProperty("nickname", nickname)
        addProperty("enablePromotional", enablePromotional)
        addProperty("enableNewsDigest", enableNewsDigest)
    }.toString()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(nickname)
        dest.writeValue(enablePromotional)
        dest.writeValue(enableNewsDigest)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo = UserInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readValue(Boolean::class.java.classLoader) as Boolean?,
                    source.readValue(Boolean::class.java.classLoader) as Boolean?
            )

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }

        private fun JsonObject?.member(name: String): JsonElement? =
                this?.get(name)?.takeUnless { it.isJsonNull }

        private fun JsonObject?.string(name: String): String? = member(name)?.asString

        private fun JsonObject?.boolean(name: String): Boolean? = member(name)?.asBoolean
    }
}
