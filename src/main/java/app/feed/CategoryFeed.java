/*
 * Loads a category's feed in pages of 20 from a REST endpoint, optionally scoped to a locale, then
 * runs the loaded items through image page picking via CategoryItemsMapper. loadedCount is the
 * offset sent with each request. When loadedCount is below the number of items already held,
 * loadItems reuses those items instead of calling the network.
 */
package app.feed;

import android.text.TextUtils;
import app.analytics3.ResponseMapper;
import app.article.ui.PagePicker;
import app.di4.ComponentHolder;
import app.homefeed2.SectionTypeMapper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import java.util.List;
import java.util.Locale;
import reactive.Observable;
import reactive.Single;
import schedulers.Schedulers;
import services.ServiceProvider;
import single.FlatMappedSingle;
import text.Strings;

public final class CategoryFeed extends BaseFeed {
    public final String categoryId;
    public final String countryName;
    public int loadedCount;
    public final String locale;
    public final Integer sortId;
    public PagePicker imageResolver;
    public HomeFeedSection section;

    public CategoryFeed(Service service, HomeFeedSection section, String categoryId) {
        super(service);
        String title = section.title;
        ComponentHolder.component.inject(this);
        this.categoryId = categoryId;
        this.locale = section.locale;
        if (this.locale != null) {
            // For "en-CA" the parts give Locale("en", "CA"), whose country name comes out in the
            // device's default locale. A locale without a hyphen, such as "en", leaves countryName
            // null.
            String[] parts = this.locale.split("-");
            if (parts.length > 1) {
                this.countryName = new Locale(parts[0], parts[1]).getDisplayCountry();
                Strings.concat(title, " | ", this.countryName);
            } else {
                this.countryName = null;
            }
        } else {
            this.countryName = null;
        }
        this.sortId = section.sortId;
        this.section = section;
    }

    @Override
    public final void appendItems(List<Item> items) {
        // Items are handed to BaseFeed only while loadedCount has caught up with items.size();
        // otherwise loadedCount is just moved up to the current size.
        if (this.loadedCount >= this.items.size()) {
            super.appendItems(items);
        } else {
            this.loadedCount = this.items.size();
        }
    }

    @Override
    public final Observable<List<Item>> loadItems() {
        Single response;
        SectionTypeMapper sectionTypeMapper;
        if (this.loadedCount < this.items.size()) {
            // The held items are emitted again without a request; the branch below builds one only
            // when loadedCount has reached items.size().
            response = Single.just(this.items);
        } else {
            int loadedCount = this.loadedCount;
            String urlPath;
            // Example: categoryId "12" with locale "en-CA" gives
            // "v1/categories/12/locales/en-CA/feed/items". A null or empty locale drops the
            // locales segment.
            if (TextUtils.isEmpty(this.locale)) {
                urlPath = "v1/categories/" + this.categoryId + "/feed/items";
            } else {
                urlPath = "v1/categories/" + this.categoryId + "/locales/" + this.locale + "/feed/items";
            }
            RestRequest request = new RestRequest(ServiceProvider.getCurrent(), urlPath);
            request.addQueryParam("limit", String.valueOf(20));
            request.addQueryParam("offset", String.valueOf(loadedCount));
            request.addQueryParam("articleFields", Integer.toString(3439));
            // The GET is retried on error and subscribed on the IO scheduler, and
            // ResponseMapper(1, this) maps its response into the next Single.
            response = new FlatMappedSingle<>(request.get().retry().subscribeOn(Schedulers.IO), new ResponseMapper(1, this));
        }
        sectionTypeMapper = new SectionTypeMapper(1, this);
        return Observable.wrapSource(new FlatMappedSingle<>(response, sectionTypeMapper).toObservable());
    }

    @Override
    public final Observable<List<Item>> resolveItems(List<Item> items) {
        // After BaseFeed's own resolution, CategoryItemsMapper gets the original items so it can
        // pick image pages for their articles.
        return Observable.wrapSource(super.resolveItems(items).flatMap(new CategoryItemsMapper(this, items)));
    }

    @Override
    public final String getFeedKey() {
        return "categories";
    }
}
