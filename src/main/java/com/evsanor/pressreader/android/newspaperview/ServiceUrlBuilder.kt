/*
 * Fills the reading settings' URL template, putting values for {account_id} and {activation_id}
 * from a service into TemplateUtils.replaceTags. When accountId is 0, the account tag takes the
 * activation id instead, so both tags can carry the same value.
 */
package com.evsanor.pressreader.android.newspaperview

import com.evsanor.pressreader.android.core.Service
import app.startup.AppConfiguration
import text.TemplateUtils

class ServiceUrlBuilder(val readingSettings: AppConfiguration.ReadingSettings) {

    fun buildUrl(service: Service): String {
        return TemplateUtils.replaceTags(readingSettings.urlTemplate, mapOf(
                AD_ACCOUNT_ID_TAG to (if (service.accountId != 0L) service.accountId.toString() else service.getActivationId()),
                AD_ACTIVATION_ID_TAG to service.getActivationId()
        ))
    }

    companion object {
        private const val AD_ACCOUNT_ID_TAG = "{account_id}"
        private const val AD_ACTIVATION_ID_TAG = "{activation_id}"
    }
}
