/*
 * Keeps the state of a suspended getHotSpotFeaturedPublications call so that the call can be
 * resumed where it stopped.
 */
package featured.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;

/**
 * Continuation of {@link DefaultFeaturedContentRepository#getHotSpotFeaturedPublications}.
 */
@DebugMetadata(
        c = "com.evsanor.pressreader.android.v3.featured.data.DefaultFeaturedContentRepository",
        f = "DefaultFeaturedContentRepository.kt",
        l = {64},
        m = "getHotSpotFeaturedPublications"
)
public final class GetHotSpotFeaturedPublicationsContinuation extends ContinuationImpl {

    public Object result;
    // Label of the resume point; its sign bit marks a resumption.
    public int resumeState;
    public final DefaultFeaturedContentRepository repository;
    public DefaultFeaturedContentRepository repositoryCopy;
    public Function0 callback;

    public GetHotSpotFeaturedPublicationsContinuation(
            DefaultFeaturedContentRepository repository,
            Continuation<? super GetHotSpotFeaturedPublicationsContinuation> continuation
    ) {
        super((Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells the repository method it is being resumed with this
        // continuation, so it continues from the saved state rather than wrapping it in a new one.
        this.resumeState |= Integer.MIN_VALUE;
        return repository.getHotSpotFeaturedPublications(null, this);
    }
}
