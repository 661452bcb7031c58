package items

/**
 * The paging state of a feed page being mapped: the place where the mapping of one page records
 * what it found.
 */
class LoadState
