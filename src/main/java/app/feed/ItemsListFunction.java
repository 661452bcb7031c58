package app.feed;

import kotlin.jvm.functions.Function1;

/** A function that turns a loaded value into the list of feed rows; ListCastFunction applies it. */
public interface ItemsListFunction extends Function1<Object, java.util.List> {
}
