/*
 * Holds a source and target language code with value equality, so two pairs built from the same
 * codes compare and hash alike.
 */
package app.reachability

class LanguagePair(val from: String, val to: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguagePair) return false
        val pair: LanguagePair = other
        return if (from != pair.from) false else to == pair.to
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }

    /**
     * The codes "fr" and "en" give "fr-en".
     */
    override fun toString(): String {
        return "$from-$to"
    }
}
