package app.library2;

/**
 * Maps a library group to its content source.
 */
public interface GroupFunction extends wu.Function1<Object, ju.h_2> {
}
