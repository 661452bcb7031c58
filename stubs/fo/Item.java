// Stands for the project's home-feed item: anything a feed list shows in a row.
package fo;

public interface Item {
    /** The feed page token the row was loaded with, or null when it carries none. */
    default String getToken() {
        return null;
    }

    /** The row's stable id; RecyclerView's NO_ID (-1) for rows that have none. */
    default long getItemId() {
        return -1L;
    }

    /** The view type that shows the row; 0 unless the row says otherwise. */
    default int getType() {
        return 0;
    }
}
