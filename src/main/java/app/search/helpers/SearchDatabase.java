/*
 * Owns the SQLite full-text tables behind search: article text per issue, title and text for
 * suggestions, and the saved query history. Indexing an article writes a full_text_search row and
 * then a suggestions row with the same docid, and deleting an issue's index relies on that shared
 * docid to remove both. Other search helpers read and write through the exposed database field,
 * and query() turns raw results into string maps.
 */
package app.search.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.article.Article;
import app.article.ArticleText2;
import app.article.IssueLayout;
import app.article.PageInfo;
import app.core.DatabaseHelper;
import app.library3.Issue;
import logging.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public final class SearchDatabase {

    public final SQLiteDatabase database;

    /**
     * Opens the writable database and creates only the virtual tables that are missing, so it can
     * run against an existing database without losing data.
     */
    public SearchDatabase(DatabaseHelper databaseHelper) {
        this.database = databaseHelper.getWritableDatabase();
        HashSet<String> tables = new HashSet<>();

        // A limit of -1 reads every row, so every existing table name is collected.
        for (HashMap<String, String> values : query(-1, "SELECT name FROM sqlite_master WHERE type = 'table'")) {
            tables.add(values.get("name"));
        }

        if (!tables.contains("full_text_search")) {
            // Article text uses the porter tokenizer, so searches match word stems, while the
            // suggestions table uses the simple tokenizer and keeps words as written.
            this.database.execSQL("CREATE VIRTUAL TABLE full_text_search USING FTS4 (" +
                    "issue_id TEXT NOT NULL," +
                    "issue_title TEXT NOT NULL," +
                    "issue_publish_date TEXT NOT NULL," +
                    "language_code TEXT," +
                    "article_id TEXT NOT NULL," +
                    "article_title TEXT," +
                    "article_subtitle TEXT," +
                    "article_annotation TEXT," +
                    "article_text TEXT, tokenize=porter);");
        }

        // Create table that is used for suggestions,
        if (!tables.contains("suggestions")) {
            this.database.execSQL("CREATE VIRTUAL TABLE suggestions USING FTS4 (" +
                    "article_title TEXT," +
                    "article_text TEXT, tokenize=simple);");
        }

        if (!tables.contains("full_text_search_history")) {
            this.database.execSQL("CREATE VIRTUAL TABLE full_text_search_history USING FTS4 (history_text TEXT, history_time LONG);");
        }

        if (!tables.contains("full_text_search_index")) {
            // An FTS4AUX table over suggestions exposes that table's term vocabulary for reading.
            this.database.execSQL("CREATE VIRTUAL TABLE full_text_search_index USING FTS4AUX (suggestions);");
        }
    }

    /**
     * Looks up the docids of the issue's full_text_search rows, deletes the suggestions rows that
     * share those docids, then deletes the article rows. The order matters: once the article rows
     * are gone, their docids can no longer be found. Failures are logged and not thrown.
     */
    public void deleteIssueIndex(Issue issue) {
        SQLiteDatabase db = this.database;
        try {
            String issueId = String.valueOf(issue.getId());
            Cursor cursor = db.rawQuery("SELECT docid from full_text_search WHERE issue_id LIKE ?", new String[]{issueId});
            try {
                while (cursor.moveToNext()) {
                    db.execSQL("DELETE FROM suggestions WHERE docid = " + cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }

            //remove all articles for issue
            db.execSQL("DELETE FROM full_text_search WHERE issue_id LIKE ?", new Object[]{issueId});
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Indexes each article of an issue once, walking pages 1 to count, since getPage takes a
     * 1-based number. Titles act as the de-duplication key: when an article is indexed, the titles
     * of its related articles are recorded, so any later article with one of those titles is
     * skipped. Pages or areas that are null are skipped, and any failure stops the walk and is
     * logged.
     */
    public void indexIssue(Issue issue) {
        try {
            IssueLayout layout = IssueLayout.load(issue);
            ArrayList<String> processed = new ArrayList<>();
            int count = layout.getPages(false).size();
            for (int index = 0; index < count; index++) {
                app.article.IssuePage page = layout.getPage(index + 1);
                if (page == null || page.areas == null)
                    continue;
                int articleCount = page.areas.size();
                for (int articleIndex = 0; articleIndex < articleCount; articleIndex++) {
                    Article article = page.areas.get(articleIndex);
                    if (article == null) continue;
                    if (processed.contains(article.getTitle())) continue;
                    ArrayList<Article> relatedArticles = article.collectRelated(true, true);
                    for (Article relatedArticle : relatedArticles) {
                        String title = relatedArticle.getTitle();
                        if (processed.contains(title)) continue;
                        processed.add(title);
                    }
                    indexArticle(article);
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Writes one article into full_text_search and then into suggestions. Text lines are joined
     * with no separator, and a missing title, subtitle or annotation becomes an empty string. If
     * reading the text lines fails, or the issue title is null, nothing is written and the error
     * is logged. The publish date is stored as yyyy-MM-dd in Locale.US.
     */
    public void indexArticle(Article article) {
        SQLiteDatabase db = this.database;
        StringBuilder text = new StringBuilder();

        ArrayList<String> textLines = null;
        try {
            textLines = article.getTextLines(true, true, false);
        } catch (Throwable e) {
            Logger.log(e);
            return;
        }
        for (String s : textLines) {
            text.append(s);
        }

        String issueId = article.dateInfo.getId();
        ArticleText2 titleText = article.getCover(true);
        ArticleText2 subtitleText = article.previewImage;
        ArticleText2 annotationText = article.getPreviewImage();
        DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            String issueTitle = article.dateInfo.getTitle();
            if (issueTitle == null) {
                throw new NullPointerException();
            }
            String articleTitle = titleText == null ? "" : titleText.text;
            String articleSubtitle = subtitleText == null ? "" : subtitleText.text;
            String articleAnnotation = annotationText == null ? "" : annotationText.text;
            String articleText = text.toString();

            db.execSQL("REPLACE INTO full_text_search(issue_id, issue_title, issue_publish_date, language_code, article_id, article_title, article_subtitle, article_annotation, article_text) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[]{
                            String.valueOf(issueId),
                            issueTitle,
                            serverDateFormat.format(article.dateInfo.getDate()),
                            String.valueOf(article.dateInfo.language),
                            String.valueOf(article.titleText),
                            articleTitle,
                            articleSubtitle,
                            articleAnnotation,
                            articleText
                    });
            // last_insert_rowid() is the docid of the full_text_search row just written, which
            // links the two rows for deleteIssueIndex, so this statement must run right after that
            // insert.
            db.execSQL("REPLACE INTO suggestions(docid, article_title, article_text) VALUES(last_insert_rowid(), ?, ?);",
                    new Object[]{articleTitle, articleText});
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Doubles single quotes for use inside a SQL string literal: it's becomes it''s.
     */
    public static String escape(String text) {
        return text.replace("'", "''");
    }

    /**
     * Runs a raw statement and returns each row as a map from column name to its value as text. A
     * limit of zero or less reads all rows; otherwise reading stops once limit rows are collected,
     * so 5 against 8 matching rows returns 5.
     */
    public ArrayList<HashMap<String, String>> query(int limit, String stmt) {
        Cursor cursor = this.database.rawQuery(stmt, null);
        ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();

        String[] headers = cursor.getColumnNames();

        while ((limit <= 0 || limit > rs.size()) && cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<String, String>(headers.length);

            for (int i = 0; i < headers.length; i++) {
                String name = headers[i];
                String value;
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_STRING:
                        value = cursor.getString(i);
                        break;

                    case Cursor.FIELD_TYPE_FLOAT:
                        value = String.valueOf(cursor.getFloat(i));
                        break;

                    case Cursor.FIELD_TYPE_INTEGER:
                        value = String.valueOf(cursor.getLong(i));
                        break;

                    case Cursor.FIELD_TYPE_NULL:
                        // SQL NULL is stored as the four-letter text null, not as a Java null.
                        value = "null";
                        break;

                    default:
                        // Blob columns reach this branch and abort the whole query with a
                        // RuntimeException.
                        throw new RuntimeException("Conversion not supported (" + cursor.getType(i) + ")");
                }
                row.put(name, value);
            }
            rs.add(row);
        }
        cursor.close();
        return rs;
    }
}
