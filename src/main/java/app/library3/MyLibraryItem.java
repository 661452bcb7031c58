package app.library3;

/**
 * An item of the user's library as the library screens see it.
 */
public abstract class MyLibraryItem extends mylibrary.MyLibraryItem {
}
