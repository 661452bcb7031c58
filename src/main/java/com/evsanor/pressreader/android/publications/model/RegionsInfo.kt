package com.evsanor.pressreader.android.publications.model

/** The regions of a country offered as filters, under a title (the country or parent region). */
class RegionsInfo(val title: String, val regions: List<Region>)
