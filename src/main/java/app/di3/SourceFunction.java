package app.di3;

/**
 * A function that gives, for a value, the source (a jt.w_2) that loads what follows from it; the
 * source mappers apply it.
 */
public interface SourceFunction extends wu.l_2<Object, jt.w_2> {
}
