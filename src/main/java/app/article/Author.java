/*
 * Holds who created an item and when: a channel id, a creation date, a creator name and an icon
 * address. The fields carry Gson names for direct deserialization, while fromJson builds an
 * instance from a nested "author" object. Article uses getChannelId and formatDate to build its
 * slug and date path.
 */
package app.article;

import android.text.format.DateFormat;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.di4.PressReaderApp;
import dates.DateParser;
import json.JsonUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Author
{

    @Expose
    @SerializedName("ChannelId")
    private String channelId;
    @Expose
    @SerializedName("Created")
    private Date created;
    @Expose
    @SerializedName("CreatorName")
    private String creatorName;
    @Expose
    @SerializedName("IconUrl")
    private String iconUrl;

    public Author()
    {
    }

    /**
     * Returns null when the JSON has no "author" object. The date is read from the outer object,
     * not from the author object; a value that fails to parse is logged and leaves created null.
     */
    public static Author fromJson(JsonObject jsonobject)
    {
        Author author;
        JsonObject jsonobject1 = JsonUtils.getObject("author", jsonobject);
        author = null;
        if(jsonobject1 != null)
        {
            String s = JsonUtils.getString(jsonobject1, "name", null);
            String s1 = JsonUtils.getString(jsonobject1, "profileId", null);
            String s2 = JsonUtils.getString(jsonobject1, "imageId", null);
            author = new Author();
            author.channelId = s1;
            author.creatorName = s;
            author.iconUrl = Article2.appendRegionKey(Article2.getServiceId(), s2);
            String s3 = JsonUtils.getString(jsonobject, "date", null);
            if(s3 != null)
                try
                {
                    author.created = DateParser.parse(s3);
                }
                catch(Exception exception)
                {
                    Logger.error(exception);
                }
        }
        return author;
    }

    public final String getChannelId()
    {
        return channelId;
    }

    public final Date getCreated()
    {
        return created;
    }

    public final String getFormattedDate()
    {
        return DateFormat.getMediumDateFormat(PressReaderApp.getInstance().context).format(created);
    }

    /**
     * Formats created with the given pattern on each call; Article passes yyyyMMdd with Locale.US.
     */
    public final String formatDate(String s, Locale locale)
    {
        return (new SimpleDateFormat(s, locale)).format(created);
    }

    public final String getCreatorName()
    {
        return creatorName;
    }

    public final String getIconUrl()
    {
        return iconUrl;
    }
}
