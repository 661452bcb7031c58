package com.evsanor.pressreader.android.publications.model

/** The sections a publications hub shows, in order. */
class PubHubConfiguration(val items: List<Section>) {

    companion object {
        private val default = PubHubConfiguration(
            listOf(
                Section(Type.Featured),
                Section(Type.TopNewspapers, Section.Sort.Rate, CidFilter.All, promoteLocals = true),
                Section(Type.TopMagazines, Section.Sort.Rate, CidFilter.All, promoteLocals = true),
                Section(Type.Categories, Section.Sort.Rate),
                Section(Type.Countries, Section.Sort.Title),
                Section(Type.Languages, Section.Sort.Title),
            )
        )

        /** The home of OEM builds: every publication of the service, newest first. */
        @JvmField
        val oem_home = PubHubConfiguration(listOf(Section(Type.All, Section.Sort.Date, CidFilter.All)))

        @JvmStatic
        fun getPubHubConfiguration(): PubHubConfiguration = default

        /** Whether sections of [type] bring local titles to the front. */
        @JvmStatic
        fun isPromoteLocals(type: Type): Boolean =
            default.items.any { it.type == type && it.promoteLocals }
    }
}
