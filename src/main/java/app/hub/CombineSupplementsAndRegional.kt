/*
 * Pairs a supplement list and a regional list in that order, without copying or filtering;
 * ApplyLoadedPair takes apart this same shape.
 */
package app.hub

object CombineSupplementsAndRegional : (List<SupplementTag>, List<RegionalTag>) -> Pair<List<SupplementTag>, List<RegionalTag>> {
    override fun invoke(supplements: List<SupplementTag>, regional: List<RegionalTag>): Pair<List<SupplementTag>, List<RegionalTag>> {
       return Pair(supplements, regional)
    }
}
