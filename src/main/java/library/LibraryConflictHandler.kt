package library

import sync.ConflictHandler
import sync.ConflictPolicy

/** The conflict handler for the user's library items. */
class LibraryConflictHandler(policy: ConflictPolicy) : ConflictHandler(policy)
