/*
 * Runs one of two click actions picked by the action code. 0 switches the navigation panel to page
 * view mode and posts the matching UI action. Any other code flips a publication's favorite state
 * through a subscription request that runs in the background.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import background.BackgroundSchedulers;
import mainthread.MainThreadScheduler;
import observers.ConsumerObserver;
import io.reactivex.Completable;
import app.catalog.loaders.NewspaperSubscriptionManager;
import app.ui.ViewTask;
import app.events.UiActionEvent;
import app.galsalix.NewspaperViewHolder;

public final class ModeClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ModeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) target;
                panel.setViewModeSelected(true);
                NewspaperViewNavigationPanel.postActionEvent(UiActionEvent.Action.PageView);
                break;
            case 1:
            default:
                // favorite is set from the publication's current flag before the request, so the
                // request asks for the opposite state.
                NewspaperViewHolder holder = (NewspaperViewHolder) target;
                holder.favorite = !holder.publication.isFavorite;
                NewspaperSubscriptionManager manager = new NewspaperSubscriptionManager();
                // The request runs on the io scheduler and delivers its result on the main thread.
                // Adding the observer to holder.disposables lets it be disposed along with the
                // holder's other subscriptions.
                Completable subscribeByCid =
                        manager.subscribeByCid(holder.service, holder.publication.cid, holder.favorite)
                                .subscribeOn(BackgroundSchedulers.io)
                                .observeOn(MainThreadScheduler.get());
                ConsumerObserver observer = new ConsumerObserver(new ViewTask(1, holder));
                subscribeByCid.subscribe(observer);
                holder.disposables.add(observer);
                // This runs right after subscribing, ordinarily before the background request
                // finishes.
                holder.updateFavoriteState();
                break;
        }
    }

}
