package com.evsanor.pressreader.android.core.catalog

/** Shorthands for the filters lists start from. */
object NewspaperFilters {

    @JvmStatic
    fun createDefault(): NewspaperFilter = FilterFactory.createDefault()
}
