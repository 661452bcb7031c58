/*
 * Function that dispatches on kind. Kind 0 zips a loader's issue list with the result of
 * fetchLatestIssues, using a LoadEvent as the combiner. Any other kind builds a string from a JSON
 * object's url member and the service name.
 */
package app.catalog3;

import android.util.SparseArray;

import com.google.gson.JsonElement;

import java.util.List;

import app.analytics3.LoadEvent;
import app.catalog.loaders.ArticleReports;
import functional.Function;
import logging.Logger;
import reactive.Single;

public final class ResultMapper implements Function {
    public final int kind;
    public final Object service;

    public ResultMapper(int kind, Object service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {

        switch (this.kind) {
            case 0:
                CatalogLoader catalogLoader = (CatalogLoader) service;
                List arrayList = (List) input;
                return Single.zip(Single.fromList(arrayList), catalogLoader.fetchLatestIssues(arrayList), new LoadEvent(1, catalogLoader));
            default:
                String serviceName = (String) service;
                SparseArray<String> sparseArray = ArticleReports.REPORT_REASONS;
                String fallback = "";
                try {
                    // For example, a url of U with the service name news gives U/news.
                    return ((JsonElement) input).getAsJsonObject().get("url").getAsString() + "/" + serviceName;
                } catch (Exception e) {
                    // Any failure while reading url, such as a missing key or an input that is not
                    // an object, is logged and yields an empty string.
                    Logger.log(e);
                    return fallback;
                }
        }
    }
}
