package app.feed;

/** A function that gives, for a value, a Maybe of its result; ResultCastFunction applies it. */
public interface MaybeFunction extends functions.Function1<Object, reactive.Maybe> {
}
