/*
 * Shows a gifted-issue campaign screen. onCreateView inflates the layout and calls loadPromoBlock
 * for the "id" argument; its result goes to SwitchConsumerFunction kind 0, which fills the views
 * and calls loadCampaignIssue to claim the gift, after which ShowCampaignRunnable opens the issue.
 * A connectivity subscription calls loadPromoBlock again when it reports true and no issue is
 * loaded yet. onDestroyView disposes the latest request and the connectivity subscription.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.catalog.loaders.CampaignLoader;
import app.catalog.loaders.GiftAllocation;
import app.catalog.loaders.JsonResponseMapper;
import app.core.NetworkUtils;
import app.library2.OpenNewspaperHelper;

import com.guardian.editions.R;

import com.evsanor.pressreader.android.core.net.RestRequest;

import disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import helpers.DisposableUtils;

import internal.NullChecks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import mainthread.MainThreadScheduler;

import app.gifts.GiftData;

import observers.CallbackSubscriber;
import observers.ConsumerObserver;
import observers.ErrorConsumerObserver;

import operators.DelayedSingle;
import operators.MappedSingle;
import operators.OperationRequest;

import reactive.Completable;
import reactive.Scheduler;
import reactive.Single;

import requests.CampaignRequest;

import schedulers.Schedulers;

import services.ServiceProvider;

import brivatia.BaseFragment2;

public class GiftedIssueCampaignFragment extends BaseFragment2 {
    public final static int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public View rootView;
    public View customShadow;
    public ImageView customLogo;
    public View progressView;
    public ImageView imageBackground;
    public Button openButton;
    public TextView customText1;
    public TextView customText2;
    public TextView disclaimerView;

    public GiftData issue;
    /**
     * Holds whichever request started last: first the promo-block observer, then the allocation
     * observer once loadCampaignIssue runs; onDestroyView disposes it.
     */
    public AtomicReference pendingDisposable;
    /**
     * Once set, repeat calls to loadCampaignIssue return at once; volatile makes the write visible
     * across threads.
     */
    public volatile boolean loading = false;
    /**
     * Collects the config-update subscriptions that SwitchConsumerFunction adds for the screen's
     * values and background image.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public qt.CallbackSubscriber promoDisposable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gifted_issue_campaign, container, false);
        // setOnClickListener also makes the root clickable, so it consumes taps on its empty
        // areas.
        rootView.setOnClickListener(new EmptyClickListener());
        progressView = rootView.findViewById(R.id.progress);
        customLogo = (ImageView) rootView.findViewById(R.id.customLogo);
        openButton = (Button) rootView.findViewById(R.id.open_button);
        openButton.setOnClickListener(new ViewClickListener(0, this));
        openButton.setEnabled(false);
        openButton.setAlpha(0.5f);

        customShadow = rootView.findViewById(R.id.customShadow);
        imageBackground = (ImageView) rootView.findViewById(R.id.imageBackground);
        customText1 = (TextView) rootView.findViewById(R.id.userCustom1);
        customText2 = (TextView) rootView.findViewById(R.id.userCustom2);
        disclaimerView = (TextView) rootView.findViewById(R.id.disclaimer);

        // Connectivity values go to SwitchConsumer kind 0, which reloads the promo block only for
        // true while issue is still null.
        promoDisposable = NetworkUtils.subscribeToConnectivity(new SwitchConsumer(0, this));
        loadPromoBlock();

        return rootView;
    }

    /**
     * Shows the progress view and starts loading campaign data; success goes to
     * SwitchConsumerFunction kind 0 and errors to ErrorConsumer kind 0, both delivered on the main
     * thread because they touch views.
     */
    public final void loadPromoBlock() {
        progressView.setVisibility(View.VISIBLE);

        // giftId must be non-null, since equals is called on it below.
        final String giftId = getArgs().getString("id");

        Single single;

        // Id "-1" is served by the local loader instead of the REST endpoint
        if (giftId.equals("-1")) {
            // Local path: CampaignLoader runs through DelayedSingle on the computation scheduler
            // and is also subscribed there, keeping it off the main thread.
            OperationRequest request = new OperationRequest<>(new CampaignLoader());
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.COMPUTATION;
            NullChecks.requireNonNull(unit, "unit is null");
            NullChecks.requireNonNull(scheduler, "scheduler is null");
            single = new DelayedSingle<>(request, unit, scheduler).subscribeOn(scheduler);
        } else {
            // Remote path: for id 17 the request path is v1/gifts/campaigns/17/promoblock, and
            // JsonResponseMapper maps the response.
            single = new MappedSingle<>(new RestRequest(ServiceProvider.current(), "v1/gifts/campaigns/" + giftId + "/promoblock").execute(), new JsonResponseMapper());
        }

        Single observer = single.observeOn(MainThreadScheduler.get());
        ErrorConsumerObserver resultObserver = new ErrorConsumerObserver<>(new SwitchConsumerFunction(0, this), new ErrorConsumer(0, this));
        observer.subscribe(resultObserver);
        this.pendingDisposable = resultObserver;
    }

    /**
     * Claims the gift from issue.campaignId and issue.gift.title via CampaignRequest; completion
     * runs ShowCampaignRunnable and errors go to ConnectionErrorConsumer. issue must be set first,
     * which SwitchConsumerFunction does before calling here.
     */
    public final void loadCampaignIssue() {
        if (loading) {
            return;
        }

        loading = true;
        GiftData issue = this.issue;
        Completable completable = new CampaignRequest<>(getActivity()).apply(GiftAllocation.allocateGift(issue.campaignId, issue.gift.title));
        ConsumerObserver observer = new ConsumerObserver(new ShowCampaignRunnable(this), new ConnectionErrorConsumer(0, this));
        completable.subscribe(observer);
        this.pendingDisposable = observer;
    }

    /**
     * Cancels OpenNewspaperHelper requests and disposes the pending request and connectivity
     * subscription, each skipped when null, before the base class tears down.
     */
    @Override
    public final void onDestroyView() {
        OpenNewspaperHelper.cancelRequests();

        if (pendingDisposable != null) {
            ((Disposable) pendingDisposable).dispose();
        }
        if (promoDisposable != null) {
            DisposableUtils.dispose(promoDisposable);
        }

        super.onDestroyView();
    }
}
