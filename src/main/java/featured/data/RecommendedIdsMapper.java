/*
 * Runs as a suspend lambda over a PublicationsResponse: invoke copies the response into a fresh
 * instance via create, and invokeSuspend maps each publication to its issue info without touching
 * any repository.
 */
package featured.data;

import java.util.ArrayList;
import java.util.List;

import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedEntry.PublicationEntry;
import com.evsanor.pressreader.android.v3.featured.data.model.PublicationsResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ku.v_2;

/**
 * Maps the recommended publications to their issue infos, or to an empty list when there are none.
 */
@DebugMetadata(
        c = "com.evsanor.pressreader.android.v3.featured.data.DefaultFeaturedContentRepository$getRecommendedPublications$3",
        f = "DefaultFeaturedContentRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RecommendedIdsMapper extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object input;

    // Always throws, so this constructor never yields an instance; create builds copies through
    // the two-argument one.
    public RecommendedIdsMapper() {
        super(0);
        throw null;
    }

    public RecommendedIdsMapper(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Arity 2 matches invoke taking the response and the continuation.
        RecommendedIdsMapper mapper = new RecommendedIdsMapper(2, continuation);
        mapper.input = value;
        return (Continuation<Unit>) (Continuation) mapper;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 must be a PublicationsResponse, else the cast fails.
        return ((RecommendedIdsMapper) (Object) create((PublicationsResponse) arg1, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(invoke);
        PublicationsResponse contentList = (PublicationsResponse) this.input;
        Object issueInfo = null;
        List<PublicationEntry> publications = contentList.getPublications();
        if (publications != null) {
            // One issue info per publication, in order and without filtering; three publications
            // give a three-element list, even if some issue infos are null.
            ArrayList<Object> mapped = new ArrayList<>(v_2.n(publications));
            issueInfo = mapped;
            for (PublicationEntry entry : publications) {
                mapped.add(entry.getDetails().getIssueInfo());
            }
        }
        // A null publications list returns the shared EmptyList instead of null.
        return issueInfo == null ? EmptyList.INSTANCE : issueInfo;
    }
}
