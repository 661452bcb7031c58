/*
 * Runs as a suspend lambda over an i_2 value: invoke re-wraps the payload in a fresh instance
 * through create, and invokeSuspend writes it to repository.recommendedIds.
 */
package featured.data;

import java.util.List;

import ju.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores the recommended publications in the repository, or an empty list when the request failed.
 */
@DebugMetadata(
        c = "com.evsanor.pressreader.android.v3.featured.data.DefaultFeaturedContentRepository$getRecommendedPublications$4",
        f = "DefaultFeaturedContentRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RecommendedSetLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object input;
    public final DefaultFeaturedContentRepository repository;

    public RecommendedSetLambda(DefaultFeaturedContentRepository repository, Continuation<? super RecommendedSetLambda> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        RecommendedSetLambda lambda = new RecommendedSetLambda(this.repository, (Continuation) continuation);
        lambda.input = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Each call gets its own lambda, so inputs of overlapping calls never mix.
        return ((RecommendedSetLambda) (Object) create(new i_2(((i_2) arg1).b), (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure.
        ResultKt.throwOnFailure(invoke);

        Object value = ((i_2) this.input).b;
        // A payload that is an i_2.a_2 is treated as failure; it and a null payload both become
        // EmptyList, so recommendedIds is never set to null.
        List invoke2 = (List) (value instanceof i_2.a_2 ? null : value);
        if (invoke2 == null) {
            invoke2 = EmptyList.INSTANCE;
        }
        // The payload is stored as a raw List without checking its element type.
        this.repository.recommendedIds = invoke2;
        return Unit.INSTANCE;
    }
}
