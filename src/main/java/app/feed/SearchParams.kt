/*
 * HashMap subclass from string keys to nullable string values, used as the type of extra request
 * parameters.
 */
package app.feed

class SearchParams: HashMap<String, String?>()
