/*
 * Runs when the pages element ends: moves the parsed page list from the EditionParser onto the
 * layout, then either writes the parser's adgets to the file as JSON or reads them back and
 * attaches each to its page. Moving the pages first is required because the read path indexes
 * layout.pages.
 */
package app.article;

import android.sax.EndElementListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.editions.xml.EditionParser;
import app.di4.CoreComponents;
import logging.Logger;
import streams.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

public final class IssuePagesListener implements EndElementListener {
	public final IssueLayout layout;
	public final EditionParser pages;
	public final boolean reading;
	public final File file;

	public IssuePagesListener(IssueLayout layout, EditionParser pages, boolean reading, File file) {
		this.layout = layout;
		this.pages = pages;
		this.reading = reading;
		this.file = file;
	}

	@Override
	public void end() {
		layout.pages = pages.pages;
		// After this the parser no longer holds the page list.
		pages.pages = null;
		// either cache the parsed adgets to the file or restore them from it
		if (!reading) {
			if (pages.articles != null && pages.articles.size() > 0) {
				final JSONArray jsonArticles = new JSONArray();

				// The cast requires the parser's articles to be a LinkedList of Adget.
				for (Adget adget : (LinkedList<Adget>) pages.articles) {
					JsonObject json = new JsonObject();
					json.addProperty("page_number", adget.pageNumber);
					LayoutRect rect = adget.layoutRect;
					json.addProperty("layout_rect", rect.left + " " + rect.top + " " + rect.width + " " + rect.height);
					if (adget.xmlPrefix != null) {
						json.addProperty("xml_prefix", adget.xmlPrefix);
					}
					if (adget.thumbnailPath != null) {
						json.addProperty("thumbnail", adget.thumbnailPath);
					}
					if (adget.videoUrl != null) {
						json.addProperty("video_url", adget.videoUrl);
					}
					if (adget.webViewUrl != null) {
						json.addProperty("web_view_url", adget.webViewUrl);
					}
					// The media type is stored by ordinal, so reordering that enum's constants
					// changes how earlier files read back.
					json.addProperty("media_type", adget.mediaType.ordinal());
					if (adget.galleryLinks != null) {
						JsonArray links = new JsonArray();
						for (String link : adget.galleryLinks) {
							links.add(link);
						}
						json.add("gallery_links", links);
					}
					// Each entry is the object's JSON text, so the file holds an array of strings
					// and the read path parses each string again.
					jsonArticles.put(json.toString());
				}

				StreamUtils.writeString(file, jsonArticles.toString());
			}
		}
		else {
			try {
				JsonParser jsonParser = new JsonParser();
				JsonArray articles = jsonParser.parse(
								StreamUtils.readFully(new FileInputStream(file)).toString()).
								getAsJsonArray();

				for (JsonElement articleElement : articles) {
					final Adget adget = new Adget(jsonParser.parse(articleElement.getAsString()).getAsJsonObject());

					// Stored page numbers are 1-based, hence the minus 1.
					IssuePage page = layout.pages.get(adget.pageNumber - 1);
					if (page.items == null) {
						page.items = new ArrayList<>();
					}

					if (adget.isMediaPlayable()) {
						page.items.add(CoreComponents.getInstance().impl.toPlayable(adget));
					}
					else {
						page.items.add(adget);
					}
				}
			}
			catch (Exception e) {
				// Any failure, such as a missing file, bad JSON or an out-of-range page, is logged
				// and ends the loop; adgets already attached stay on their pages.
				Logger.error(e);
			}
		}
	}
}
