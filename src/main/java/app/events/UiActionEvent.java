package app.events;

import android.view.View;

/**
 * A reader toolbar or navigation panel action, posted on the event bus with the view it came
 * from (the view is null when no popup has to be anchored on it).
 */
public class UiActionEvent {

    /**
     * Any toolbar action. The named actions below are the {@link Actions} values, so they can be
     * passed wherever either type is expected.
     */
    public interface Action {
        Actions Back = Actions.Back;
        Actions Home = Actions.Home;
        Actions Title = Actions.Title;
        Actions Toc = Actions.Toc;
        Actions More = Actions.More;
        Actions PageMode = Actions.PageMode;
        Actions PageSlider = Actions.PageSlider;
        Actions PageView = Actions.PageView;
        Actions TextView = Actions.TextView;
        Actions Radio = Actions.Radio;
        Actions Font = Actions.Font;
        Actions FontIncrease = Actions.FontIncrease;
        Actions FontDecrease = Actions.FontDecrease;
        Actions Bookmarks = Actions.Bookmarks;
        Actions Favorites = Actions.Favorites;
        Actions Share = Actions.Share;
    }

    public enum Actions implements Action {
        Back,
        Home,
        Title,
        Toc,
        More,
        PageMode,
        PageSlider,
        PageView,
        TextView,
        Radio,
        Font,
        FontIncrease,
        FontDecrease,
        Bookmarks,
        Favorites,
        Share
    }

    /** Actions sent by toolbar buttons. */
    public interface Type {
        Actions Radio = Actions.Radio;
        Actions Share = Actions.Share;
        Actions More = Actions.More;
        Actions Bookmarks = Actions.Bookmarks;
    }

    /** Actions that switch the reading control (page slider, text view). */
    public interface Control {
        Actions PageSlider = Actions.PageSlider;
        Actions TextView = Actions.TextView;
        Actions PageView = Actions.PageView;
    }

    public final Action action;
    public final View view;

    public UiActionEvent(Action action, View view) {
        this.action = action;
        this.view = view;
    }

    public UiActionEvent(Action action) {
        this(action, null);
    }

    public Action getAction() {
        return action;
    }

    public View getView() {
        return view;
    }
}
