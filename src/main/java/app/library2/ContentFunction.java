package app.library2;

/**
 * Maps a library item to its content source.
 */
public interface ContentFunction extends wu.Function1<Object, ju.h_2> {
}
