package text

/** Fills the `{tag}` placeholders of URL and text templates. */
object TemplateUtils {

    /**
     * The [template] with every occurrence of each key of [tags] replaced by its value; a null
     * value removes the tag. A null template gives an empty string.
     */
    @JvmStatic
    fun replaceTags(template: String?, tags: Map<String, String?>): String {
        var result = template ?: return ""
        for ((tag, value) in tags) {
            result = result.replace(tag, value ?: "")
        }
        return result
    }
}
