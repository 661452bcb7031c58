/*
 * Gson-mapped user block whose id serializes under ft_guid.
 */
package app.analytics3

import com.google.gson.annotations.SerializedName

data class SpoorUser(
    @SerializedName("ft_guid")
    var ftGuid: String? = null
) {
    override fun toString(): String = "User(ftGuid=$ftGuid)"
}
