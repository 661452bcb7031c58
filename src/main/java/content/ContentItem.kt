package content

/**
 * A piece of content that the viewer shows once it is loaded.
 */
interface ContentItem
