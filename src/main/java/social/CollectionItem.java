package social;

/**
 * A collection the user keeps articles in, known by its id.
 */
public class CollectionItem {
    public String id;

    public CollectionItem() {
    }

    public CollectionItem(String id) {
        this.id = id;
    }
}
