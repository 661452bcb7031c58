package templates

/** The text with every key of values replaced by its value, keys taken in the map's order. */
fun String.substitute(values: Map<String, String?>): String {
    var result = this
    for ((key, value) in values) {
        result = result.replace(key, value ?: "")
    }
    return result
}
