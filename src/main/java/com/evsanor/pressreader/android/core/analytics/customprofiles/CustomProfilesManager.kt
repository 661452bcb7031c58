package com.evsanor.pressreader.android.core.analytics.customprofiles

/** The custom-profile tracking of articles, issues and pages ([ArticleTracking]) under its component name. */
typealias CustomProfilesManager = ArticleTracking
