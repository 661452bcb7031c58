package app.feed;

import app.items.Item;
import app.items.ItemParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import feedmodel.HomeFeedSectionModel;
import functional.Function;
import items.LoadState;
import java.util.ArrayList;
import java.util.List;

/**
 * Last step of a home-feed page: turns the page's JSON items (their article data filled in) into
 * the feed's rows. A section entry (type 2, the section under "data") becomes the header of the
 * articles after it and the source's latest section, whose "more" row ends the feed; entries that
 * can't be parsed are left out.
 */
public final class PublicationsHubViewModel implements Function {
    private static final int TYPE_SECTION = 2;

    public final HomeFeedSource feedSource;
    public final int direction;
    public final LoadState state;

    public PublicationsHubViewModel(HomeFeedSource feedSource, int direction, LoadState state) {
        this.feedSource = feedSource;
        this.direction = direction;
        this.state = state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object items) {
        ResultMapper articles = new ResultMapper(0, ItemParser.INSTANCE);
        List<Object> rows = new ArrayList<>();
        JsonArray run = new JsonArray();
        for (JsonElement element : (JsonArray) items) {
            JsonObject entry = element.getAsJsonObject();
            JsonElement type = entry.get("type");
            if (type == null || type.isJsonNull() || type.getAsInt() != TYPE_SECTION || !entry.has("data")) {
                run.add(entry);
                continue;
            }
            rows.addAll((List<Item>) articles.apply(run));
            run = new JsonArray();
            HomeFeedSection section = section(entry.getAsJsonObject("data"));
            this.feedSource.latestSection = section;
            rows.add(new HomeFeedSectionModel(section));
        }
        rows.addAll((List<Item>) articles.apply(run));
        return rows;
    }

    private static HomeFeedSection section(JsonObject data) {
        HomeFeedSection section = new HomeFeedSection();
        section.id = data.get("id").getAsString();
        section.type = data.get("type").getAsInt();
        section.title = text(data, "title");
        section.subtitle = text(data, "subtitle");
        section.category = text(data, "category");
        section.token = text(data, "token");
        return section;
    }

    private static String text(JsonObject data, String name) {
        JsonElement value = data.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
