// Stands for the project's collection event, posted on the event bus when collections change.
package lo;

public final class CollectionEvent {
    /** What changed, e.g. 1 for a created collection and 5 for a checked one. */
    public final int type;

    public CollectionEvent(int type) {
        this.type = type;
    }
}
