/*
 * Turns a Gson article object into an Article, using one of two key schemes: if "Id" is present it
 * reads capitalized keys, and otherwise it reads lower-case keys through JsonUtils. Both paths
 * fill the same Article fields: text blocks, images, videos, related feed items, votes, page
 * placement, languages, analytic profiles and comment restrictions. Images are built with
 * Article2.ArticleBuilder and point back to the article through their issue field. Each path ends
 * by calling parseTags and parseLinks, which always replace the article's extraBlocks and
 * extraLinks.
 */
package app.article2

import app.article.Article
import app.article.Article2
import app.article.ArticleText2
import app.article.Author
import app.article.ContinuationType
import app.article.ExternalLinkImage
import app.article.HomeFeedItem
import app.article.ImageInfo
import article.Issue
import app.article.IssuePage
import app.article.RelatedLink
import app.article.Tag
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfiles
import comment.Comment
import json.JsonUtils

object ArticleParser {

    /**
     * Picks the schema from the presence of "Id" alone, then returns a fully built Article. In the
     * capitalized branch, "Id", "ArticleId", "Blocks" and "Rate" are read without a presence
     * check, so the payload must contain them.
     */
    @JvmStatic
    fun parseArticle(jElement: JsonObject): Article {
        if (jElement.has("Id")) {
            // Payload with capitalized keys
            val a3 = Article()
            // slugName takes "Id" and name takes "ArticleId", so the two fields can differ here.
            // In the lower-case branch both come from one "id".
            a3.slugName = jElement.get("Id").asString
            a3.name = jElement.get("ArticleId").asString

            if (jElement.has("ArticleType")) {
                // ArticleType 1 marks the article as premium, and any other number does not. If
                // the key is absent, premium keeps whatever Article starts with.
                a3.premium = jElement.get("ArticleType").asInt == 1
            }

            var element: JsonElement? = jElement.get("Title")
            if (!(element == null || element.isJsonNull)) {
                a3.thumbnail = ArticleText2(element)
            }

            element = jElement.get("ArticleSource")
            if (!(element == null || element.isJsonNull)) {
                element.asString
            }

            element = jElement.get("Byline")
            if (!(element == null || element.isJsonNull)) {
                a3.smallImage = ArticleText2(element)
            }

            element = jElement.get("Uid")
            if (!(element == null || element.isJsonNull)) {
                a3.titleText = element.asString
            }

            element = jElement.get("Issue")
            if (!(element == null || element.isJsonNull)) {
                a3.dateInfo = Issue.fromJson(element.asJsonObject)
            }

            // The blocks list is created fresh before filling, so each Blocks entry becomes one
            // ArticleText2 in array order.
            a3.blocks = ArrayList()
            val jsBlocks = jElement.get("Blocks")
            if (jsBlocks.isJsonArray) {
                jsBlocks.asJsonArray.forEach { jsPart ->
                    a3.blocks.add(ArticleText2(jsPart))
                }
            } else {
                // A Blocks value that is not an array aborts the whole parse instead of returning
                // an article without text.
                throw RuntimeException("Article without text not supported!")
            }

            var videos = jElement.get("Videos")
            if (videos != null && videos.isJsonArray) {
                val pagesArray = videos.asJsonArray

                // Both lists are sized to the video count and filled together. relatedLinks[i] and
                // relatedArticles[i] therefore wrap the same ImageInfo and stay index-aligned.
                a3.relatedLinks = ArrayList<Any?>(pagesArray.size())
                a3.relatedArticles = ArrayList<Any?>(pagesArray.size())
                for (item in pagesArray) {
                    val relatedLink = ImageInfo(item.asJsonObject)
                    a3.relatedLinks.add(relatedLink)
                    a3.relatedArticles.add(ExternalLinkImage(relatedLink))
                }
            }

            videos = jElement.get("Images")
            if (videos != null && videos.isJsonArray) {
                val pagesArray = videos.asJsonArray

                // Each image is appended to the article's existing imageList, and its issue field
                // is set to this article so the image can reach its parent.
                for (pageElment in pagesArray) {

                    val image = Article2.ArticleBuilder.fromJson(pageElment.asJsonObject)
                    image.issue = a3

                    a3.imageList.add(image)
                }
            }

            element = jElement.get("Subtitle")
            if (!(element == null || element.isJsonNull)) {
                a3.previewImage = ArticleText2(element)
            }

            element = jElement.get("Annotation")
            if (!(element == null || element.isJsonNull)) {
                a3.largeImage = ArticleText2(element)
            }

            element = jElement.get("Related")
            if (!(element == null || element.isJsonNull)) {
                if (element != null && element.isJsonArray) {
                    val arr = element.asJsonArray
                    // mediaItems and tags are replaced only for a non-empty array, and tags is
                    // left empty here. An empty or missing Related keeps the previous values, and
                    // every entry must be a JSON object.
                    if (arr.size() > 0) {
                        a3.mediaItems = ArrayList<Any?>()
                        a3.tags = ArrayList<Any?>()
                        for (i in 0 until arr.size()) {
                            val jsItem = arr.get(i).asJsonObject
                            a3.mediaItems.add(HomeFeedItem(jsItem))
                        }
                    }
                }

            }

            // SocialInfo/Bookmarks
            element = jElement.get("SocialInfo")
            if (element != null && element.isJsonObject) {
                element = element.asJsonObject.get("Bookmarks")
                if (element != null && element.isJsonArray) {
                    // Collects the first label's Name from each bookmark into a set, so duplicates
                    // collapse and bookmarks without labels add nothing. For example, labels
                    // [A,B], [A] and [] give {"A"}.
                    val bArr = element.asJsonArray
                    val subjectIds = HashSet<String>(bArr.size())
                    for (i in 0 until bArr.size()) {
                        element = bArr.get(i).asJsonObject.get("Labels")
                        if (element != null && element.isJsonArray && element.asJsonArray.size() > 0) {
                            subjectIds.add(element.asJsonArray.get(0).asJsonObject.get("Name").asString)
                        }
                    }
                    a3.itemIds = subjectIds
                }
            }

            // rating
            a3.rating = jElement.get("Rate").asDouble
            // Vote counts land in depth (HateItVotes), height (LikeItVotes) and width
            // (CurrentUserVote); each is set only when its key exists.
            if (jElement.has("HateItVotes")) {
                a3.depth = jElement.get("HateItVotes").asInt
            }
            if (jElement.has("LikeItVotes")) {
                a3.height = jElement.get("LikeItVotes").asInt
            }
            if (jElement.has("CurrentUserVote")) {
                a3.width = jElement.get("CurrentUserVote").asInt
            }
            //comment count
            if (jElement.has("PostsCount")) {
                a3.pageCount = jElement.get("PostsCount").asInt
            }

            if (jElement.has("BookmarkId") && !jElement.get("BookmarkId").isJsonNull) {
                a3.legacyId = jElement.get("BookmarkId").asString
            }

            val pg = jElement.get("PageName")
            if (!(pg == null || pg.isJsonNull)) {

                // An IssuePage is created only when PageName is non-null. "Page" wins over
                // "PageNumber" and "Section" over "SectionName"; if neither of a pair exists, that
                // field keeps its IssuePage default.
                val ip = IssuePage()
                a3.issueDate = ip
                ip.label = pg.asString
                if (jElement.has("Page")) {
                    ip.pageIndex = jElement.get("Page").asInt
                } else if (jElement.has("PageNumber")) {
                    ip.pageIndex = jElement.get("PageNumber").asInt
                }

                if (jElement.has("Section")) {
                    ip.section = jElement.get("Section").asString
                } else if (jElement.has("SectionName")) {
                    ip.section = jElement.get("SectionName").asString
                }
            }

            // Only a positive ContinuedFromPage builds the continuation page in a3.issue. In that
            // case ContinuedFromPageName must also be present.
            if (jElement.has("ContinuedFromPage") && jElement.get("ContinuedFromPage").asInt > 0) {

                val ip = IssuePage()
                a3.issue = ip

                ip.pageIndex = jElement.get("ContinuedFromPage").asInt
                ip.label = jElement.get("ContinuedFromPageName").asString
            }

            if (jElement.has("Language") && jElement.get("Language").isJsonPrimitive) {
                val ts = jElement.get("Language").asString
                // Language fills both headline and subtitle. OriginalLanguage, read next,
                // overwrites only subtitle, so "en" plus "fr" gives headline "en" and subtitle
                // "fr", while "en" alone gives "en" for both.
                a3.headline = ts
                a3.subtitle = ts
            }

            if (jElement.has("OriginalLanguage") && jElement.get("OriginalLanguage").isJsonPrimitive) {
                val ts = jElement.get("OriginalLanguage").asString
                a3.subtitle = ts
            }

            if (jElement.has("Source")) {
                // Source is mapped onto Author by Gson reflection, whereas the lower-case branch
                // uses Author.fromJson.
                val pub = Gson().fromJson(jElement.get("Source"), Author::class.java)
                a3.author = pub
            }

            if (jElement.has("Comment") && !jElement.get("Comment").isJsonNull) {
                // Posts of the Comment object become Comment instances in images. If Comment has
                // no Posts array, images is left unchanged.
                val posts = jElement.getAsJsonObject("Comment").getAsJsonArray("Posts")
                if (posts != null) {

                    a3.images = ArrayList(posts.size())

                    for (item in posts) {
                        a3.images.add(Comment(item.asJsonObject))
                    }

                }
            }

            if (jElement.has("AnalyticProfiles") && !jElement.get("AnalyticProfiles").isJsonNull) {
                val profiles = jElement.getAsJsonArray("AnalyticProfiles")

                // Each analytic profile object is converted in order; a non-null AnalyticProfiles
                // value must be an array of objects.
                a3.categories = ArrayList<Any?>(profiles.size())

                for (item in profiles) {
                    a3.categories.add(CustomProfiles.fromJson(item.asJsonObject))
                }
            }

            if (jElement.has("SimilarsCount")) {
                a3.sortOrder = jElement.get("SimilarsCount").asInt
            }

            parseTags(jElement, "Classification.Tags", a3)
            parseLinks(jElement, "Links", a3)

            // can't comment
            element = jElement.get("Restrictions")
            if (element != null && element.isJsonObject) {
                element = element.asJsonObject.get("CommentsDisabled")
                if (element != null && !element.isJsonNull) {
                    // Only a non-null nested CommentsDisabled flag changes the cached setting;
                    // otherwise the cache keeps its current value.
                    a3.cache.commentsDisabled = element.asBoolean
                }
            }
            return a3
        }

        // Payload with lower-case keys
        val a4 = Article()
        // The single "id" value feeds name, slugName and titleText alike, and a missing id leaves
        // all three null.
        val id = JsonUtils.getString(jElement, "id", null)
        a4.name = id
        a4.slugName = id
        a4.titleText = id

        JsonUtils.getString(jElement, "ArticleSource", null)

        val title = JsonUtils.getString(jElement, "title", null)
        if (title != null) {
            a4.thumbnail = ArticleText2(title)
        }

        val author = JsonUtils.getString(jElement, "author", null)
        if (author != null) {
            a4.smallImage = ArticleText2(author)
        }

        val subtitle = JsonUtils.getString(jElement, "subtitle", null)
        if (subtitle != null) {
            a4.previewImage = ArticleText2(subtitle)
        }

        val issue = JsonUtils.getObject("issue", jElement)
        if (issue != null) {
            a4.dateInfo = Issue.fromJson(issue)
        }

        val publication = JsonUtils.getObject("publication", jElement)
        if (publication != null) {
            a4.author = Author.fromJson(publication)
        }

        // Maps each image id to its built image. The paragraphs loop below uses this map to attach
        // captions, so images must be parsed first; with duplicate ids the later image wins.
        val imagePageIndex = HashMap<String?, Article2>()
        val images = JsonUtils.getArray("images", jElement)
        if (images != null) {
            for (item in images) {
                val imageId = JsonUtils.getString(item, "id", null)
                val image = Article2.ArticleBuilder.fromJson(item.asJsonObject)
                image.issue = a4
                a4.imageList.add(image)
                imagePageIndex[imageId] = image
            }
        }

        a4.blocks = ArrayList()
        a4.relatedLinks = ArrayList<Any?>()
        a4.relatedArticles = ArrayList<Any?>()

        val paragraphs = JsonUtils.getArray("paragraphs", jElement)
        val shortContent = JsonUtils.getString(jElement, "shortContent", null)

        // Only "text" and "title" paragraphs become blocks, and "image" paragraphs only set a
        // caption on a known image. Other types, and image ids not in the map, are dropped.
        if (paragraphs != null) {
            for (item in paragraphs) {
                val type = JsonUtils.getString(item, "type", null)
                if ("text".equals(type) || "title".equals(type)) {
                    a4.blocks.add(ArticleText2(item))
                } else if ("image".equals(type)) {
                    val imageId = JsonUtils.getString(item, "imageId", null)
                    if (imageId != null) {
                        imagePageIndex[imageId]?.let { foundImage ->
                            val caption = JsonUtils.getString(item, "caption", null)
                            if (caption != null) {
                                foundImage.caption = ArticleText2(caption)
                            }
                        }
                    }
                }
            }
        } else {
            // Without a paragraphs array, shortContent, when present, becomes the only block.
            if (shortContent != null) {
                a4.blocks.add(ArticleText2(shortContent))
            }
        }

        // Premium here means the paragraphs array was absent, even if shortContent supplied a
        // block.
        a4.premium = paragraphs == null

        val videos = JsonUtils.getArray("videos", jElement)
        if (videos != null) {
            for (item in videos) {
                val relatedLink = ImageInfo(item.asJsonObject)
                a4.relatedLinks.add(relatedLink)
                a4.relatedArticles.add(ExternalLinkImage(relatedLink))
            }
        }

        val related = JsonUtils.getArray("related", jElement)
        if (related != null && related.size() > 0) {
            a4.mediaItems = ArrayList<Any?>()
            a4.tags = ArrayList<Any?>()
            for (i in 0 until related.size()) {
                a4.mediaItems.add(HomeFeedItem(related[i].asJsonObject))
            }
        }

        // A missing "rate" gives 0.0 instead of failing, unlike the required "Rate" of the other
        // branch.
        a4.rating = JsonUtils.getElement("rate", jElement)?.asDouble ?: 0.0
        val votes = JsonUtils.getObject("votes", jElement)
        if (votes != null) {
            // When a votes object exists, each missing count defaults to 0. When it does not
            // exist, depth, height and width keep their prior values.
            a4.depth = JsonUtils.getInt(votes, "dislikes", 0)
            a4.height = JsonUtils.getInt(votes, "likes", 0)
            a4.width = JsonUtils.getInt(votes, "userVote", 0)
        }

        a4.pageCount = JsonUtils.getInt(jElement, "comments.count", 0)

        // The page object is read from inside the issue object, not from the article's top level.
        // A missing name gives a null label and a missing number gives index 0.
        val page = JsonUtils.getObject("page", issue)
        if (page != null) {
            val pageDates = IssuePage()
            a4.issueDate = pageDates
            pageDates.label = JsonUtils.getString(page, "name", null)
            pageDates.pageIndex = JsonUtils.getInt(page, "number", 0)
        }

        a4.headline = JsonUtils.getString(jElement, "language", null)
        // originalLanguage falls back to the language just read, matching the other branch, where
        // subtitle equals headline unless an original language is given.
        a4.subtitle = JsonUtils.getString(jElement, "originalLanguage", a4.headline)

        val profiles = JsonUtils.getArray("analyticProfiles", jElement)
        if (profiles != null) {
            a4.categories = ArrayList<Any?>(profiles.size())
            for (item in profiles) {
                a4.categories.add(CustomProfiles.fromJson(item.asJsonObject))
            }
        }

        a4.sortOrder = JsonUtils.getInt(jElement, "similars.count", 0)
        parseTags(jElement, "classification.tags", a4)
        parseLinks(jElement, "links", a4)

        val restrictions = jElement.get("restrictions")
        if (restrictions != null && restrictions.isJsonObject) {
            // The outer key is lower-case, but the inner flag is still looked up as
            // "CommentsDisabled".
            val commentsDisabled = restrictions.asJsonObject.get("CommentsDisabled")
            if (commentsDisabled != null && !commentsDisabled.isJsonNull) {
                a4.cache.commentsDisabled = commentsDisabled.asBoolean
            }
        }

        val dateInfo = a4.dateInfo
        // Copies the article's subtitle into the issue's language only when the issue has none. It
        // runs after subtitle is settled, so the original language takes precedence.
        if (dateInfo != null && dateInfo.language == null && a4.subtitle != null) {
            dateInfo.language = a4.subtitle
        }

        // A missing "access" value gives status 2.
        a4.status = JsonUtils.getInt(jElement, "access", 2)

        return a4
    }

    @JvmStatic
    fun parseLinks(jArticle: JsonObject, key: String?, article: Article) {
        var tmpUrl: String
        val extraLinks = ArrayList<RelatedLink>()
        val element = JsonUtils.getArray(key, jArticle)
        if (element != null) {
            for (item in element) {
                if (!item.isJsonObject) {
                    continue
                }

                val jObj = item.asJsonObject

                // Only a rel equal to the Continuation value maps to Continuation. Any other
                // value, or a missing one through the "Unknown" default, maps to Unknown.
                val rel = when (JsonUtils.getFromKeys(jObj, "Unknown", "Rel", "rel")) {
                    ContinuationType.Continuation.value -> ContinuationType.Continuation
                    else -> ContinuationType.Unknown
                }
                // A missing href becomes an empty string, while text, type and title stay null.
                tmpUrl = JsonUtils.getFromKeys(jObj, "", "Href", "href")
                val tmpText = JsonUtils.getFromKeys(jObj, null, "Text", "text")
                val tmpType = JsonUtils.getFromKeys(jObj, null, "Type", "type")
                val tmpTitle = JsonUtils.getFromKeys(jObj, null, "Title", "title")

                extraLinks.add(RelatedLink(tmpUrl, tmpText, rel, tmpType, tmpTitle))
            }
        }
        article.extraLinks = extraLinks
    }

    @JvmStatic
    fun parseTags(jArticle: JsonObject, key: String?, article: Article) {
        var tmpId: Int
        var tmpName: String?
        var tmpWeight: Double
        var weightElement: JsonElement?
        val extraBlocks = ArrayList<Tag>()
        val element = JsonUtils.getArray(key, jArticle)
        if (element != null) {
            for (item in element) {
                if (!item.isJsonObject) {
                    continue
                }

                val jObj = item.asJsonObject

                // Either casing of id and displayName is accepted. A missing id falls back to 0,
                // which later drops the tag.
                tmpId = JsonUtils.getIntFromKeys(jObj, 0, "id", "Id")
                tmpName = JsonUtils.getFromKeys(jObj, null, "displayName", "DisplayName")

                // first non-zero weight among the key variants
                tmpWeight = 0.0
                // "weight" is checked first, and "Weight" is consulted only if that gave 0.0 or
                // was absent. For example, weight 0 with Weight 2.5 yields 2.5, and neither key
                // yields 0.0.
                for (str in arrayOf("weight", "Weight")) {
                    weightElement = JsonUtils.getElement(str, jObj)
                    if (weightElement != null) {
                        tmpWeight = weightElement?.asDouble!!
                    }
                    if (tmpWeight != 0.0) break
                }

                var tag: Tag? = null
                // A tag needs a non-zero id and a non-null name. For example, {id:5,
                // displayName:"x"} is kept with weight 0.0, while {id:0, displayName:"x"} is
                // dropped.
                if (tmpId != 0 && tmpName != null) {
                    tag = Tag(tmpId, tmpName, tmpWeight)
                }

                if (tag != null) {
                    extraBlocks.add(tag)
                }
            }
        }
        article.extraBlocks = extraBlocks
    }
}
