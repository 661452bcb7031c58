/*
 * Fills the campaign screen when its promo data arrives. For the fragment, accept stores the
 * GiftData, cancels any task registered under the campaign id, hides progress and starts the gift
 * claim, then applies colors, background image, texts and button state, and finally shows the
 * all-issues-claimed dialog when status is not 40 or nothing remains. Config-driven subscriptions
 * are collected in the fragment's disposables.
 */
package app.callbacks;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.article.IssuePage;
import app.di4.ServiceLocator;
import app.pageslider.PdfThumbnailLoader;

import com.google.gson.JsonElement;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.pageslider.PageSliderModel;

import disposables.CompositeDisposable;

import functional.Function;
import functional.ThrowingConsumer;

import internal.DefaultCallbacks;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import mainthread.MainThreadScheduler;

import app.gifts.ConfigProvider;
import app.gifts.GiftData;

import observers.CallbackSubscriber;

import operators.SingleWrapper;

import reactive.Maybe;
import reactive.Observable;

import tasks.TaskRegistry;
import tasks.Tasks;

/**
 * This class works both as a consumer and as a function. As a consumer, kind 0 applies loaded
 * GiftData to the campaign fragment, and any other kind writes JSON to the collections cache file.
 * As a function, kinds 0 and 1 invoke the target Function1 and cast the result to List or
 * Maybe. Other kinds build a thumbnail loader for a page.
 */
public final class SwitchConsumerFunction implements ThrowingConsumer, Function {
    /**
     * accept and apply read kind separately, so one instance's kind means different things in
     * each: kind 1 writes the cache file in accept but casts to Maybe in apply.
     */
    public final int kind;
    public final Object target;

    public SwitchConsumerFunction(int kindCode, Object targetObject) {
        this.kind = kindCode;
        this.target = targetObject;
    }

    @Override
    public void accept(Object value) throws IOException {
        // Zero serves both as ValueConsumer's kind and as View.VISIBLE for the open button below.
        int i = 0;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) target;
                fragment.issue = (GiftData) value;
                String campaignId = fragment.issue.campaignId;
                // Any task registered under this campaign id in the shared Tasks.tasks map is
                // cancelled before the claim starts.
                HashMap<String, TaskRegistry.Cancellable> hashMap = Tasks.tasks;
                if (hashMap.containsKey(campaignId)) {
                    hashMap.get(campaignId).cancel();
                }
                fragment.progressView.setVisibility(View.GONE);
                fragment.loadCampaignIssue();
                // ValueConsumer kind 0 gets each config value on the main thread, with the default
                // missing-error handler and empty completion action.
                Observable configUpdates = ConfigProvider.observe().observeOn(MainThreadScheduler.get());
                ValueConsumer valueConsumer = new ValueConsumer(i, fragment);
                DefaultCallbacks.MissingErrorHandler errorHandler = DefaultCallbacks.MISSING_ERROR_HANDLER;
                DefaultCallbacks.EmptyAction fallback = DefaultCallbacks.EMPTY_ACTION;
                CallbackSubscriber callbackSubscriber = new CallbackSubscriber<>(valueConsumer, errorHandler, fallback);
                configUpdates.subscribe(callbackSubscriber);
                CompositeDisposable compositeDisposable = fragment.disposables;
                compositeDisposable.add(callbackSubscriber);
                GiftData giftData = fragment.issue;
                boolean isEmpty = TextUtils.isEmpty(giftData.backgroundColor);
                // -16777216 is 0xFF000000, opaque black, used when backgroundColor is empty;
                // OR-ing it forces full alpha, so #80336699 draws as 0xFF336699. parseColor throws
                // IllegalArgumentException for strings it cannot read.
                int color = -16777216;
                if (!isEmpty) {
                    color = -16777216 | Color.parseColor(giftData.backgroundColor);
                }
                fragment.rootView.setBackgroundColor(color);
                // The shadow fades from the same color with alpha cleared, for example 0x00336699,
                // at the top to the opaque color at the bottom.
                fragment.customShadow.setBackground(new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color & 16777215, color}));
                // With no image URL the view is hidden; otherwise LoadImageConsumer runs on each
                // config value so relative URLs use the current base URL.
                if (TextUtils.isEmpty(giftData.imageUrl)) {
                    fragment.imageBackground.setVisibility(View.GONE);
                } else {
                    fragment.imageBackground.setVisibility(View.VISIBLE);
                    Observable imageConfigUpdates = ConfigProvider.observe().observeOn(MainThreadScheduler.get());
                    LoadImageConsumer loadImageConsumer = new LoadImageConsumer(fragment, giftData);
                    CallbackSubscriber imageCallbackSubscriber = new CallbackSubscriber<>(loadImageConsumer, errorHandler, fallback);
                    imageConfigUpdates.subscribe(imageCallbackSubscriber);
                    compositeDisposable.add(imageCallbackSubscriber);
                }
                fragment.customText1.setTextColor(giftData.textColor);
                fragment.customText2.setTextColor(giftData.textColor);
                fragment.disclaimerView.setTextColor(giftData.textColor);
                fragment.customText1.setText(giftData.title);
                String subtitle = giftData.subtitle;
                if (!TextUtils.isEmpty(subtitle)) {
                    fragment.customText2.setText(subtitle);
                } else {
                    fragment.customText2.setVisibility(View.GONE);
                }
                // Status 40 shows the open button (0 is View.VISIBLE); any other status hides it
                // (8 is View.GONE).
                fragment.openButton.setVisibility(giftData.status != 40 ? 8 : i);
                // An empty buttonColor falls back to the pressreader_main_green resource;
                // otherwise parseColor must accept the string.
                fragment.openButton.setBackgroundColor(TextUtils.isEmpty(giftData.buttonColor)
                        ? fragment.getResources().getColor(R.color.pressreader_main_green)
                        : Color.parseColor(giftData.buttonColor));
                if (fragment.getActivity() != null) {
                    // Status 40 with remaining 3 returns with no dialog; status 40 with remaining
                    // 0, or any other status, builds it.
                    if (giftData.status != 40 || giftData.remaining == 0) {
                        // The builder receives the all-issues-claimed strings and a close action
                        // through CancelAndFinishListener, plus a hotspots action only when the
                        // app configuration enables hotspots; i() is called after all of them.
                        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(fragment.getActivity());
                        builder.h(R.string.campaign_all_issues_claimed);
                        builder.b(R.string.campaign_all_issues_claimed_description);
                        builder.e(R.string.close, new CancelAndFinishListener(fragment));
                        if (ServiceLocator.getInstance().getAppConfiguration().hotspot.enabled) {
                            builder.c(R.string.hotspots, new OpenHotspotsListener(fragment));
                        }
                        builder.i();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Overwrites the collections_cache file in app-private storage (mode 0) with the
                // JSON text encoded in the platform default charset; an IOException from opening
                // or writing propagates out of accept.
                io.JsonCacheConsumer jsonCacheConsumer = (io.JsonCacheConsumer) target;
                JsonElement jsonElement = (JsonElement) value;
                jsonCacheConsumer.getClass();
                FileOutputStream openFileOutput = ServiceLocator.getInstance()
                        .appContext.openFileOutput("collections_cache", 0);
                openFileOutput.write(jsonElement.toString().getBytes());
                openFileOutput.close();
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        int currentKind = this.kind;
        Object target = this.target;
        switch (currentKind) {
            case 0:
                List list = (List) ((Function1) target).invoke(input);
                return list;
            case 1:
                Maybe maybe = (Maybe) ((Function1) target).invoke(input);
                return maybe;
            default:
                PageSliderModel pageSlider = (PageSliderModel) target;
                PdfThumbnailLoader pdfThumbnailLoader =
                        new PdfThumbnailLoader(pageSlider, (IssuePage) input, pageSlider.filter);
                return new SingleWrapper<>(pdfThumbnailLoader);
        }
    }
}
