/*
 * Maps a value by kind. Kind 0 returns the RxJava SingleSource that a helper call produces from
 * the wrapped Kotlin function and the input. Other kinds take a list of items for a CategoryFeed;
 * when the feed has a section, they set it on each article item before passing the same list to
 * s_2.i.
 */
package app.homefeed2;

import app.feed.CategoryFeed;
import app.items.ArticleItem;
import app.items.Item;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;

import jt.s_2;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;

public final class SectionTypeMapper implements mt.i_2 {
    public final int kind;
    public final Object source;

    public SectionTypeMapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object it) {
        switch (kind) {
            case 0:
                return (SingleSource) androidx.core.app.d_2.a((Function1) source, "$tmp0", it, "p0", it);
            default:
                CategoryFeed f = (CategoryFeed) this.source;
                HomeFeedSection section = f.section;
                List<Item> items = (List<Item>) it;
                if (section != null) {
                    //iterate over items
                    for (Item item : items) {
                        // Only type 2 items are cast to ArticleItem and given the section; other
                        // items are left unchanged.
                        if (item.getType() == 2) {
                            //fill in section data into articles
                            ((ArticleItem) item).article.setSection(section);
                        }
                    }
                }
                return s_2.i(items);
        }
    }
}
