package functional;

/**
 * Maps three arguments of types T1 to T3 to one R.
 */
public interface TriFunction<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
