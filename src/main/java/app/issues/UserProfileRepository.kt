/*
 * Fetches a user profile with a get-user-profile activation request. An unexpired cached response
 * is used when one is present; otherwise the request is sent and a successful reply is cached for
 * an hour. requestProfile parses the response with a caller-supplied ParamFactory.
 * fetchUserProfile builds on it and copies a changed name, photo or logon name back onto the
 * Service. A network success also updates the Service's stored account number.
 */
package app.issues

import selnevia.CcDataMapper
import selnevia.RegistrationFieldMapper
import selnevia.ParamFactory
import selnevia.UserInfoParser
import app.activation.api.ActivationRequest
import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse
import app.cache.ProfileCacheDataSource
import app.core.UserSocialProfile
import app.factories.PurchaseRestorer
import app.logging.Logger
import app.network.RequestClient
import app.storage.ServiceStore
import com.evsanor.pressreader.android.core.Service
import java.util.Date
import jt.s_2
import wt.k_2
import wt.p_2
import wt.r_2

class UserProfileRepository(val dqDataSource: PurchaseRestorer,
                            val cacheDataSource: ProfileCacheDataSource,
                            val profileMapper: UserInfoParser,
                            val sparseArrayMapper: RegistrationFieldMapper,
                            mapperUpdateCCData: CcDataMapper) {

    fun fetchUserProfile(service: Service,
                         skipCache: Boolean,
                         withAdditionalInfo: Boolean): k_2<UserSocialProfile> {
        // The lambda gets each parsed profile; the Service is saved only when at least one of the
        // three fields differs from the profile.
        return k_2(requestProfile(service, withAdditionalInfo, skipCache, profileMapper)) {
                    if (service.fullName != it.fullName
                            || service.profilePhotoUrl != it.profilePhotoUrl
                            || service.logonName != it.logonName) {
                        service.logonName = it.logonName
                        service.fullName = it.fullName
                        service.profilePhotoUrl = it.profilePhotoUrl
                        ServiceStore.save(service)
                    }
                }
    }



    fun <T> requestProfile(service: Service, withAdditionalInfo: Boolean, skipCache: Boolean, k: ParamFactory<T>): s_2<T> {
        val activation = service.activation
        // Only when withAdditionalInfo is set does the request carry the additional-info element.
        val sarg = if (withAdditionalInfo) "<get-additional-info>1</get-additional-info>" else ""
        val request = ActivationRequest(activation, "get-user-profile", sarg)
        // skipCache only skips the read; a successful network reply is still written to the cache
        // below.
        if (!skipCache) {
            val cache = cacheDataSource.cache
            val dataKey = ProfileCacheDataSource.cacheKey(request)
            // Expired entries are dropped and fetched again
            val cacheResponse: DqResponse? = cache[dataKey]?.let {
                // An entry whose expires is zero or below is kept forever; a positive expires
                // earlier than now removes the entry and falls through to the network.
                if (it.expires > 0 && it.expires < Date().time) {
                    cache.remove(dataKey)
                    null
                } else {
                    it.response
                }
            }
            if (cacheResponse != null)
                // On a hit the cached response and k go to ResponseMapCallable and no request is
                // sent.
                return p_2(ResponseMapCallable(k, cacheResponse))
        }
        // The cache write, account-number update and parsing all happen in this mapping, so they
        // run only after the request returns.
        return r_2(RequestClient.send(dqDataSource.requestHelper, request)) {
            val response = it.response
            if (response is SuccessResponse) {
                // Successful responses are cached for one hour
                val expiresAt = Date().time + 1000 * 60 * 60
                cacheDataSource.cache.put(ProfileCacheDataSource.cacheKey(request), ProfileCacheDataSource.CacheEntry(it, expiresAt))
                val document = response.xml
                val accountStatus = document.child("account-status")
                accountStatus.attributes["show-print-subscriber-phone"] == "1"
                val printSubscriberPhoneName = accountStatus.attributes["print-subscriber-phone-name"]
                // Account-number text that isn't a valid long is logged and read as 0, and that 0
                // then goes through the comparison below.
                val accountNumber : Long = try {
                    val an = document.child("account-number")
                    an.text.toLong()
                } catch (t: NumberFormatException) {
                    Logger.logError(t)
                    0
                }
                // Saved only on a change, so repeated fetches with the same number don't write to
                // ServiceStore.
                if (service.accountNumber != accountNumber) {
                    service.accountNumber = accountNumber
                    ServiceStore.save(service)
                }
                k.create(document)
            } else {
                // Any response that isn't a SuccessResponse is cast to ErrorResponse, and its
                // exception is thrown from the mapping.
                throw (response as ErrorResponse).exception
            }
        }.j(fu.a_2.c)
    }
}
