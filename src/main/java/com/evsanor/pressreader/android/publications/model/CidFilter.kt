package com.evsanor.pressreader.android.publications.model

/** Which publications a hub section may list: all of them, or only the given cids. */
sealed class CidFilter {
    object All : CidFilter()

    data class Only(val cids: List<String>) : CidFilter()
}
