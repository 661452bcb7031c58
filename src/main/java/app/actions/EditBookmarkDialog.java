/*
 * Dialog for putting an article into bookmark collections, creating labels and deleting
 * collections. The five-argument constructor builds a SingleCollectionSource from the service,
 * article, cached collections JSON and visible names and stores it as manager, which every load,
 * save and delete goes through. onCreate inflates the layout, binds views, starts loading and
 * sizes the window, and subclasses change behaviour by overriding those steps. Every asynchronous
 * request and event subscription is added to disposables, and results come back through helper
 * consumers that are given this dialog. updateDoneButton recomputes the done button's text, state
 * and color from the adapter's selection.
 */
package app.actions;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.article.Article;
import app.bus.EventBus;
import app.collections.bookmark.BookmarkCollectionsAdapter;
import app.analytics3.SwitchConsumer;
import app.core.AlertHelper;
import app.core.NetworkUtils;
import app.di4.ComponentHolder;
import app.di4.PressReaderApp;
import app.events.CollectionEvent;
import app.events.ListItem;
import app.feed.LoadResultConsumer;
import app.ixdadex.ConsumerDispatcher;
import app.handlers.ReloadErrorConsumer;
import app.layout.ClickDispatcher;
import app.listeners.BackClickListener;
import app.listeners.DeletionClickListener;
import io.CollectionRepository;
import app.repository.DeleteCollectionRequest;
import app.sync.CollectionSource;
import app.sync.ListConverter;
import app.sync.SingleCollectionSource;
import app.tasks.LoadErrorConsumer;
import app.util.DeviceUtils;

import java.util.HashSet;
import java.util.Set;

public class EditBookmarkDialog extends ResizableDialog {
    /**
     * Computed once when the class loads, as 450dp converted to pixels for the display density.
     */
    public static final int maxWidth = DeviceUtils.dpToPx(450);

    public final Service service;
    public BookmarkCollectionsAdapter adapter;
    /**
     * True only when the preselected id set was non-null and non-empty. It makes the done button
     * compare against the earlier selection and lets the deletion view appear.
     */
    public final boolean hasPreselection;
    public CollectionSource manager;

    public final lt.a_2 disposables = new lt.a_2();
    /**
     * Set by showProgress and cleared by dismissProgress.
     */
    public volatile ProgressDialog progressDialog;

    public Collection currentCollection;
    public Set<String> selectedIds;
    public View backButton;
    public View deletionView;
    public RecyclerView bookmarksList;
    public LinearLayout bookmarksContainer;
    public TextView deleteLabelButton;
    public TextView createLabelButton;
    public TextView titleView;
    public TextView doneButton;
    public CheckBox publicCheckBox;
    public View createLabelView;
    public View labelListView;
    public TextInputLayout labelNameInput;

    public EditBookmarkDialog(Context context, Service service, HashSet<String> preselectedIds) {

        super(new m.d_2(context, R.style.Theme_Pressreader_Info_Dialog_Alert));
        this.service = service;
        hasPreselection = preselectedIds != null && preselectedIds.size() > 0;

        this.setOnDismissListener(new DismissListener(this));
    }

    public EditBookmarkDialog(Context context, Service service, JsonElement cachedCollectionsJson, HashSet<String> visibleCollections, Article article) {
        this(context, service, visibleCollections);
        SingleCollectionSource source = new SingleCollectionSource();
        PressReaderApp.getInstance();
        // Dependencies are injected into the source before its fields are set; the lines below
        // then bind it to this service, article, cached JSON and visible names.
        ComponentHolder.component.inject(source);
        source.service = service;
        source.source = article;
        source.cachedJson = cachedCollectionsJson;
        source.visibleNames = visibleCollections;
        manager = source;
    }

    @Override
    public void resizeToScreen() {
        final Point p = DeviceUtils.getDisplaySize(getContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything except the width, which is 90% of
        // the display capped at maxWidth. A 1080 px display, for example, gives 972 px unless
        // maxWidth is smaller.
        params.copyFrom(getWindow().getAttributes());

        int width = (int) (p.x * 0.9);

        params.width = width > maxWidth ? maxWidth : width;

        getWindow().setAttributes(params);
    }

    public void setPanelState(int listVisibility, int createVisibility, int doneVisibility, int title) {
        // Every panel switch clears the collection being edited; title is a string resource id.
        currentCollection = null;

        labelListView.setVisibility(listVisibility);
        createLabelView.setVisibility(createVisibility);
        doneButton.setVisibility(doneVisibility);

        titleView.setText(title);
    }

    public final void saveBookmarks(HashSet<String> collectionIds) {
        // The manager builds the save request for the given collection ids. On completion
        // CleanupRunnable runs, and errors go to SwitchConsumer; both are given this dialog.
        jt.b_2 request = manager.createRequest(collectionIds).f(kt.a_2.a()).i(fu.a_2.c);
        CleanupRunnable resultConsumer = new CleanupRunnable(0, this);
        SwitchConsumer switchConsumer = new SwitchConsumer(2, this);
        qt.f_2 observer = new qt.f_2(resultConsumer, switchConsumer);
        request.a(observer);
        disposables.b(observer);
    }

    public final void deleteCollection(Collection collection, Runnable removed, boolean showConfirm) {
        // When showConfirm is false, only a confirmation alert is built and shown, and its delete
        // button is given the same collection and removed runnable. When it is true, deletion
        // starts at once.
        if (!showConfirm) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.h(R.string.btn_delete);
            builder.b(R.string.dialogs_dlg_confirm_delete_collection);
            builder.e(R.string.btn_delete, new CollectionClickListener2(this, collection, removed));
            builder.c(R.string.btn_cancel, new DismissClickListener());
            builder.a().show();
            return;
        }

        showProgress();
        CollectionSource manager = this.manager;
        CollectionRepository repository = manager.repository;
        Service service = manager.service;
        jt.s_2 request;
        // When online, the collection is deleted with an HTTP DELETE to the service; id "abc", for
        // example, gives the path "collections/abc/". When offline, a DeleteCollectionRequest
        // removes it through the manager's repository.
        if (NetworkUtils.isConnected()) {
            RestRequest restRequest = new RestRequest(service, "collections/" + collection.id + "/");
            restRequest.httpMethod = "DELETE";
            request = restRequest.send();
        } else {
            DeleteCollectionRequest deleteRequest = new DeleteCollectionRequest(repository, collection);
            request = new wt.p_2<>(deleteRequest);
        }
        jt.s_2 observed = request.j(kt.a_2.a());
        // Both paths share the same handlers: on success CollectionRemovedHandler gets the
        // collection and the removed runnable, and ErrorHandler gets any failure.
        CollectionRemovedHandler onDeleted = new CollectionRemovedHandler(this, collection, removed);
        ErrorHandler onError = new ErrorHandler(0, this);
        qt.g_2 observer = new qt.g_2<>(onDeleted, onError);
        observed.d(observer);
        disposables.b(observer);

    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, so the next
            // showProgress builds a new one.
            progressDialog = null;
        }
    }

    public final void showError(Throwable error) {
        AlertHelper alertHelper = PressReaderApp.getInstance().getNotificationsManager();
        // The alert is titled with the connection-error string, and its body is the error's
        // message.
        alertHelper.createDefaultAlertDialog(getContext(), PressReaderApp.getInstance().appContext.getResources().getString(R.string.error_connection), error.getMessage()).show();
    }

    public final void showProgress() {
        // A new progress dialog is created only when none exists or the current one is hidden, so
        // repeated calls don't stack them. Touching outside cancels it, and CancelListener handles
        // the cancel.
        if (progressDialog == null || !progressDialog.isShowing()) {
            AlertHelper alertHelper = PressReaderApp.getInstance().getNotificationsManager();
            progressDialog = alertHelper.createProgressDialog(getContext(), PressReaderApp.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, null);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new CancelListener(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because the platform only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.edit_bookmark_layout, null);
        setContentView(v);


        // Views are bound only after the layout is set, since bindViews looks them up by id.
        // Binding also comes before loading, because load results update those views.
        bindViews();

        loadCollections();

        resizeToScreen();
    }

    public void bindViews() {
        labelListView = findViewById(R.id.label_list);
        createLabelView = findViewById(R.id.create_label);
        createLabelButton = findViewById(R.id.create_label_button);
        deleteLabelButton = findViewById(R.id.delete_label_button);
        backButton = findViewById(R.id.dialog_back);
        doneButton = findViewById(R.id.dialog_done);
        titleView = findViewById(com.facebook.core.R.id.title);

        deletionView = findViewById(R.id.bookmark_deletetion_view);
        deletionView.setOnClickListener(new DeletionClickListener(this, 2));

        labelNameInput = findViewById(R.id.label_name);
        publicCheckBox = findViewById(R.id.label_make_public);

        bookmarksList = findViewById(R.id.bookmarks);
        bookmarksContainer = findViewById(R.id.bookmarks_container);

        bookmarksList.setLayoutManager(new LinearLayoutManager((Context) null, RecyclerView.VERTICAL, false));

        // The button labels are upper-cased copies of the save and delete strings.
        createLabelButton.setText(PressReaderApp.getInstance().appContext.getString(R.string.collection_save).toUpperCase());
        deleteLabelButton.setText(PressReaderApp.getInstance().appContext.getString(R.string.btn_delete).toUpperCase());

        backButton.setOnClickListener(new BackClickListener(this, 1));
        doneButton.setOnClickListener(new MultiClickListener(0, this));
        createLabelButton.setOnClickListener(new SwitchedClickListener(0, this));
        deleteLabelButton.setOnClickListener(new ClickDispatcher(1, this));

        // The event bus subscriptions for list items and collection events are kept in
        // disposables, alongside the requests.
        disposables.b(EventBus.instance.listen(ListItem.class).j(new ConsumerDispatcher(6, this)));
        disposables.b(EventBus.instance.listen(CollectionEvent.class).j(new StateHandler(0, this)));
    }

    public void loadCollections() {
        CollectionSource manager = this.manager;
        wt.r_2 collections = manager.load(false);
        ListConverter converter = new ListConverter(manager);
        // Collections loaded with false are converted by a ListConverter built on the same
        // manager, then passed to LoadResultConsumer or LoadErrorConsumer.
        jt.s_2 single = new wt.m_2<>(collections, converter).j(kt.a_2.a());
        LoadResultConsumer onLoaded = new LoadResultConsumer(5, this);
        LoadErrorConsumer onError = new LoadErrorConsumer(5, this);
        qt.g_2 observer = new qt.g_2<>(onLoaded, onError);
        single.d(observer);
        disposables.b(observer);
    }

    public void showContent() {
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        bookmarksContainer.setVisibility(View.VISIBLE);

        // The deletion view appears only when the dialog was opened with a preselection.
        if (hasPreselection) {
            deletionView.setVisibility(View.VISIBLE);
        }

        updateDoneButton();
    }

    public void showBookmarksView() {
        InputMethodManager imm = (InputMethodManager) PressReaderApp.getInstance().appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the list's window token before the dialog returns to the
        // list panel titled "bookmark".
        imm.hideSoftInputFromWindow(bookmarksList.getWindowToken(), 0);

        setPanelState(View.VISIBLE, View.GONE, View.VISIBLE, R.string.bookmark);
    }

    public void loadCollectionsList() {
        // Reloads without the ListConverter step used in loadCollections; results go to
        // SwitchedConsumer and ReloadErrorConsumer.
        jt.s_2 single = manager.load(false).j(kt.a_2.a());
        SwitchedConsumer onLoaded = new SwitchedConsumer(0, this);
        ReloadErrorConsumer onError = new ReloadErrorConsumer(4, this);
        qt.g_2 observer = new qt.g_2<>(onLoaded, onError);
        single.d(observer);
        disposables.b(observer);
    }

    public final void updateDoneButton() {
        // A missing adapter counts as an empty selection.
        int selectedCount = (adapter != null ? adapter.selectedCollections : new HashSet<>()).size();
        boolean hasChanges = selectedCount > 0;
        // Without a preselection the button reads "save" and is enabled and green only when at
        // least one collection is selected; otherwise it is disabled and grey.
        if (!hasPreselection) {
            doneButton.setText(R.string.collection_save);
            doneButton.setEnabled(hasChanges);
            doneButton.setTextColor(getContext().getResources().getColor(hasChanges ? R.color.pressreader_main_green : R.color.grey_1));
        } else {
            HashSet<String> selectedIds = adapter != null ? adapter.selectedCollections : new HashSet<>();
            // With a preselection the button reads "delete" when nothing is selected and "save"
            // otherwise. It is enabled only when the selection differs from the manager's earlier
            // one and isPaged() is true. When enabled, delete is red and save is green; when
            // disabled it is grey. For example, with {a} preselected and everything unchecked, the
            // count is 0, so the text is delete, shown in red if paged.
            boolean matchesPrevious = manager.matchesSelection(selectedIds);

            doneButton.setText(!hasChanges ? R.string.btn_delete : R.string.collection_save);
            doneButton.setEnabled(!matchesPrevious && manager.isPaged());
            doneButton.setTextColor(getContext().getResources().getColor(!matchesPrevious && manager.isPaged() ? hasChanges ? R.color.pressreader_main_green : R.color.red : R.color.grey_1));
        }
    }

}
