/*
 * Loads the subscription plans a service offers and stores the returned object per service id.
 * getSubscriptions sends a get-subscriptions-list request, optionally carrying a promo code, and
 * maps each child of the reply into a Subscription. getCachedSubscriptions first consults
 * SubscriptionCache and otherwise starts a new load, optionally after a trial-eligibility check
 * that supplies the promo code. The cache entry is written as soon as that object is built, and a
 * TaskConsumer attached to the chain removes the entry again.
 */
package app.issues

import selnevia.SubscriptionsMapper
import app.activation.api.ActivationRequest
import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse
import app.cache.SubscriptionCache
import app.catalog.loaders.TrialEligibilityService
import app.factories.PurchaseRequestHolder
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.registration.PromoCampaign
import com.evsanor.pressreader.android.registration.Subscription

class SubscriptionsRepository(val dqDataSource: PurchaseRequestHolder,
                                       val cacheDataSource: SubscriptionCache,
                                       val trialEligibilityService: TrialEligibilityService,
                                       val mapper: SubscriptionsMapper,
                                       val appConfiguration: AppConfiguration) {

    fun getSubscriptions(service: Service, promoCode: String?): jt.s_2<List<Subscription>> {
        // When subscriptions are turned off in the configuration no request is made and an empty
        // list is wrapped by jt.s_2.i instead.
        if (appConfiguration.subscriptionsConfig.enabled) {
            // A null or empty promo code leaves the request body empty.
            val promoCodeXML = if (promoCode != null && promoCode.isNotEmpty()) "<promocode>$promoCode</promocode>" else ""
            val activationRequest = ActivationRequest(service.getEndpoint(), "get-subscriptions-list", promoCodeXML)
            // Every child element of the reply's root becomes one Subscription; flag fields are
            // true only when their text is exactly "1", and other fields keep the text unchanged.
            return wt.r_2(dqDataSource.requestHelper.send(activationRequest)) { dqResponse: DqResponse ->
                when (val response = dqResponse.response) {
                    is SuccessResponse -> ku.b0_2.g0(response.xml.children.map { subscriptionNode ->
                        val subscription = Subscription()
                        subscription.productId = subscriptionNode.getChild("product-id").value
                        subscription.name = subscriptionNode.getChild("subscription-name").value
                        subscription.price = subscriptionNode.getChild("price").value
                        subscription.additionalIssuePrice = subscriptionNode.getChild("additional-issue-price").value
                        subscription.issueBalance = subscriptionNode.getChild("issue-balance").value
                        subscription.maxMonitoringAlerts = subscriptionNode.getChild("max-monitoring-alerts").value
                        subscription.backIssues = subscriptionNode.getChild("back-issues").value
                        subscription.maxAutoDownloads = subscriptionNode.getChild("max-auto-downloads").value
                        subscription.readingMapOption = subscriptionNode.getChild("reading-map-option").value
                        subscription.isRenewed = subscriptionNode.getChild("is-renewed").value == "1"
                        subscription.isPrintSubscription = subscriptionNode.getChild("is-print-subscription").value == "1"
                        subscription.isFeatured = subscriptionNode.getChild("is-featured").value == "1"
                        subscription.isPopular = subscriptionNode.getChild("is-popular").value == "1"

                        // promo-info is optional, so its presence is checked in childrenByName
                        // first; its duration attribute is parsed with toInt and throws
                        // NumberFormatException when not numeric.
                        if (subscriptionNode.childrenByName.containsKey("promo-info")) {
                            val promoInfo = subscriptionNode.getChild("promo-info")
                            val campaign = PromoCampaign()
                            campaign.duration = promoInfo.getAttribute("duration").toInt()
                            campaign.productId = promoInfo.getAttribute("product-id")
                            campaign.price = promoInfo.getAttribute("price")
                            subscription.promoCampaign = campaign
                        }

                        return@map subscription
                    })
                    else -> throw (response as ErrorResponse).exception
                }
            }.j(fu.a_2.c)
        } else {
            return jt.s_2.i(listOf<Subscription>())
        }
    }

    fun getCachedSubscriptions(service: Service, forceRefresh: Boolean): jt.s_2<List<Subscription>> {
        // A cached entry is returned unless forceRefresh is set. Otherwise, with skipCheck the
        // list is loaded without a promo code; else the eligibility check runs first and its promo
        // code is used only when eligible is true. The apply block stores only the newly built
        // object under service.id, replacing any older entry, and the TaskConsumer of kind 0 just
        // invokes its lambda, which removes the service from the cache.
        return cacheDataSource.cache[service.id]?.let { cache -> if (forceRefresh) null else cache }
                ?: (if (appConfiguration.trialConfig.skipCheck) getSubscriptions(service, null) else wt.a_2(wt.i_2(wt.m_2(trialEligibilityService.checkEligibility(service)) { response: TrialEligibilityResponse -> getSubscriptions(service, if (response.eligible) response.promoCode else null) }, TaskConsumer(0) { _: Throwable -> cacheDataSource.remove(service) }))).apply { cacheDataSource.cache[service.id] = this }
    }
}
