package app.publications.browse

import viewflow.ViewFlowBlock

/** The item a row of the search results holds. */
internal val ViewFlowBlock.item: Any?
    get() = block
