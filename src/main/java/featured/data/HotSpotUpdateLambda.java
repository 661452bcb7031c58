/*
 * Runs as a suspend lambda over an i_2 value: invoke wraps the incoming payload in a fresh
 * instance through create, and invokeSuspend turns the payload into a Result on the repository
 * before calling onComplete.
 */
package featured.data;

import app.core.Result;

import featured.model.FeaturedItem;

import java.util.List;

import ju.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stores the outcome of a hot spot featured publications request in the repository, as data or as
 * an error message, and then notifies the callback.
 */
@DebugMetadata(
        c = "com.evsanor.pressreader.android.v3.featured.data.DefaultFeaturedContentRepository$getHotSpotFeaturedPublications$2",
        f = "DefaultFeaturedContentRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HotSpotUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DefaultFeaturedContentRepository repository;
    public final Function0<Unit> onComplete;
    public Object input;

    public HotSpotUpdateLambda(
            DefaultFeaturedContentRepository repository,
            Function0<Unit> onComplete,
            Continuation<? super HotSpotUpdateLambda> continuation
    ) {
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        HotSpotUpdateLambda lambda = new HotSpotUpdateLambda(repository, onComplete, (Continuation) continuation);
        lambda.input = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A new lambda per call keeps each call's input separate; the payload b is re-wrapped in a
        // new i_2 rather than stored as passed.
        return ((HotSpotUpdateLambda) (Object) create(new i_2(((i_2) value).b), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(invoke);

        Object o = ((i_2) this.input).b;
        String message = null;
        Result<List<FeaturedItem>> result;

        // A payload that is an i_2.a_2 counts as failure; a null payload also falls to the error
        // branch.
        List<FeaturedItem> list = o instanceof i_2.a_2 ? null : (List<FeaturedItem>) o;
        if (list != null) {
            result = Result.Companion.success(this.repository.publications, list);
        } else {
            Result<List<FeaturedItem>> previous = this.repository.publications;
            Throwable error = i_2.a(o);
            if (error != null) {
                message = error.getMessage();
            }
            // The previous publications are passed along, and a missing message becomes an empty
            // string, so the stored result is never built with a null message.
            result = Result.Companion.error(previous, message == null ? "" : message, false);
        }
        // The result is stored before onComplete runs, so the callback already sees the new
        // publications.
        this.repository.publications = result;
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
