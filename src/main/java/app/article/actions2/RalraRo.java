package app.article.actions2;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.guardian.editions.R;

import java.util.ArrayList;
import java.util.Set;

import app.article.Article;
import app.article.actions.ArticleListener;
import app.collections.CollectionRepository;
import app.model.CollectionItem;
import app.reader.views.PopupWindowCompat;
import articles.ArticleSet;
import disposables.DisposableBag;
import themes.ThemedContext;

/**
 * The article actions popup under the name the action handlers of this package take; the popup
 * itself is {@link SmartPopupWindow}. It holds the state those handlers read.
 */
public abstract class RalraRo extends PopupWindowCompat {

    /** Position the popup list is reset to. */
    public static final int zeroValue = 0;

    /** Set by the app component. */
    public io.ActionDispatcher actionDispatcher;
    public app.startup.AppConfiguration appConfiguration;

    /** The service the popup's actions go to; set where the popup is built. */
    public Service service;

    /** Gets the popup's events (dismiss, close, refresh); set by whoever shows the popup. */
    public ArticleListener controller;

    /** Reads the user's collection list. */
    public CollectionRepository collectionSource = new CollectionRepository();

    /** Subscriptions of the handlers, cleared when the popup is dismissed. */
    public final DisposableBag disposables = new DisposableBag();

    /** The popup's day/night themed context, for the dialogs the handlers open. */
    public final ThemedContext themedContext;

    /** The collections the popup's article is saved in; filled in place when they are loaded. */
    public ArrayList<CollectionItem> articleList = new ArrayList<>();

    /** The view the popup was attached to; share actions are anchored at it. */
    public android.view.View anchor;

    /** The activity the popup was opened from. */
    public final android.app.Activity hostActivity;

    public RalraRo(Context context) {
        super(context);
        themedContext = new ThemedContext(context, R.style.Theme_Pressreader_Base_DayNight);
        hostActivity = findActivity(context);
    }

    /** The activity behind [context], looking through its wrappers (such as a themed context); null when none. */
    private static android.app.Activity findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the collection dialog for the article (or the set), as {@link SmartPopupWindow#onCollectionsLoaded} does. */
    public void showCollectionDialog(Article article, Set<Integer> result, ArticleSet articleSet, Boolean isOnline) {
        ((SmartPopupWindow) this).onCollectionsLoaded(article, result, articleSet, isOnline);
    }

    /** Menu item actions of one popup, bound to the popup that shows them. */
    public static class ItemActions {
        public final RalraRo outer;

        public ItemActions(RalraRo outer) {
            this.outer = outer;
        }
    }
}
