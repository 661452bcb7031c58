/*
 * Produces a GiftData without any network call. call() parses a fixed JSON campaign held in a
 * string literal, normalizes it with JsonUtils and wraps it in a GiftData. The steps after parsing
 * match JsonResponseMapper, so the result is built the same way as a campaign mapped from a server
 * response. Each call parses the literal again and returns a new GiftData.
 */
package app.catalog.loaders;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import json.JsonUtils;
import app.gifts.GiftData;

public final class CampaignLoader implements Callable<GiftData> {

    @Override
    public GiftData call() throws Exception {
        // The literal holds one campaign with gift item, owner, user flags, offer, theme colors,
        // remaining claims, status, video ad and placement sections. Any edit must keep it valid
        // JSON, with an object at the top level.
        String testJson = "{\n" +
                "    \"campaignId\": 16815165,\n" +
                "    \"giftItem\": {\n" +
                "        \"giftType\": 1,\n" +
                "        \"key\": \"9d16:20180501\",\n" +
                "        \"claimKey\": \"9d16:20180501\",\n" +
                "        \"cid\": \"9d16\",\n" +
                "        \"issueKey\": \"9d162018050100000000001001\",\n" +
                "        \"issueDate\": \"2018-05-01T00:00:00\",\n" +
                "        \"firstPage\": {\n" +
                "            \"width\": 567,\n" +
                "            \"height\": 774\n" +
                "        }\n" +
                "    },\n" +
                "    \"owner\": {\n" +
                "        \"profileId\": \"SampleUser\",\n" +
                "        \"nickname\": \"SampleUser\",\n" +
                "        \"photoUrl\": \"social/photo?photoid=nrZXD6DE7ID85eeZ0Dc6ag%3d%3d\",\n" +
                "        \"enAccountNumber\": \"h-KioR2OtrRlrPyMuaVjTw\"\n" +
                "    },\n" +
                "    \"user\": {\n" +
                "        \"claimed\": false,\n" +
                "        \"hasAccess\": false,\n" +
                "        \"following\": false,\n" +
                "        \"canManage\": false,\n" +
                "        \"canShare\": true\n" +
                "    },\n" +
                "    \"offer\": {\n" +
                "        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n" +
                "        \"text\": \"Please follow us on NewsKiosk and receive a gift\",\n" +
                "        \"motto\": null\n" +
                "    },\n" +
                "    \"theme\": {\n" +
                "        \"cover\": {\n" +
                "            \"fileId\": null\n" +
                "        },\n" +
                "        \"colors\": {\n" +
                "            \"background\": \"#ecb29c\",\n" +
                "            \"text\": null,\n" +
                "            \"buttons\": \"#7814df\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"claims\": {\n" +
                "        \"remaining\": 9\n" +
                "    },\n" +
                "    \"status\": 40,\n" +
                "    \"videoAd\": {\n" +
                "        \"provider\": \"YouTube\",\n" +
                "        \"parameters\": {\n" +
                "            \"videoId\": \"Wdnk8F7nXIc\"\n" +
                "        },\n" +
                "        \"minWatchingTime\": 10\n" +
                "    },\n" +
                "    \"placement\": {\n" +
                "        \"homeFeed\": true,\n" +
                "        \"articleLanding\": true,\n" +
                "        \"ownerChannel\": true\n" +
                "    }\n" +
                "}";
        // Gson's parser throws a JsonSyntaxException if the literal is not valid JSON.
        // getAsJsonObject throws an IllegalStateException if the top level is not an object.
        // call() passes either exception on to the caller.
        JsonParser parser = new JsonParser();
        JsonObject jsObj = parser.parse(testJson).getAsJsonObject();
        // Normalization runs before GiftData is built, in the same order as in JsonResponseMapper,
        // so both paths hand GiftData the same form of JSON.
        JsonUtils.normalize(jsObj);
        return new GiftData(jsObj);
    }
}
