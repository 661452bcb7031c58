package app.feed;

import kotlin.jvm.functions.Function1;

/** A function that gives, for a value, a Maybe of its result; ResultCastFunction applies it. */
public interface MaybeFunction extends Function1<Object, reactive.Maybe> {
}
