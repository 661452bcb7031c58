/*
 * Represents one block of article text with a type code, layout rectangles and formatting markups.
 * It is built either from SAX callbacks through ArticleBuilder and its listeners or from a JSON
 * element. The JSON constructor derives the type from the role and then lets QUOTE and HTML
 * markups override it: 0 plain, 1 annotation or quote, 2 title, 3 HTML. ArticleBuilder hands back
 * an article only when it has text or rectangles.
 */
package app.article;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

import json.JsonUtils;

public final class ArticleText2 {
    public String text;
    public int type;

    /**
     * value is the numeric code read from JSON markups.
     */
    public enum Formatting {
        UNDEFINED(0),
        BOLD(1),
        ITALIC(2),
        LINK(3),
        QUOTE(4),
        UPPERCASE(5),
        LOWERCASE(6),
        HTML(7);
        
        public final int value;

        private Formatting(int id) {
            this.value = id;
        }

        /**
         * Linear search over the constants. Unknown codes such as 9 map to UNDEFINED instead of
         * failing.
         */
        public static Formatting valueOf(int i) {
            for (Formatting formatting : values()) {
                if (formatting.value == i) {
                    return formatting;
                }
            }
            return UNDEFINED;
        }
    }

    public static final class ArticleBuilder {
        public ArticleText2 article;

        public ArticleBuilder(Element element) {
            element.setStartElementListener(new ArticleStartListener(this));
            element.getChild("text").setEndTextElementListener(new ArticleTextListener(this));
            element.getChild("rect").setEndTextElementListener(new ArticleRectListener(this));
        }

        /**
         * Returns null when no start tag has been seen yet or when the article has neither text
         * nor rectangles.
         */
        public final ArticleText2 articleOrNull() {
            ArticleText2 current = this.article;
            if (current == null || current.isEmpty()) {
                return null;
            }
            return this.article;
        }
    }

    public static final class Markup {
        public final int end;
        public final Formatting formatting;
        public final String html;
        public final String href;
        public final int start;

        /**
         * Missing start, end or formatting default to 0, so a bare markup is an UNDEFINED empty
         * range. href and html are null when there is no attributes object, and default to ""
         * inside one.
         */
        public Markup(JsonElement jsonElement) {
            this.start = JsonUtils.getInt(jsonElement, "start", 0);
            this.end = JsonUtils.getInt(jsonElement, "end", 0);
            this.formatting = Formatting.valueOf(JsonUtils.getInt(jsonElement, "formatting", 0));
            JsonObject jsonObject = JsonUtils.getJsonObject("attributes", jsonElement);
            if (jsonObject != null) {
                this.href = JsonUtils.getOptString(jsonObject, "href", "");
                this.html = JsonUtils.getOptString(jsonObject, "html", "");
                JsonUtils.getInt(jsonObject, "width", 0);
                JsonUtils.getInt(jsonObject, "height", 0);
                return;
            }
            this.href = null;
            this.html = null;
        }
    }

    public final boolean isEmpty() {
        // Null or "" text with no rectangles counts as empty; a rectangle alone keeps the article.
        return TextUtils.isEmpty(this.text) && this.rects.size() == 0;
    }

    public final String toString() {
        return this.text;
    }

    public ArticleText2() {
        this.type = 0;
        this.markups = new ArrayList();
    }

    public ArticleText2(String charSequence) {
        this.type = 0;
        this.markups = new ArrayList();
        this.text = charSequence;
    }

    /**
     * Initialised at declaration, so every constructor path has it before isEmpty or the rect
     * listener uses it.
     */
    public final ArrayList<LayoutRect> rects = new ArrayList<>();
    public final ArrayList<Markup> markups;

    public ArticleText2(JsonElement jsonElement) {
        int i = 0;
        this.type = 0;
        this.markups = new ArrayList();
        // A plain JSON string becomes the text, with type 0 and no markups.
        if (jsonElement.isJsonPrimitive()) {
            this.text = jsonElement.getAsString();
        } else if (jsonElement.isJsonObject()) {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            this.text = JsonUtils.getString(asJsonObject, "", "Text", "text");
            String string = JsonUtils.getString(asJsonObject, null, "Role", "type");
            JsonArray jsonArray = null;
            // Markups are read only when the role lookup returns non-null. Without a role, the
            // object keeps type 0 and an empty markup list even if it carries markups.
            if (string != null) {
                switch (string) {
                    case "annotation":
                        this.type = 1;
                        break;
                    case "title":
                    case "paratitle":
                        this.type = 2;
                        break;
                    default:
                        break;
                }
                // The lower-case key is tried first, and the first array found wins.
                String[] strArr = {"markups", "Markups"};
                while (true) {
                    if (i >= 2) {
                        break;
                    }
                    jsonArray = JsonUtils.getJsonArray(strArr[i], asJsonObject);
                    if (jsonArray != null) {
                        break;
                    }
                    i++;
                }
                if (jsonArray != null) {
                    Iterator<JsonElement> it = jsonArray.iterator();
                    while (it.hasNext()) {
                        JsonElement next = it.next();
                        if (next.isJsonObject()) {
                            Markup markup = new Markup(next);
                            // Inline formatting over an empty range is skipped.
                            if (markup.formatting == Formatting.BOLD || markup.formatting == Formatting.ITALIC || markup.formatting == Formatting.LINK || markup.formatting == Formatting.UPPERCASE || markup.formatting == Formatting.LOWERCASE) {
                                if (markup.end <= markup.start) {
                                    continue;
                                }
                            }
                            this.markups.add(markup);
                            // The markup type overrides the role type, and later markups override
                            // earlier ones. For example, role title (2) followed by an HTML markup
                            // ends as 3. QUOTE, HTML and UNDEFINED markups are kept even with an
                            // empty range.
                            if (markup.formatting == Formatting.QUOTE) {
                                this.type = 1;
                            } else if (markup.formatting == Formatting.HTML) {
                                this.type = 3;
                            }
                        }
                    }
                }
            }
        }
    }
}
