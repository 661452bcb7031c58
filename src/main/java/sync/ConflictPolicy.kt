package sync

/** How a conflict handler settles a local change that meets a different copy from the server. */
enum class ConflictPolicy {
    /** Both sides are kept: the changes are merged into one copy. */
    Merge,
}
