package app.feed

/**
 * One row of a feed that the feed sources load and merge.
 */
interface Item : feeditems.Item
