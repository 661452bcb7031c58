/*
 * Fills an issue's color and white masthead image URLs when handed a config: each present id,
 * under either key casing, becomes the config base URL, the id and ?encoding=png; an absent id
 * leaves its field unchanged.
 */
package app.article;

import com.google.gson.JsonObject;

import config.ConfigProvider;
import functional.ThrowingConsumer;
import json.JsonUtils;

public final class MastheadsListener implements ThrowingConsumer<ConfigProvider> {

	public final JsonObject json;
	public final Issue issue;

	public MastheadsListener(JsonObject json, Issue issue) {
		this.json = json;
		this.issue = issue;
	}

	@Override
	public void accept(ConfigProvider config) {
		String colorId = JsonUtils.findString(json, null, "ColorImageId", "colorImageId");
		String whiteId = JsonUtils.findString(json, null, "WhiteImageId", "whiteImageId");

		if (colorId !=null) {
			issue.colorImageUrl = config.baseUrl + colorId + "?encoding=png";
		}
		if (whiteId != null) {
			issue.whiteImageUrl = config.baseUrl + whiteId + "?encoding=png";
		}
	}
}
