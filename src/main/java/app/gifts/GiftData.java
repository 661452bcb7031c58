package app.gifts;

import android.graphics.Color;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import json.JsonUtils;

/**
 * A gift campaign as the gifts service sends it: what is given, who gives it, how the card looks
 * and what the current user may still do with it.
 */
public class GiftData {

    /** Gift type of an issue of a newspaper. */
    public static final int TYPE_ISSUE = 1;

    public final String id;
    public final String giftId;
    public final int type;
    public final boolean isNewspaper;
    public final NewspaperInfo newspaper;
    public final NewspaperInfo newspaperInfo;
    public final int pageWidth;
    public final int pageHeight;
    public final String userName;
    public final String avatarUrl;
    public final boolean claimed;
    public final boolean opened;
    public final boolean shareable;
    public final String title;
    public final String description;
    public final String backgroundImageUrl;
    public final String backgroundColor;
    public final int textColor;
    public final String buttonColor;
    public final int copiesLeft;
    public final int status;
    /** The congratulation text for the gifted issue, set once the issue is known. */
    public String message;

    /** The campaign screen's names: campaign id, gifted newspaper, second text line and copies left. */
    public final String campaignId;
    public final NewspaperInfo gift;
    public final String subtitle;
    public final int remaining;

    /** The cover image of the campaign screen; a relative path is made absolute in place once the base URL is known. */
    public String imageUrl;

    public GiftData(JsonObject json) {
        id = JsonUtils.getString(json, "campaignId", null);
        giftId = id;
        type = JsonUtils.getInt(json, "giftItem.giftType", 0);
        isNewspaper = type == TYPE_ISSUE;
        newspaper = parseNewspaper(json);
        newspaperInfo = newspaper;
        pageWidth = JsonUtils.getInt(json, "giftItem.firstPage.width", 0);
        pageHeight = JsonUtils.getInt(json, "giftItem.firstPage.height", 0);
        userName = JsonUtils.getString(json, "owner.nickname", null);
        avatarUrl = JsonUtils.getString(json, "owner.photoUrl", null);
        claimed = JsonUtils.getBoolean(json, "user.claimed");
        opened = JsonUtils.getBoolean(json, "user.opened");
        shareable = JsonUtils.getBoolean(json, "user.canShare");
        title = JsonUtils.getString(json, "offer.text", null);
        description = JsonUtils.getString(json, "offer.motto", null);
        backgroundImageUrl = JsonUtils.getString(json, "theme.cover.fileId", null);
        backgroundColor = JsonUtils.getString(json, "theme.colors.background", null);
        textColor = parseColor(JsonUtils.getString(json, "theme.colors.text", null), Color.BLACK);
        buttonColor = JsonUtils.getString(json, "theme.colors.buttons", null);
        copiesLeft = JsonUtils.getInt(json, "claims.remaining", 0);
        status = JsonUtils.getInt(json, "status", 0);
        campaignId = id;
        gift = newspaper;
        subtitle = description;
        remaining = copiesLeft;
        imageUrl = backgroundImageUrl;
    }

    private static NewspaperInfo parseNewspaper(JsonObject json) {
        String cid = JsonUtils.getString(json, "giftItem.cid", null);
        if (cid == null) {
            return null;
        }
        Date date = null;
        String issueDate = JsonUtils.getString(json, "giftItem.issueDate", null);
        if (issueDate != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(issueDate);
            } catch (ParseException ignored) {
                date = null;
            }
        }
        NewspaperInfo info = new NewspaperInfo();
        info.title = cid;
        info.date = date;
        return info;
    }

    private static int parseColor(String value, int defaultColor) {
        if (value == null || value.isEmpty()) {
            return defaultColor;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
