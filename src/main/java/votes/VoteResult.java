package votes;

/**
 * The vote counts the server returned for one article, keyed by the article's headline.
 */
public final class VoteResult {
    /** The headline of the article the counts belong to. */
    public final String key;
    /** The counts, in the order the vote panel shows them. */
    public final int[] counts;

    public VoteResult(String key, int[] counts) {
        this.key = key;
        this.counts = counts;
    }
}
