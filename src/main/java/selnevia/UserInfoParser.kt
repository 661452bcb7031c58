/*
 * Builds a UserSocialProfile from the account-status attributes: full name, user and logon names,
 * photo URL and registered country.
 */
package selnevia

import app.core.UserSocialProfile
import xml.XmlDocument

class UserInfoParser : ParamFactory<UserSocialProfile> {

    override fun create(xmlNode: XmlDocument): UserSocialProfile {
        val userSocialProfile: UserSocialProfile = UserSocialProfile()
        xmlNode.getChild("account-status").let { account ->
            val first: String = account.attributes["first-name"] ?: ""
            val last: String = account.attributes["last-name"] ?: ""

            // Missing names become empty, and the trim drops spaces and control characters at
            // either end. First "Ana" with no last name gives "Ana"; both missing give "".
            userSocialProfile.fullName = String.format("%s %s", first, last).trim { it <= ' ' }
            userSocialProfile.userName = account.attributes["user-name"]
            userSocialProfile.logonName = account.attributes["logon-name"]
            userSocialProfile.profilePhotoUrl = account.attributes["profile-photo-url"]
            userSocialProfile.userRegisteredCountry = account.attributes["user-registered-country"]
        }

        return userSocialProfile
    }

}
