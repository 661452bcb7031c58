package app.library2;

import kotlin.jvm.functions.Function1;

/**
 * Maps a library item to its content source.
 */
public interface ContentFunction extends Function1<Object, ju.h_2> {
}
