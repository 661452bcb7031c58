// Stands for the project's home-feed item: anything a feed list shows in a row.
package fo;

public interface Item {
    /** The feed page token the row was loaded with, or null when it carries none. */
    default String getToken() {
        return null;
    }
}
