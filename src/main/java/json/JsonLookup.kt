package json

/**
 * Reads typed members out of parsed JSON objects.
 */
interface JsonLookup
