package app.di3;

import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

/**
 * A function that gives, for a value, the source (a SingleSource) that loads what follows from it; the
 * source mappers apply it.
 */
public interface SourceFunction extends Function1<Object, SingleSource> {
}
