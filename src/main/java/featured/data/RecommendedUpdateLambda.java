/*
 * Runs as a suspend lambda over an i_2 value holding a PublicationsResponse: invokeSuspend
 * collects the cids of the publications, picks the current service, and rewrites the featured
 * columns of that service's newspaper rows inside one database transaction, posting the change
 * event only after the transaction is marked successful.
 */
package featured.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedEntry.PublicationEntry;
import com.evsanor.pressreader.android.v3.featured.data.model.PublicationsResponse;

import app.bus.EventBus;

import app.di4.PressReaderApp;

import app.events.FeaturedChangedEvent;

import app.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

import ju.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ku.b0_2;
import ku.v_2;

import xz.a_2;

/**
 * Marks the recommended publications of the current service as featured in the local newspapers
 * table, in the order received, and posts a {@link FeaturedChangedEvent} when that succeeds.
 */
@DebugMetadata(
        c = "com.evsanor.pressreader.android.v3.featured.data.DefaultFeaturedContentRepository$getRecommendedPublications$2",
        f = "DefaultFeaturedContentRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RecommendedUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DefaultFeaturedContentRepository repository;
    public Object input;

    public RecommendedUpdateLambda(DefaultFeaturedContentRepository repository, Continuation<? super RecommendedUpdateLambda> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        RecommendedUpdateLambda lambda = new RecommendedUpdateLambda(this.repository, (Continuation) continuation);
        lambda.input = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The payload is re-wrapped in a new i_2 and handed to a fresh lambda per call.
        return ((RecommendedUpdateLambda) (Object) create(new i_2(((i_2) arg1).b), (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(invoke);

        Object value = ((i_2) this.input).b;
        // A failed request, an i_2.a_2 payload, skips everything: no database write and no event.
        PublicationsResponse response = (PublicationsResponse) (value instanceof i_2.a_2 ? null : value);
        if (response != null) {
            List<String> cids;

            List<PublicationEntry> publications = response.getPublications();
            if (publications != null) {
                Iterable iter = publications;
                ArrayList<PublicationEntry> names = new ArrayList<>();
                for (Object element : iter) {
                    PublicationEntry p = (PublicationEntry) element;
                    // Publications without a cid are dropped, since they cannot be matched to a
                    // row.
                    if (p.getDetails().getCid() != null) {
                        names.add(p);
                    }
                }

                ArrayList<String> cidsList = new ArrayList<>(v_2.n(names));
                for (PublicationEntry it : names) {
                    String name = it.getDetails().getCid();
                    cidsList.add(name);
                }
                cids = cidsList;
            } else {
                // With no publications list cids stays null, so only the reset below runs.
                cids = null;
            }

            // When logged in, the service comes from b0_2.I over the service manager's list;
            // otherwise the default service is used.
            Service currService =
                    PressReaderApp.getInstance().getAccountManager().isLoggedIn() ?
                            b0_2.I(PressReaderApp.getInstance().getServiceManager().getServices())
                            :
                            ServiceProvider.getDefaultService();

            SQLiteDatabase db = PressReaderApp.getInstance().databaseHelper.getWritableDatabase();
            // Without a writable database nothing is changed and no event is posted.
            if (db != null) {
                try {
                    ContentValues data = new ContentValues();
                    // Resetting every row of the service first clears titles that are no longer
                    // recommended.
                    data.put("title_is_featured", 0);
                    data.put("featured_order_num", 0);
                    // This reset and the updates below share one transaction, so they commit or
                    // roll back together.
                    db.beginTransaction();
                    db.update("newspapers", data, "service_id=?", new String[]{String.valueOf(currService.id)});

                    if (cids != null) {
                        data.put("title_is_featured", 1);
                        // Order numbers start at 1 and follow the response order: cids [A, B] give
                        // A order 1 and B order 2; a cid with no row changes nothing but still
                        // uses up its number.
                        int orderNum = 1;
                        for (String cid : cids) {
                            data.put("featured_order_num", Integer.valueOf(orderNum));
                            db.update("newspapers", data, "cid=? AND service_id=?",
                                    new String[]{cid, String.valueOf(currService.id)});
                            orderNum++;
                        }
                    }
                    // Marks success so endTransaction commits; an exception before this leaves the
                    // transaction to roll back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // The error goes to a_2.a and the method returns early; finally still ends the
                    // transaction.
                    a_2.a(e);
                    // no change event when the update failed
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
                EventBus.INSTANCE.post(new FeaturedChangedEvent());
            }
        }
        return Unit.INSTANCE;
    }
}
