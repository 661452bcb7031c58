package app.catalog3

/**
 * Collection events of an open CollectionPickerDialog (any kind but 0): a type-4 event closes the
 * dialog and hands the chosen collection to the callback's fragment. Kind 0 handles a catalog load
 * failure of a CatalogLoader instead, as [ActionConsumer] does.
 */
class CollectionEventConsumer(kind: Int, target: Any) : mt.e_2<Any?> by ActionConsumer(kind, target)
