// Stands for the project's home-feed loading row: the placeholder item at the end of a feed that is still loading.
package fo;

public final class LoadingItem implements Item {
}
