// kotlinx.coroutines' ScopeCoroutine (kotlinx.coroutines.internal.ScopeCoroutine) under its hidden name
package vx;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

public class z_2<T> extends ScopeCoroutine<T> {
    public z_2(Continuation<? super T> uCont, CoroutineContext context) {
        super(context, uCont);
    }
}
