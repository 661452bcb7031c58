/*
 * Value holder for a tag with an integer id, a name and a weight, compared by value.
 */
package app.article

data class Tag(val id: Int, val name: String, val weight: Double)
