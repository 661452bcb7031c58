package core

/** A publication of the catalog, as the onboarding screen lists it. */
typealias Issue = com.evsanor.pressreader.android.core.catalog.Issue
