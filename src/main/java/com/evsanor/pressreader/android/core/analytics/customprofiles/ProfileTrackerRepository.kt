package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.content.Context
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import model.Issue
import services.ServiceProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the custom analytics profiles of issues and the configuration of each profile from the
 * current service. Configurations are kept by id and version in [cache] and in the app's
 * preferences, so a profile version is fetched once.
 */
class ProfileTrackerRepository(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Loaded profile configurations by [key]. */
    val cache: MutableMap<String, Actions> = ConcurrentHashMap()

    /** The profiles [issue] names (configurations not loaded); none without a current service. */
    fun loadProfiles(issue: Issue): jt.s_2<List<Actions>> {
        val service = ServiceProvider.getCurrentService() ?: return jt.s_2.i(emptyList())
        return wt.r_2(RestRequest(service, "v1/issues/${issue.id}/analyticprofiles").get()) { json: JsonElement ->
            if (json.isJsonArray) json.asJsonArray.map { Actions.of(CustomProfiles.Parser.parse(it)) } else emptyList()
        }
    }

    /** The tracker of profile [id] at [version], its configuration taken from [cache] when there. */
    fun loadTracker(id: String, version: Int, cache: MutableMap<String, Actions>): jt.s_2<ProfileTracker> {
        val key = key(id, version)
        cache[key]?.let { return jt.s_2.i(ProfileTracker(it)) }
        preferences.getString(key, null)?.let { stored ->
            val profile = Actions.fromJson(id, version, JsonParser.parseString(stored))
            cache[key] = profile
            return jt.s_2.i(ProfileTracker(profile))
        }
        val service = ServiceProvider.getCurrentService()
            ?: return jt.Single.wrapSource(io.reactivex.Single.error(IllegalStateException("No current service")))
        val request = RestRequest(service, "v1/analyticprofiles/$id")
        request.addQueryParam("version", version.toString())
        return wt.r_2(request.get()) { json: JsonElement ->
            val profile = Actions.fromJson(id, version, json)
            cache[key] = profile
            preferences.edit().putString(key, json.toString()).apply()
            ProfileTracker(profile)
        }
    }

    private fun key(id: String, version: Int) = "$id:$version"

    private companion object {
        const val PREFERENCES = "CustomProfiles"
    }
}
