package app.di3;

import io.reactivex.SingleSource;

/**
 * A function that gives, for a value, the source (a SingleSource) that loads what follows from it; the
 * source mappers apply it.
 */
public interface SourceFunction extends wu.l_2<Object, SingleSource> {
}
