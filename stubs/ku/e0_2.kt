// Stands for Kotlin's empty list (kotlin.collections.EmptyList): b = the instance.
package ku

object e0_2 {
    @JvmField
    val b: List<Nothing> = emptyList()
}
