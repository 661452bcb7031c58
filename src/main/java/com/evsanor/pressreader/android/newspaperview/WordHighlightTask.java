/*
 * Computes search highlight rectangles for one page and query and stores them in the shared search
 * cache. The page's word list comes from wordCache, or else from a per-page words XML file. That
 * file is extracted from the issue's index archive into a temporary cache folder and then parsed,
 * and the resulting list is cached. Each word that contains a query term yields rectangles for
 * every match of every term, and the list goes under cacheKey in highlightCache before completion.
 * Disposal is checked between stages and inside the loops, and a disposed task returns without
 * completing.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import app.article.IssuePage;
import app.article.TextLabel;
import app.catalog.loaders.ElementParser;
import app.catalog.loaders.ProductXmlHandler;
import app.core.StorageUtils;
import app.library3.Issue;
import completable.CompletableCreator;
import logging.ErrorLogger;
import reactive.CompletableWork;
import util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WordHighlightTask implements CompletableWork {
    public final PageSearchCache searchCache;
    public final IssuePage issuePage;
    public final String query;
    public final String cacheKey;

    public WordHighlightTask(PageSearchCache searchCache, IssuePage issuePage, String query, String cacheKey) {
        this.searchCache = searchCache;
        this.issuePage = issuePage;
        this.query = query;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void subscribe(CompletableCreator.Emitter emitter) {
        PageSearchCache pageSearchCache = this.searchCache;
        IssuePage issuePage = this.issuePage;
        String query = this.query;
        String cacheKey = this.cacheKey;
        // Page 3 gives the key "3", the same text key that wordCache is read and written with.
        String pageKey = "" + issuePage.pageIndex;
        List<TextLabel> words;
        synchronized (pageSearchCache.wordCache) {
            words = pageSearchCache.wordCache.get(pageKey);
        }
        if (!emitter.isDisposed()) {
            if (words == null) {
                Issue issue = issuePage.layout.getIssue();
                File issueDir = issue.getDataDir(true);
                File indexFile = new File(issueDir, "index");
                File cacheSubdir = StorageUtils.getCacheSubdir("temp/index_word_highlight");
                Locale locale = Locale.US;
                StringBuilder sb = new StringBuilder();
                sb.append(issuePage.layout.getIssue().getIssueKey());
                sb.append("_p");
                sb.append(issuePage.pageIndex);
                sb.append(".words.xml");
                // The name is the issue key, then "_p", the page index and ".words.xml". The same
                // name is the entry requested from the index archive.
                File wordsFile = new File(cacheSubdir, sb.toString());
                // Extract this page's word list from the index archive when it is not on disk yet
                if (indexFile.exists() && indexFile.length() != 0 && !wordsFile.exists()) {
                    try {
                        ArrayList<String> entries = new ArrayList<>();
                        entries.add(wordsFile.getName());
                        StreamUtils.extractEntries(indexFile, wordsFile.getParentFile(), entries);
                    } catch (Throwable th) {
                        // Extraction errors are logged and the task goes on; a file that is still
                        // absent then yields an empty list.
                        ErrorLogger.log(th);
                    }
                }
                if (emitter.isDisposed()) {
                    return;
                }
                ArrayList<TextLabel> parsedWords = new ArrayList<>();
                words = parsedWords;
                // If the file is still missing, the empty list is cached, so this page is not
                // sought on disk again while its entry remains.
                if (wordsFile.exists()) {
                    BufferedInputStream bufferedInputStream = null;
                    try {
                        FileInputStream fileInputStream = new FileInputStream(wordsFile);
                        bufferedInputStream = new BufferedInputStream(fileInputStream);
                        RootElement rootElement = new RootElement("words");
                        // Both start-element listeners are handed parsedWords, the same list that
                        // is cached below.
                        rootElement.getChild("word").setStartElementListener(new ProductXmlHandler(parsedWords, 1));
                        rootElement.getChild("word").getChild("rect").setStartElementListener(new ElementParser(1, parsedWords));
                        Xml.parse(bufferedInputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());
                    } catch (Throwable th) {
                        // A parse error is logged, and the list as it stands is still cached as
                        // the page's words.
                        ErrorLogger.log(th);
                    } finally {
                        StreamUtils.closeQuietly(bufferedInputStream);
                    }
                }
                synchronized (pageSearchCache.wordCache) {
                    pageSearchCache.wordCache.put(pageKey, words);
                }
            }
            if (!emitter.isDisposed()) {
                List<RectF> highlights = new ArrayList<>();
                for (TextLabel textLabel : words) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    String label = textLabel.label;
                    // Words with no text or no line rectangles are skipped.
                    if (label != null && label.length() != 0 && !textLabel.lines.isEmpty()) {
                        // The query is lower-cased and split on spaces. The first term found in
                        // the label selects the word, and the break below stops later terms from
                        // adding it twice.
                        for (String queryWord : query.toLowerCase().split(" ")) {
                            if (label.toLowerCase().contains(queryWord)) {
                                List<RectF> wordRects = new ArrayList<>();
                                // Once a word is selected, every term is searched in it, not only
                                // the one that matched. Both sides go through toLowerCase, so the
                                // match ignores case.
                                for (String searchWord : query.split(" ")) {
                                    Paint paint = TextLabel.paint;
                                    float measureText = paint.measureText(searchWord);
                                    if (emitter.isDisposed()) {
                                        break;
                                    }
                                    int start = 0;
                                    while (true) {
                                        String text = textLabel.label;
                                        int indexOf = text.toLowerCase().indexOf(searchWord.toLowerCase(), start);
                                        if (indexOf == -1 || emitter.isDisposed()) {
                                            break;
                                        }
                                        // The offset is the drawn width of the text before the
                                        // match, measured with the shared TextLabel paint.
                                        float offset = paint.measureText(text, 0, indexOf);
                                        // Each match adds one rectangle per line of the word, all
                                        // with the same horizontal span.
                                        for (Rect rect : (ArrayList<Rect>) textLabel.lines) {
                                            RectF rectF = new RectF();
                                            // textWidth scales paint widths into page coordinates.
                                            // A line at left 100 with offset 40 and textWidth 0.5
                                            // gives left 120, and a term 30 wide then gives right
                                            // 135.
                                            rectF.left = ((float) rect.left) + (textLabel.textWidth * offset);
                                            rectF.top = (float) rect.top;
                                            rectF.bottom = (float) rect.bottom;
                                            rectF.right = rectF.left + (textLabel.textWidth * measureText);
                                            wordRects.add(rectF);
                                        }
                                        // Restarting one character past the match also finds
                                        // overlapping hits: "aa" in "aaa" matches at 0 and at 1.
                                        start = indexOf + 1;
                                    }
                                }
                                highlights.addAll(wordRects);
                                break;
                            }
                        }
                    }
                }
                if (emitter.isDisposed()) {
                    return;
                }
                // This is the same lock that PageSearchCache.clear takes before emptying this
                // cache.
                synchronized (pageSearchCache.highlightCache) {
                    pageSearchCache.highlightCache.put(cacheKey, highlights);
                }
                emitter.onComplete();
            }
        }
    }
}
