/*
 * Runs as a suspend lambda over a FeaturedResponse: invoke copies the response into a fresh
 * instance via create, and invokeSuspend filters and maps its entries, writes a value derived from
 * the items to repository.updates and returns the whole mapped list.
 */
package featured.data;

import featured.model.FeaturedFile;
import featured.model.FeaturedItem;
import featured.remote.FeaturedResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ku.u_2;
import ku.v_2;
import ku.y_2;

import ox.r_2;

import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedEntry;

/**
 * Keeps the featured entries that are not issues or whose issue has at least one PDF file, maps
 * them to their items and stores the issue infos among those items in the repository.
 */
@DebugMetadata(
        c = "com.evsanor.pressreader.android.v3.featured.data.DefaultFeaturedContentRepository$getHotSpotFeaturedPublications$5",
        f = "DefaultFeaturedContentRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class PdfFilterLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DefaultFeaturedContentRepository repository;
    public Object input;

    public PdfFilterLambda(DefaultFeaturedContentRepository repository, Continuation<? super PdfFilterLambda> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        PdfFilterLambda lambda = new PdfFilterLambda(this.repository, (Continuation) continuation);
        lambda.input = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 must be a FeaturedResponse; any other type fails with a ClassCastException.
        return ((PdfFilterLambda) (Object) create((FeaturedResponse) arg1, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(invoke);

        FeaturedResponse featuredList = (FeaturedResponse) this.input;

        ArrayList arrayList;
        Object itemList = null;
        // Null entries yield an empty item list rather than an exception.
        List<FeaturedEntry> entryList = featuredList.getEntries();
        if (entryList != null) {
            ArrayList<FeaturedEntry> list = new ArrayList<>();
            for (Object element : entryList) {
                FeaturedEntry e = (FeaturedEntry) element;
                // Only issue entries are checked; every other entry is kept as it is.
                if (e instanceof FeaturedEntry.IssueEntry) {
                    var model = ((FeaturedEntry.IssueEntry) e).getContent();
                    List<FeaturedFile> files = model.getFiles();
                    // An issue with no file list, or an empty one, is dropped.
                    if (files == null) {
                        continue;
                    }
                    Collection collection = files;
                    if ((collection instanceof Collection && collection.isEmpty())) {
                        continue;
                    }
                    // Counts files for which r_2.j(mimeType, "application/pdf", false) is true;
                    // for example two files of which one passes give 1 and keep the issue, while
                    // none passing gives 0 and drops it.
                    int pdfCount = 0;
                    for (Object it : files) {
                        FeaturedFile file = (FeaturedFile) it;
                        if (r_2.j(file.getMimeType(), "application/pdf", false)) {
                            pdfCount += 1;
                            // Only reached if the count wraps past Integer.MAX_VALUE; it then
                            // calls u_2.l and throws.
                            if (pdfCount < 0) {
                                u_2.l();
                                throw null;
                            }
                        }
                    }

                    if (pdfCount <= 0) {
                        continue;
                    }
                }
                list.add(e);
            }
            // One item per kept entry, in entry order, taken from each entry's getItem.
            ArrayList<Object> collection2 = new ArrayList<>(v_2.n(list));
            itemList = collection2;
            for (FeaturedEntry featuredEntry : list) {
                collection2.add(featuredEntry.getItem());
            }
        }

        // Also covers the null-entries case, so the later steps always get an Iterable.
        if (itemList == null) {
            itemList = EmptyList.INSTANCE;
        }

        arrayList = y_2.x((Iterable) itemList, FeaturedItem.IssueInfo.class);

        // The stored value is derived from the items, while the list returned below still holds
        // items of every kind.
        this.repository.updates = arrayList;
        return itemList;
    }
}
