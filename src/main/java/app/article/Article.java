/*
 * Models one article of an issue: its metadata, images and body text, plus previous and next
 * references that chain continuation pieces of the same story. collectRelated walks that chain
 * into a list in reading order. Most getters use that list to fall back to another piece when this
 * one lacks an image, thumbnail, title or text. Several results are computed on first request and
 * kept in fields: cachedLargeImage, cachedSmallImage, coverThumbnail and cachedSummary. Body text
 * is loaded once, from JSON through parseBlocks or from a zip entry through loadTextFromZip, and
 * both leave blocks non-null so later calls do nothing.
 */
package app.article;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.di4.PressReaderApp;
import logging.Logger;
import social.CollectionItem;
import social.Comment;
import streams.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Article
    implements Cloneable
{

    public HomeFeedSection section;
    /**
     * Text that getTextLines uses when asked to prefer it. parseBlocks points it at the same list
     * as blocks; loadTextFromZip sets it to the soft-hyphenated copy, or to the plain list when
     * there are no offsets.
     */
    public List<ArticleText2> paragraphs;
    public Article2 imageInfo;
    public int sortOrder;
    public String titleText;
    public ArticleText2 thumbnail;
    public String slugName;
    public String subtitle;
    public String headline;
    public ArrayList tags;
    public boolean isPrimary;
    public ArticleText2 smallImage;
    public ArticleText2 largeImage;
    public ArticleText2 summaryImage;
    /**
     * Starts at 2, the value isStatusReady tests, so a new article reports ready until its status
     * is changed.
     */
    public int status = 2;
    public ArrayList categories;
    @Deprecated
    public String legacyId;
    public int pageCount;
    /**
     * Filled by getCover(true) with the first non-empty thumbnail along the chain; while it is
     * still null, the chain is searched again on each call.
     */
    public ArticleText2 coverThumbnail;
    public List<Tag> extraBlocks = new ArrayList();
    public List<RelatedLink> extraLinks = new ArrayList();
    /**
     * Name of the zip entry holding the article text, one block per line; a companion entry with
     * this name plus ".h" holds soft-hyphen offsets.
     */
    public String textFileName;

    public Issue dateInfo;
    public IssuePage issueDate;
    public IssueLayout parentLink;
    public float scale;
    public int width;
    public int height;
    public int depth;
    /**
     * Links to the following and the preceding piece of the same story; collectRelated follows
     * them through getArticle.
     */
    public ArticleRef next;
    public ArticleRef previous;
    public ArrayList mediaItems;
    public List<String> keywords;
    public MediaInfo layout;
    public String name;
    public double rating;
    public ArticleText2 previewImage;
    public ArrayList relatedLinks;
    /**
     * Comments that getPrimaryImage scans for one whose profile the current user follows.
     */
    public ArrayList<Comment> images;
    /**
     * Its accessGranted flag lets isLocked open the article even when the paywall applies.
     */
    public final Restrictions cache = new Restrictions();
    public List<Article2> imageList = new ArrayList();
    /**
     * Body text blocks. Null means the text is not yet loaded, which parseBlocks and
     * loadTextFromZip both test before doing any work.
     */
    public List<ArticleText2> blocks;
    public boolean premium;
    public IssuePage issue;
    /**
     * Summary built by getSummary on first call. An empty string is kept as well, so an article
     * with no text is not scanned again.
     */
    public String cachedSummary;
    public JsonElement extraJson;
    public final ArrayList pending = new ArrayList();
    /**
     * Image fallbacks found along the chain by getPreviewImage and getSmallImage; each is searched
     * again only while it is still null.
     */
    public ArticleText2 cachedLargeImage;
    public ArticleText2 cachedSmallImage;
    /**
     * Subject ids, replaced as a whole by setSubjectsFromJson or setSubjects; because this is a
     * set, a repeated id is stored once.
     */
    public final HashSet<String> subjects = new HashSet<>();
    public ArrayList relatedArticles;
    public Author author;
    public HashSet itemIds;
    public String label = "";

    /**
     * Returns the smallest rectangle that holds every given rect, or null for a null or empty
     * list. The first converted rect becomes the accumulator and each later one is unioned into
     * it; bounds (0,0,10,10) and (5,5,20,20) give (0,0,20,20).
     */
    public static Rect unionBounds(List<LayoutRect> list)
    {
        Rect rect = null;
        if(list != null && !list.isEmpty())
        {
            Iterator iterator = list.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                LayoutRect layoutrect = (LayoutRect)iterator.next();
                if(rect == null)
                    rect = layoutrect.toRect();
                else
                    rect.union(layoutrect.toRect());
            } while(true);
        }
        return rect;
    }

    public final void setDimensions(int i, int j, int k)
    {
        width = i;
        height = j;
        depth = k;
    }

    public final boolean isStatusReady()
    {
        return status == 2;
    }

    /**
     * Lists the pieces of this story in reading order. With flag it walks previous links and
     * inserts each piece at the front; with flag1 it walks next links and appends. A walk stops at
     * a missing link, a link that resolves to null, or a piece already listed, which ends the loop
     * on a circular chain. For A, B and C linked in order, calling on B gives [A, B, C] with both
     * flags, [B, C] with only flag1 and [B] with neither.
     */
    public final ArrayList<Article> collectRelated(boolean flag, boolean flag1)
    {
        ArrayList<Article> arraylist;
        Article article;
        Article article1;
        arraylist = new ArrayList();
        arraylist.add(this);
        if(flag)
        {
            article = this;
            do
            {
                if(article.previous == null)
                    break;
                Article article2 = article.previous.getArticle();
                if(article2 == null)
                    break;
                article = article2;
                if(arraylist.contains(article))
                    break;
                arraylist.add(0, article);
            } while(true);
        }
        if(flag1)
        {
            article1 = this;
            do
            {
                if(article1.next == null)
                    break;
                Article article3 = article1.next.getArticle();
                if(article3 == null)
                    break;
                article1 = article3;
                if(arraylist.contains(article1))
                    break;
                arraylist.add(article1);
            } while(true);
        }
        return arraylist;
    }

    /**
     * Returns a shallow copy made by Object.clone, so lists, images and cached fields are shared
     * with the original and a change to a list shows in both. On CloneNotSupportedException the
     * error is logged and null is returned.
     */
    @Override
    public final Article clone()
    {
        Article article = null;
        try
        {
            article = (Article)super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            Logger.error(clonenotsupportedexception);
        }
        return article;
    }

    /**
     * Returns this piece's large image when its text is non-empty. Otherwise it returns the first
     * piece along the whole chain, in reading order, that has one, and keeps it in
     * cachedLargeImage. A failed search leaves the cache null, so the next call searches again.
     */
    public final ArticleText2 getPreviewImage()
    {
        if(largeImage != null && !TextUtils.isEmpty(largeImage.text))
            return largeImage;
        if(cachedLargeImage == null)
        {
            Iterator iterator = collectRelated(true, true).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Article article = (Article)iterator.next();
                if(article.largeImage != null && !TextUtils.isEmpty(article.largeImage.text))
                {
                    cachedLargeImage = article.largeImage;
                    break;
                }
            } while(true);
        }
        return cachedLargeImage;
    }

    /**
     * Takes the title of the first piece in reading order, so a continuation piece shows the
     * headline of the piece where the story starts.
     */
    public final String getHeadline()
    {
        Article article = collectRelated(true, true).get(0);
        if(article != null)
            return article.getTitle();
        else
            return getTitle();
    }

    /**
     * Same lookup as getPreviewImage, applied to smallImage and kept in cachedSmallImage.
     */
    public final ArticleText2 getSmallImage()
    {
        if(smallImage != null && !TextUtils.isEmpty(smallImage.text))
            return smallImage;
        if(cachedSmallImage == null)
        {
            Iterator iterator = collectRelated(true, true).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Article article = (Article)iterator.next();
                if(article.smallImage != null && !TextUtils.isEmpty(article.smallImage.text))
                {
                    cachedSmallImage = article.smallImage;
                    break;
                }
            } while(true);
        }
        return cachedSmallImage;
    }

    /**
     * Gathers image entries from every piece of the chain in reading order, keeping only non-null
     * entries that have a rect.
     */
    public final ArrayList getImageList()
    {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = collectRelated(true, true).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Article article = (Article)iterator.next();
            if(article.imageList != null && !article.imageList.isEmpty())
            {
                Iterator iterator1 = article.imageList.iterator();
                while(iterator1.hasNext()) 
                {
                    Article2 article2 = (Article2)iterator1.next();
                    if(article2 != null && article2.rect != null)
                        arraylist.add(article2);
                }
            }
        } while(true);
        return arraylist;
    }

    /**
     * Falls back to slugName when name is null or empty.
     */
    public final String getTitle()
    {
        if(!TextUtils.isEmpty(name))
            return name;
        else
            return slugName;
    }

    /**
     * Reads blocks, not paragraphs, from this piece and the pieces after it. Empty lines are
     * skipped and each kept line gets a trailing newline. The length check runs before each line,
     * so the last line can overshoot: lines of 690 and 50 characters give 691 characters after the
     * first and 742 after the second.
     */
    public final String getSummary()
    {
        if(cachedSummary == null)
        {
            ArrayList arraylist = getTextLines(false, true, false);
            StringBuilder stringbuilder = new StringBuilder();
            // Collect text lines until roughly 700 characters are gathered
            for(int i = 0; stringbuilder.length() < 700 && i < arraylist.size(); i++)
            {
                String s = (String)arraylist.get(i);
                if(!s.isEmpty())
                {
                    stringbuilder.append(s);
                    stringbuilder.append("\n");
                }
            }
            cachedSummary = stringbuilder.toString();
        }
        return cachedSummary;
    }

    /**
     * Returns the first comment whose profile the current user follows; comments without a profile
     * are passed over. Returns null when images is null or no comment matches.
     */
    public final Comment getPrimaryImage()
    {
        if(images != null)
        {
            Iterator iterator = images.iterator();
            while(iterator.hasNext())
            {
                Comment comment = (Comment)iterator.next();
                if(comment.profile != null && comment.profile.followedByCurrentUser)
                    return comment;
            }
        }
        return null;
    }

    /** This piece's id, which the parser keeps in slugName. */
    public final String getId() { return slugName; }

    /**
     * Returns the slugName of the first piece in reading order that is marked isPrimary, or of the
     * first piece when none is marked.
     */
    public final String getDisplayName()
    {
        ArrayList arraylist = collectRelated(true, true);
        
        Iterator iterator = arraylist.iterator();
        while(iterator.hasNext())
        {
            Article article = (Article)iterator.next();
            if(article.isPrimary)
                return article.slugName;
        }
        
        return ((Article)arraylist.get(0)).slugName;
    }

    /**
     * Builds a prefix <channel>/<yyyyMMdd>/ from the author, or <name>/<date code>/ from dateInfo
     * when there is no author. It then appends the thumbnail text and cuts the result to 100
     * characters; a 13-character prefix plus a 95-character thumbnail text gives 108 characters,
     * trimmed to the first 100.
     */
    public final String getSlug()
    {
        String s = "";
        try {
            if(author != null)
            {
                s = (new StringBuilder()).append(author.getChannelId()).append("/").append(author.formatDate("yyyyMMdd", Locale.US)).append("/").toString();
            } else
            if(dateInfo != null)
                s = (new StringBuilder()).append(dateInfo.getName()).append("/").append(dateInfo.getDateCode()).append("/").toString();
        }
        catch(Exception exception)
        {
            // Any failure while building the prefix is logged and leaves the prefix empty, because
            // s is assigned only after the whole string is built.
            Logger.instance.log(exception, "Article slug", new Object[0]);
        }
        
        StringBuilder stringbuilder1 = new StringBuilder(s);
        if(thumbnail != null)
            stringbuilder1.append(thumbnail.text);
        s = stringbuilder1.toString();
        
        if(s.length() > 100)
            s = s.substring(0, 100);
        
        return s;
    }

    /**
     * Returns the author's creation date as yyyyMMdd, else dateInfo's date code, else an empty
     * string. Locale.US keeps the formatted digits independent of the device locale.
     */
    public final String getDatePath()
    {
        String s = "";
        if(author != null)
            s = author.formatDate("yyyyMMdd", Locale.US);
        else
        if(dateInfo != null)
            s = dateInfo.getDateCode();
        return s;
    }

    /**
     * Concatenates the blocks of every piece in reading order. A piece whose text is not loaded
     * (blocks null) adds nothing, so text must be loaded first for a complete result.
     */
    public final ArrayList getAllBlocks()
    {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = collectRelated(true, true).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Article article = (Article)iterator.next();
            if(article.blocks != null)
                arraylist.addAll(article.blocks);
        } while(true);
        return arraylist;
    }

    /** The content blocks of the article and its continued pieces: {@link #getAllBlocks}. */
    public final ArrayList getContent() { return getAllBlocks(); }

    /**
     * flag and flag1 choose whether to include the pieces before and after this one, as in
     * collectRelated. With flag2, each piece uses paragraphs (the soft-hyphenated text after a zip
     * load) when present and falls back to blocks otherwise. The result holds the text of each
     * block, in reading order.
     */
    public final ArrayList getTextLines(boolean flag, boolean flag1, boolean flag2)
    {
        ArrayList arraylist;
        Iterator iterator;
        arraylist = new ArrayList();
        iterator = collectRelated(flag, flag1).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Article article = (Article)iterator.next();
            List list;
            if(flag2 && article.paragraphs != null)
            {
                list = article.paragraphs;
            } else
            {
                list = article.blocks;
            }
            if(list != null)
            {
                Iterator iterator1 = list.iterator();
                while(iterator1.hasNext()) 
                {
                    ArticleText2 ArticleText2 = (ArticleText2)iterator1.next();
                    arraylist.add(ArticleText2.text);
                }
            }
        } while(true);
        return arraylist;
    }

    /**
     * Returns this piece's thumbnail when its text is non-empty. Otherwise, with flag false it
     * returns that thumbnail as it is, possibly null or empty. With flag true it searches the
     * chain for the first non-empty thumbnail and keeps it in coverThumbnail.
     */
    public final ArticleText2 getCover(boolean flag)
    {
        if(thumbnail == null || TextUtils.isEmpty(thumbnail.text))
        {
            if(!flag)
                return thumbnail;
            if(coverThumbnail == null)
            {
                Iterator iterator = collectRelated(true, true).iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Article article = (Article)iterator.next();
                    if(article.thumbnail != null && !TextUtils.isEmpty(article.thumbnail.text))
                    {
                        coverThumbnail = article.thumbnail;
                        break;
                    }
                } while(true);
            }
            return coverThumbnail;
        } else
        {
            return thumbnail;
        }
    }

    /** The article's picture: the large preview image along the chain, or null when it has none. */
    public final ArticleText2 getImage()
    {
        return getPreviewImage();
    }

    /** The lead: the standfirst shown under the title, or null when the article has none. */
    public final String getLead()
    {
        return subtitle;
    }

    /**
     * The body text of this piece, and with includeFollowing of the pieces after it too, one block
     * per line; null when there is no text.
     */
    public final ArticleText2 getText(boolean includeFollowing)
    {
        ArrayList lines = getTextLines(false, includeFollowing, false);
        StringBuilder builder = new StringBuilder();
        for(Object line : lines)
        {
            // Null texts are skipped, and newlines go only between kept lines, so texts a, null
            // and b give a, a newline, then b, unlike the trailing newline in getSummary.
            if(line == null)
                continue;
            if(builder.length() > 0)
                builder.append('\n');
            builder.append((String)line);
        }
        if(builder.length() == 0)
            return null;
        ArticleText2 body = new ArticleText2();
        body.text = builder.toString();
        return body;
    }

    public final boolean hasSubjects()
    {
        return subjects.size() > 0;
    }

    /**
     * Locked when the app's paywall is on, the issue is not known to be free, and access has not
     * been granted through cache. A missing dateInfo or issue counts as not free.
     */
    public final boolean isLocked()
    {
        return PressReaderApp.getInstance().getAppConfiguration().paywall.enabled && (dateInfo == null || dateInfo.getIssue() == null || !dateInfo.getIssue().isFree) && !cache.accessGranted;
    }

    /**
     * Runs only while blocks is null. It requires a "Blocks" JSON array, turns each element into a
     * block, and makes paragraphs the same list object. blocks is assigned before the array check,
     * so after the RuntimeException it stays an empty list and later calls return at once.
     */
    public final void parseBlocks(JsonObject jsonobject)
    {
        if(blocks == null)
        {
            blocks = new ArrayList();
            JsonElement jsonelement = jsonobject.get("Blocks");
            if(!jsonelement.isJsonArray())
                throw new RuntimeException("Article without text not supported!");
            Iterator iterator = jsonelement.getAsJsonArray().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                JsonElement jsonelement1 = (JsonElement)iterator.next();
                blocks.add(new ArticleText2(jsonelement1));
            } while(true);
            paragraphs = blocks;
        }
    }

    /**
     * The second check under the lock keeps two threads from both loading. blocks is assigned
     * once reading ends, even if it fails, so the load runs at most once.
     */
    public final void loadTextFromZip(ZipFile zipfile)
    {
        if(blocks != null)
            return;
        synchronized(this)
        {
            if(blocks != null)
                return;
            ArrayList<ArticleText2> list = new ArrayList();
            // With no text entry the article gets an empty, non-null block list, which also marks
            // it as loaded.
            if(textFileName == null || textFileName.length() == 0)
            {
                blocks = list;
                return;
            }
            try
            {
                // Reads the entry line by line, dropping empty or whitespace-only lines; each kept
                // line becomes one block.
                InputStream inputstream = zipfile.getInputStream(zipfile.getEntry(textFileName));
                InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
                BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
                try
                {
                    do
                    {
                        String s1 = bufferedreader.readLine();
                        if(s1 == null)
                            break;
                        if(!TextUtils.isEmpty(s1.trim()))
                            list.add(new ArticleText2(s1));
                    } while(true);
                }
                finally
                {
                    StreamUtils.closeQuietly(bufferedreader);
                    StreamUtils.closeQuietly(inputstreamreader);
                    StreamUtils.closeQuietly(inputstream);
                }
                DataInputStream datainputstream = null;
                try
                {
                    // Optional ".h" entry holds the soft-hyphenation offsets for the text
                    ZipEntry zipentry = zipfile.getEntry((new StringBuilder()).append(textFileName).append(".h").toString());
                    if(zipentry == null)
                    {
                        // Without a hyphenation entry, paragraphs shares the plain block list.
                        paragraphs = list;
                    } else
                    {
                        // Joins the blocks with \r\n after each one; the offsets read below are
                        // positions in this joined string.
                        StringBuilder stringbuilder = new StringBuilder();
                        Iterator iterator = list.iterator();
                        while(iterator.hasNext()) 
                        {
                            ArticleText2 ArticleText2 = (ArticleText2)iterator.next();
                            stringbuilder.append(ArticleText2);
                            stringbuilder.append("\r\n");
                        }
                        String s = stringbuilder.toString();
                        datainputstream = new DataInputStream(new BufferedInputStream(zipfile.getInputStream(zipentry)));
                        // Each offset takes two bytes. ZipEntry.getSize returns -1 when the size
                        // is unknown, which divides to 0 and skips the loop, leaving the joined
                        // text without soft hyphens.
                        long count = zipentry.getSize() / 2L;
                        StringBuilder stringbuilder1 = new StringBuilder();
                        int i = 0;
                        for(int j = 0; j < count; j++)
                        {
                            // Offsets are stored as little-endian unsigned shorts
                            int k = Short.reverseBytes(datainputstream.readShort()) & 0xffff;
                            // Only offsets that do not go backwards and fall inside the string are
                            // used; others are skipped. For text abcdef followed by \r\n and
                            // offsets 2 then 4, the result is ab, a soft hyphen, cd, a soft
                            // hyphen, ef, then the line break.
                            if(k >= i && k <= s.length())
                            {
                                stringbuilder1.append(s.substring(i, k));
                                stringbuilder1.append('\u00ad');
                                i = k;
                            }
                        }
                        // Appends the text after the last used offset.
                        if(i < s.length())
                            stringbuilder1.append(s.substring(i));
                        BufferedReader bufferedreader1 = null;
                        try
                        {
                            ArrayList<ArticleText2> list1 = new ArrayList();
                            // Splits the hyphenated text back into lines at the line breaks, again
                            // dropping blank ones, to form paragraphs.
                            bufferedreader1 = new BufferedReader(new StringReader(stringbuilder1.toString()));
                            do
                            {
                                String s1 = bufferedreader1.readLine();
                                if(s1 == null)
                                    break;
                                if(!TextUtils.isEmpty(s1.trim()))
                                    list1.add(new ArticleText2(s1));
                            } while(true);
                            paragraphs = list1;
                        }
                        finally
                        {
                            StreamUtils.closeQuietly(bufferedreader1);
                        }
                    }
                }
                finally
                {
                    StreamUtils.closeQuietly(datainputstream);
                }
            }
            catch(IOException ioexception)
            {
                // A read failure is only logged. paragraphs may then stay null, and getTextLines
                // falls back to blocks.
                Logger.error(ioexception);
            }
            finally
            {
                blocks = list;
            }
        }
    }

    /**
     * Replaces the subject set with the "id" string of each element; each element must be a JSON
     * object that has that key.
     */
    public final void setSubjectsFromJson(JsonArray jsonarray)
    {
        subjects.clear();
        for(Iterator iterator = jsonarray.iterator(); iterator.hasNext();)
        {
            JsonElement jsonelement = (JsonElement)iterator.next();
            subjects.add(jsonelement.getAsJsonObject().get("id").getAsString());
        }
    }

    /**
     * Replaces the subject set with the id of each item; the list must hold CollectionItem
     * objects.
     */
    public final void setSubjects(ArrayList arraylist)
    {
        subjects.clear();
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            CollectionItem CollectionItem = (CollectionItem)iterator.next();
            subjects.add(CollectionItem.id);
        }

    }

    /**
     * Stores the section and copies it into every media item, each of which must be a
     * HomeFeedItem. When mediaItems is null, only this article is updated.
     */
    public final void setSection(HomeFeedSection homefeedsection)
    {
        HomeFeedItem homefeeditem;
        section = homefeedsection;
        if(mediaItems == null)
            return;
        for(Iterator iterator = mediaItems.iterator(); iterator.hasNext(); homefeeditem.section = homefeedsection)
            homefeeditem = (HomeFeedItem)iterator.next();

    }

}
