package app.feed;

/** A function that turns a loaded value into the list of feed rows; ListCastFunction applies it. */
public interface ItemsListFunction extends functions.Function1<Object, java.util.List> {
}
