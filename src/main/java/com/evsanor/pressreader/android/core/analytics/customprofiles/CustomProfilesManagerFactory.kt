package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.content.Context

/** Builds a new [ArticleTracking] on every get(), over the context [contextProvider] gives then. */
class CustomProfilesManagerFactory(
    private val contextProvider: javax.inject.Provider<out Context>,
) : ct.d_2<ArticleTracking> {
    override fun get(): ArticleTracking = ArticleTracking(contextProvider.get())
}
