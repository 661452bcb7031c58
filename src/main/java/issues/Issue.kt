package issues

/**
 * An issue of the user's library, as the reader's navigation panel shows it.
 */
open class Issue : library.Issue()
