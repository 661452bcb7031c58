/*
 * Prepends a batch of items to the owner's items list, so owner.items already holds it when the
 * same batch is passed to onDataReady and returned.
 */
package app.feed

import items.Item

class FlowBlocksAppender(private val owner: PagedFeedSource) : (List<Item>) -> List<Item> {

    override fun invoke(flowBlocks: List<Item>): List<Item> {
        owner.items.addAll(0, flowBlocks)
        owner.onDataReady(flowBlocks)
        return flowBlocks
    }
}
