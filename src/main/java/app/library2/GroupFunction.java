package app.library2;

import kotlin.jvm.functions.Function1;

/**
 * Maps a library group to its content source.
 */
public interface GroupFunction extends Function1<Object, ju.h_2> {
}
