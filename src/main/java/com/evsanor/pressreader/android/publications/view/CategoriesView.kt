package com.evsanor.pressreader.android.publications.view

/** The category filter of the publications screen, which is part of [PublicationsFilterView]. */
typealias CategoriesView = PublicationsFilterView
