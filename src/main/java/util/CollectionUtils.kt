package util

object CollectionUtils {

    /** The first element, or null for a null or empty collection. */
    @JvmStatic
    fun <T> firstOrNull(items: Collection<T>?): T? = items?.firstOrNull()
}
