/*
 * Models one article region on a page, built either from XML through the android.sax listeners
 * that ArticleBuilder registers or from JSON through ArticleBuilder.fromJson. getUrl derives the
 * region's link lazily from the region key, the issue's date info and the current service, and
 * caches it in url. equals and hashCode both call getUrl, so comparing or hashing an article can
 * fill url as a side effect.
 */
package app.article;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.loaders.ImageUrls;
import app.di4.CoreComponents;
import config.ConfigProvider;
import json.JsonUtils;
import logging.Logger;
import services.ServiceProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class Article2 {
	public long articleId;
	public LayoutRect rect;
	public String url;
	public Article issue;
	public UUID regionGuid;
	public String regionKey;
	public ArticleText2 caption;
	public ArticleText2 byline;
	/**
	 * Null when no account is logged in or there is no current service; otherwise the result is
	 * read from ImageUrls.fetchThumbnailUrls for that service.
	 */
	public static String getServiceId() {
		Service service;
		if (CoreComponents.getInstance().getAccountManager().isLoggedIn()) {
			service = ServiceProvider.getCurrent();
		} else {
			service = null;
		}

		return service != null
		       ? ImageUrls.fetchThumbnailUrls(service)
		                  .f()
		       : null;
	}
	/**
	 * Returns null for a null or empty key. The key is URL-encoded as UTF-8, so a key a b is
	 * appended as a+b; if that encoding is reported unsupported, the error is logged and the raw
	 * key is appended instead.
	 */
	public static String appendRegionKey(String serviceId, String regionKey) {
		if(TextUtils.isEmpty(regionKey)) return null;
		try {
			return serviceId + "?regionKey=" + URLEncoder.encode(regionKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.error(e);
			return serviceId + "?regionKey="+regionKey;
		}
	}
	/**
	 * Derives url only while it is null and then caches it; a url set by fromJson or a caller is
	 * returned as is. When no branch yields a value, url stays null and the next call tries again.
	 */
	public final String getUrl() {
		if(url==null) {
			// Without date info but with a region key, the link is the config base URL followed by
			// the key; hence in the else branch a non-null regionKey implies date info is present.
			if ((issue != null ? issue.dateInfo : null) == null && this.regionKey != null) {
				ConfigProvider config = ConfigProvider.get()
				                                      .s();
				if (config != null) {
					url = config.baseUrl + regionKey;
				}
			} else {
				String serviceId = getServiceId();
				if (!TextUtils.isEmpty(serviceId)) {
					if (this.regionKey!=null) {
						this.url = appendRegionKey(serviceId, regionKey);
					} else if (issue != null && issue.dateInfo != null) {
						// Reached only when there is no region key; links by region GUID and the
						// date info's id.
						this.url = serviceId + "?regionguid=" + regionGuid + "&file=" + issue.dateInfo.getId();
					}
				}
			}
		}
		return url;
	}
	public static final class ArticleBuilder{
		public final ArticleText2.ArticleBuilder captionBuilder;
		public final ArticleText2.ArticleBuilder bylineBuilder;
		public Article parentArticle;
		public Article2 article;
		public ArrayList articles=null;

		/**
		 * Caption and byline text come from child elements; the start, rect-text and end listeners
		 * all receive this builder, so they share its article and its articles list.
		 */
		public ArticleBuilder(Element parentElement) {
			captionBuilder = new ArticleText2.ArticleBuilder(parentElement.getChild("caption"));
			bylineBuilder = new ArticleText2.ArticleBuilder(parentElement.getChild("byline"));

			parentElement.setStartElementListener(new RegionStartListener(this));
			parentElement.getChild("rect").setEndTextElementListener(new RegionTextListener(this));
			parentElement.setEndElementListener(new ArticleEndListener(this));
		}
		/**
		 * Builds a detached Article2 with no issue; a numeric id becomes articleId and a string id
		 * becomes regionKey.
		 */
		public static Article2 fromJson(JsonObject jsonObject){
			Article2 article = new Article2();
			// the first id key holding a primitive wins
			String[] idKeys = {"Id", "id"};
			JsonPrimitive value = null;
			for (String idKey : idKeys) {
				JsonElement idElement = JsonUtils.findElement(idKey, jsonObject);
				value = idElement != null ? idElement.getAsJsonPrimitive() : null;
				if (value != null) {
					break;
				}
			}
			if (value != null) {
				// A primitive that is neither number nor string, such as a boolean, leaves both
				// fields unset.
				if (value.isNumber()) {
					article.articleId = value.getAsLong();
				} else if (value.isString()) {
					try {
						article.regionKey = value.getAsString();
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}

			JsonElement element = jsonObject.get("Byline");
			if( element!=null && !element.isJsonNull()) {
				article.byline = new ArticleText2(element);
			}
			String value1 = JsonUtils.findString(jsonObject, null, "Title", "caption");
			// A non-empty Title or caption string wins; the Text element is used only otherwise.
			if(value1 != null && !TextUtils.isEmpty(value1)){
				article.caption = new ArticleText2(value1);
			}else {
				element = jsonObject.get("Text");
				if (element != null && !element.isJsonNull()) {
					article.caption = new ArticleText2(element);
				}
			}
			// Missing sizes default to -1, so the rect sits at the origin with width or height -1.
			int width = JsonUtils.findInt(jsonObject, -1, "Width", "width",
					"size.width");
			int height = JsonUtils.findInt( jsonObject,-1, "Height", "height",
					"size.height");

			article.rect = new LayoutRect(0, 0, width, height);
			element = jsonObject.get("Url");
			if(element!=null && !element.isJsonNull()){
				article.url =element.getAsString();
			}
			return article;
		}
	}
	/**
	 * Shallow copy: rect, issue, caption and byline are shared with the source.
	 */
	public Article2(Article2 art){
		articleId = art.articleId;
		rect = art.rect;
		url = art.url;
		issue = art.issue;
		regionGuid = art.regionGuid;
		regionKey = art.regionKey;
		caption = art.caption;
		byline = art.byline;
	}
	public Article2(){
	}
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		Article2 article2 = (Article2) obj;

		if (articleId != article2.articleId) return false;
		if (!java.util.Objects.equals(getUrl(), article2.getUrl())) return false;
		if (!Objects.equals(rect, article2.rect)) return false;
		if (!java.util.Objects.equals(regionGuid, article2.regionGuid)) return false;
		if (!java.util.Objects.equals(regionKey, article2.regionKey)) return false;
		if (!java.util.Objects.equals(caption, article2.caption)) return false;
		if (!java.util.Objects.equals(byline, article2.byline)) return false;

		return java.util.Objects.equals(issue != null ? issue.titleText : null, article2.issue != null ? article2.issue.titleText : null);
	}
	@Override
	public final int hashCode() {
		// The cast keeps only the low 32 bits of articleId, so ids that differ only above them
		// start from the same value.
		int result = (int) articleId;
		result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
		result = 31 * result + (rect != null ? rect.hashCode() : 0);
		result = 31 * result + (regionGuid != null ? regionGuid.hashCode() : 0);
		result = 31 * result + (regionKey != null ? regionKey.hashCode() : 0);
		result = 31 * result + (caption != null ? caption.hashCode() : 0);
		result = 31 * result + (byline != null ? byline.hashCode() : 0);
		result = 31 * result + (issue != null ? issue.titleText.hashCode() : 0);
		return result;
	}
}
