/*
 * Builds autocomplete suggestions from the suggestions FTS table. The typed text is normalized
 * into prefix terms, a snippet of matching text around them is read for each hit, and the snippets
 * are cleaned and de-duplicated case-insensitively into at most ten Suggestion objects.
 */
package app.search.helpers;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import app.catalog.loaders.SearchApi;

public final class LoadSuggestionsTask implements Callable<ArrayList<SearchApi.Suggestion>> {
    public final SearchDatabase database;
    public final String query;
    public final int limit;

    public LoadSuggestionsTask(SearchDatabase database, String query) {
        this.database = database;
        this.query = query;
        this.limit = 10;
    }

    @Override
    public ArrayList<SearchApi.Suggestion> call() {
        String query = this.query;
        int limit = this.limit;

        SearchDatabase db = this.database;
        ArrayList<SearchApi.Suggestion> result = new ArrayList<>();

        // Save this to add data to query later.
        boolean addWhiteSpaceToQuery = false;
        // A trailing space means the user finished the last word, which later widens the snippet
        // by one token.
        if (query != null && query.length() > 0) {
            addWhiteSpaceToQuery = query.charAt(query.length() - 1) == ' ';
        }

        // Strip all non alphanumeric characters.
        query = query.replaceAll("[^\\w\\d\\s]", "");

        // Strip all additional white space between words.
        query = query.replaceAll("\\s+", " ");

        // Trim query.
        query = query.trim();

        // 1st we need to remove any extra whitespaces (if any).
        // 2nd append * to all words.
        String[] words = query.split("\\s");

        // Example: Hello, wor becomes Hello wor, splits into two words and gives the filter Hello*
        // wor* with wordsLen 2. Empty text splits into one empty word and gives just *.
        int wordsLen = words.length;

        StringBuilder filter = new StringBuilder();

        for (int i = 0; i < wordsLen; i++) {
            filter.append(words[i]);
            filter.append("*");
            if (i < wordsLen - 1) {
                filter.append(" ");
            }
        }

        // If original string ends in space, add full last word.
        if (addWhiteSpaceToQuery) {
            // For hello  with a trailing space the filter is hello* and wordsLen becomes 2, so the
            // snippet can include the word that follows.
            ++wordsLen;
        }

        String queryStr = filter.toString();
        // Filters shorter than three characters, such as a* or *, run no query and return an empty
        // list.
        if (queryStr.length() >= 3) {
            // snippet is given empty start, end and ellipsis markers, column -1 so any column may
            // supply the snippet, and wordsLen as its token count.
            queryStr = "SELECT DISTINCT (snippet(suggestions,'','','', -1, " + wordsLen + ")) AS term FROM suggestions WHERE suggestions MATCH '" + queryStr + "' LIMIT ";
            queryStr += limit + ";";

            HashSet<String> set = new HashSet<>();
            Cursor cursor = db.database.rawQuery(queryStr, null);
            while (cursor.moveToNext()) {
                String suggested = cursor.getString(0);
                suggested = suggested.replaceAll("[^\\w\\d\\s]", "");
                suggested = suggested.replaceAll("\\s+", " ").trim();
                if (!TextUtils.isEmpty(suggested)) {
                    String lowerSuggestion = suggested.toLowerCase();
                    // The first casing seen is kept; later rows that differ only in case are
                    // skipped, so LIMIT 10 can yield fewer than ten suggestions.
                    if (!set.contains(lowerSuggestion)) {
                        set.add(lowerSuggestion);
                        result.add(new SearchApi.Suggestion(suggested));
                    }
                }
            }
            cursor.close();
        }
        return result;
    }
}
