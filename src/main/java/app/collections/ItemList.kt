package app.collections

/** A list of parsed items, sized up front for the count the response announces. */
class ItemList<T>(initialCapacity: Int) : ArrayList<T>(initialCapacity)
