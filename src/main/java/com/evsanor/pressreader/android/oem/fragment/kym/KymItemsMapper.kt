package com.evsanor.pressreader.android.oem.fragment.kym

import app.catalog3.CatalogLoader
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Goes on from the issues a local (kiosk) service found on the device: kind 2 fetches the
 * latest issues of the catalog with those issues as the known ones.
 */
class KymItemsMapper(
    @JvmField val kind: Int,
    @JvmField val loader: CatalogLoader,
) : (List<Issue>) -> jt.s_2<List<Issue>> {

    override fun invoke(issues: List<Issue>): jt.s_2<List<Issue>> = when (kind) {
        2 -> loader.fetchLatestIssues(issues)
        else -> jt.s_2.i(issues)
    }
}
