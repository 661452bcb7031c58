/*
 * Holds the billing facade and the trial eligibility service; PurchaseMapper loads SKU details
 * through the billing facade.
 */
package app.homefeed2

import app.billing.BillingService
import app.catalog.loaders.TrialEligibilityService

class TrialEligibilityRepository (val billingServiceFacade: BillingService,
                                  val trialEligibilityService: TrialEligibilityService)
