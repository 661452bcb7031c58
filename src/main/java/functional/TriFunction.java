package functional;

/**
 * Takes three arguments of types T1 to T3 and returns nothing; as an RxJava Function3 it answers
 * Unit, so it can be handed where a page callback is expected.
 */
public interface TriFunction<T1, T2, T3> extends mt.f_2<T1, T2, T3, kotlin.Unit> {
    @Override
    kotlin.Unit apply(T1 t1, T2 t2, T3 t3);

    @Override
    default kotlin.Unit a(T1 t1, T2 t2, T3 t3) {
        return apply(t1, t2, t3);
    }
}
