/*
 * Loads a campaign background image into the fragment's imageBackground with Glide each time a
 * ConfigProvider value arrives, making relative image URLs absolute with that value's baseUrl
 * first.
 */
package app.callbacks;

import app.di4.ServiceLocator;

import com.bumptech.glide.Glide;

import transforms.ImageTransformation;

import functional.ThrowingConsumer;

import imaging.ImageOptions;

import config.ConfigProvider;
import app.gifts.GiftData;

public final class LoadImageConsumer implements ThrowingConsumer {
    public final GiftedIssueCampaignFragment fragment;
    public final GiftData issue;

    public LoadImageConsumer(GiftedIssueCampaignFragment fragment, GiftData giftData) {
        this.fragment = fragment;
        this.issue = giftData;
    }

    @Override
    public final void accept(Object obj) {
        ConfigProvider config = (ConfigProvider) obj;
        int i = GiftedIssueCampaignFragment.DEFAULT_FLAG;
        GiftedIssueCampaignFragment fragment = this.fragment;
        fragment.getClass();
        GiftData giftData = this.issue;
        // The prefix test matches http and https alike. The rewritten URL is stored back in
        // giftData, so later values skip it; img/a.png with baseUrl B/ becomes B/img/a.png, with
        // no separator added.
        if (!giftData.imageUrl.startsWith("http")) {
            giftData.imageUrl = config.baseUrl + giftData.imageUrl;
        }
        Glide.with(ServiceLocator.getInstance().appContext).load(giftData.imageUrl).apply(ImageOptions.withTransformation(new ImageTransformation())).into(fragment.imageBackground);
    }
}
