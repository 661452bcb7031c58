package app.feed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import functional.Function;

/**
 * Error fallback of the home feed's saved-token check: any failure becomes a JSON null, which
 * tells FallbackFeedLoader that the saved token can't be used.
 */
public final class ActionWindow implements Function<Throwable, JsonElement> {

    @Override
    public final JsonElement apply(Throwable error) {
        logging.Logger.log(error);
        return JsonNull.INSTANCE;
    }
}
