/*
 * Hosts a WebView on a transparent dialog, loads the local popups.html page and links the two
 * sides: the page calls Java through the JsBridge registered as "jwindow", and Java drives the
 * page by posting TextViewAPI scripts through runScript. The bridge's call method parses each
 * request, dispatches on its "cmd" parameter and hands most work to posted tasks that reach back
 * through the bridge's outer field. The page's "init" request brings device and parameter scripts,
 * and "ready" brings issue data and the online state. showInvalidSubscription and
 * showAdvancedSearch wait until updateOnlineState has set onlineStateSent, and release tears
 * everything down.
 */
package app.textview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.play_billing.d1_2;
import com.google.gson.JsonElement;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.search.SearchView;

import app.analytics3.DualRunnable2;
import app.analytics3.IndexedRunnable;
import app.analytics3.SwitchRunnable;
import app.article.actions.ArticleListener;
import app.article.actions.PopupActionsConfig;
import app.article.actions.PopupActionsView;
import app.auth.oauth.SignInOption;
import app.catalog.loaders.HomefeedApi;
import app.catalog2.AccountProviderManager;
import app.catalog3.Language;
import app.core.DownloadManager;
import app.core.NetworkUtils;
import app.core.ServiceReachabilityMonitor;
import app.database.tables.CatalogProvider;
import app.device.DeviceUtils;
import app.di4.PressReaderApp;
import app.library3.Issue;
import app.logging.Logger;
import app.pageslider.DelayedActionRunnable;
import app.resources.ResourceDownloader;
import app.rx.DisposableBag;
import app.rx.Subscription;
import app.search.helpers.SearchQuery;
import app.util.DateUtils;
import app.web.UrlParams;
import melviria.RadioPagePreviewTask;
import melviria.RadioPreviewTask;
import share.ShareHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextViewDialog extends Dialog implements ServiceReachabilityMonitor.ReachableServicesListener, PopupActionsView {
    public AccountProviderManager authProviders;
    public SearchQuery searchRequest;
    public SearchView searchView;
    /**
     * Not final: accept can swap or clear it when the account service list changes, and every
     * later script or ticket fetch uses the current value.
     */
    public Service service;
    public ProgressDialog progressDialog;
    /**
     * Reset by show and set by the first dismiss, so the page-hiding script and onRefresh run once
     * per showing.
     */
    public boolean dismissed;
    /**
     * Written once updateOnlineState has reported a state, including from the DownloadManager
     * task, and volatile so that write is seen by threads that read it later. It stays false until
     * the first report, so early subscription and search requests are deferred.
     */
    public volatile boolean onlineStateSent;
    public final Issue issue;
    public final Activity activity;
    public final WebView webView;
    public final PopupActionsConfig actionsConfig;
    /**
     * May be null. Bridge commands that notify the listener are skipped while it is null, and
     * dismiss calls onRefresh only when it is set.
     */
    public ArticleListener viewListener;
    /**
     * Holds the account-manager subscription and any external sign-in tasks, and release disposes
     * them all.
     */
    public final DisposableBag subscriptions = new DisposableBag();
    public static final int UNUSED_INDEX = 0;

    @Override
    public void show() {
        // dismissed is cleared after the superclass shows the dialog, so the next dismiss again
        // tells the page and the listener.
        super.show();
        dismissed = false;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public TextViewDialog(Activity activity, Issue issue, Service service) {
        // The translucent no-title theme, together with the transparent WebView background, lets
        // the activity behind show wherever the page draws nothing.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.issue = issue;
        this.service = service;
        this.activity = activity;
        actionsConfig = PopupActionsConfig.forPublication(service, issue);
        webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        // fully transparent white
        webView.setBackgroundColor(0x00FFFFFF);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Exposes a JsBridge to the page as the global "jwindow". Scripts sent by runScript call
        // back into it, for example jwindow.share and jwindow.getResults.
        webView.addJavascriptInterface(new JsBridge(), "jwindow");
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning null lets the WebView load every resource itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links open an email app through ACTION_SENDTO. The method returns true
                // even when no app handles the intent, so the WebView never tries to load the
                // mailto URL itself.
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Logger.error(ex);
                    }
                    return true;
                }
                // Any URL starting with "http", https included, is consumed here and not loaded in
                // the WebView. The user is asked first, with the URL placed in the
                // navigate_external_link text and handed to OpenLinkListener.
                if (url.startsWith("http") && activity != null) {
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.h(R.string.app_name);
                    builder.a.f = activity.getString(R.string.navigate_external_link, url);
                    builder.c(R.string.btn_no, new CancelLinkListener());
                    builder.e(R.string.btn_yes, new OpenLinkListener(this, url));
                    builder.i();
                    return true;
                }
                // Other schemes, such as file URLs within the bundled page, get the default
                // handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new TextViewChromeClient(activity));

        File htmlIndexPath = new File(ResourceDownloader.onlineViewResource.getResourceDir(), "popups.html");

        String url = htmlIndexPath.getAbsolutePath();
        webView.loadUrl("file://" + (url.startsWith("/") ? "" : "/") + url + (url.endsWith("popups.html") ? "?systemName=Android" : ""));

        // Registers this dialog for account service-list updates, which arrive in accept. release
        // disposes the subscription.
        subscriptions.add(PressReaderApp.getInstance().getAccountManager().subscribe(this));
    }

    /**
     * Stops subscriptions and pending sign-in tasks, detaches the bridge so the page can no longer
     * call Java, blanks the page, dismisses the dialog and then posts the WebView's destruction.
     * The bridge removal and the page load each sit in their own try, so a failure is logged and
     * the later steps still run.
     */
    public void release() {
        final WebView webView = this.webView;

        subscriptions.disposeAll();
        try {
            webView.removeJavascriptInterface("jwindow");
        } catch (Throwable tr) {
            Logger.error(tr);
        }
        try {
            webView.loadUrl("about:blank");
        } catch (Throwable tr) {
            Logger.error(tr);
        }
        dismiss();
        d1_2.a();
        // Destruction is posted rather than run inline, after dismiss has posted its own script.
        // After destroy the WebView cannot be used, so the dialog must not be shown again.
        d1_2.a.post(webView::destroy);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs on every call, but the hide script and onRefresh run only on the
        // first call after a show, so a second dismiss does nothing more.
        if (!dismissed) {
            dismissed = true;
            runScript("TextViewAPI.HideAllDialogs()");
            if (viewListener != null) {
                viewListener.onRefresh();
            }
        }
    }

    @Override
    public PopupActionsConfig getConfig() {
        return actionsConfig;
    }

    @Override
    public void setActionsEnabled(boolean enabled) {

    }

    @Override
    public void attachTo(View view) {

    }

    /**
     * The progress dialog is created only while the field is null, so repeated calls while it
     * exists do not stack dialogs. ProgressCancelListener receives this dialog for cancellation.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(PressReaderApp.getInstance().appContext.getResources().getString(R.string.dlg_processing));
            progressDialog.show();
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        }
    }

    /**
     * Turns any value into a double-quoted JavaScript string literal and escapes quotes and
     * backslashes: a"b becomes "a\"b". A null value becomes the literal "null" because
     * String.valueOf is applied first.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Nothing is sent once the activity is finishing. Otherwise the command is logged and posted
     * as a RunScriptTask, so it is not run within this call.
     */
    public void runScript(String command) {
        if (activity.isFinishing()) return;
        // log only the called function, its arguments may carry the auth ticket
        int argumentsStart = command.indexOf('(');
        // For "TextViewAPI.Init({...})" the log shows "runJavaScript:TextViewAPI.Init", and a
        // command with no '(' is logged whole.
        String message = "runJavaScript:" + (argumentsStart >= 0 ? command.substring(0, argumentsStart) : command);
        Logger.channel.tag(TextViewDialog.class.getSimpleName());
        Logger.channel.debug(message);
        d1_2.a();
        d1_2.a.post(new RunScriptTask(this, command));
    }

    /**
     * Shows the invalid-subscription popup, but only after an online state has reached the page.
     */
    public void showInvalidSubscription(String message) {
        // Until the first online state is sent, a progress dialog shows instead, and a task
        // carrying this dialog and the message is posted with a 250 ms delay.
        if (!onlineStateSent) {
            showProgress();
            d1_2.a();
            d1_2.a.postDelayed(new androidx.car.app.j_2(1, this, message), 250);
        } else {
            // The dialog is shown if it is hidden and the activity is still alive, with the
            // WebView set invisible.
            if (!isShowing() && !activity.isFinishing()) {
                show();
                webView.setVisibility(View.INVISIBLE);
            }
            // The online state is sent again without refreshing the preload data, alongside the
            // popup script.
            updateOnlineState(false);
            runScript("TextViewAPI.showInvalidSubscriptionDialog(" + jsString(message) + ")");
        }
    }

    /**
     * Uses the same deferral as showInvalidSubscription: before the first online state, a progress
     * dialog shows and a ShowSearchTask for the query is posted after 250 ms.
     */
    public void showAdvancedSearch(String query) {
        if (!onlineStateSent) {
            showProgress();
            d1_2.a();
            d1_2.a.postDelayed(new ShowSearchTask(this, query), 250);
            return;
        }
        if (!isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }
        updateOnlineState(false);
        // Keeps the parsed query in searchRequest and passes its JSON form directly as the script
        // argument.
        String script = "TextViewAPI.ShowAdvSearchDialog(" + (searchRequest = new SearchQuery(query)).json.toString() + ")";
        // The script is posted another 500 ms later, and it is dropped if the activity is already
        // finishing at this point.
        if (!activity.isFinishing()) {
            d1_2.a();
            d1_2.a.postDelayed(() -> runScript(script), 500);
        }
    }

    /**
     * Called with the account service list. It keeps service pointing at an available service and
     * tells the page when that service changes.
     */
    @Override
    public void accept(List<? extends Service> object) {
        final List<Service> services = (List<Service>) object;

        // A service the service manager no longer knows is cleared first, and that cleared value
        // is what wasService records.
        if (!PressReaderApp.getInstance().getServiceManager().getServices().contains(service)) {
            service = null;
        }
        Service wasService = service;
        try {
            final PressReaderApp app = PressReaderApp.getInstance();
            final ArrayList<Service> accountedServices = app.getAccountManager().getAccounts(false);
            // A service that has an account is kept as it is. The return still passes through
            // finally, where wasService equals service, so nothing is sent.
            if (accountedServices.contains(service)) return;

            // Otherwise the replacement is the current service, then the only regular service when
            // there is exactly one, then the first accounted service. For example, with no current
            // service, three regular services and accounts [A, B], service becomes A. When none of
            // these apply, service keeps its earlier value, which may be null.
            final Service currentService = app.getServiceManager().getCurrentService();
            if (currentService != null) {
                service = currentService;
            } else {
                final ArrayList<Service> regularServices = new ArrayList<Service>(PressReaderApp.getInstance().getServiceManager().getServices());

                if (regularServices.size() == 1) {
                    service = regularServices.get(0);
                } else if (accountedServices.size() > 0) {
                    service = accountedServices.get(0);
                }
            }
        } finally {
            // Only a change to a non-null service is reported: the page gets the new
            // IsDeviceAccount flag, 1 or 0, and the online state is sent again for that service.
            if (wasService != service && service != null) {
                runScript("TextViewAPI.Parameters({ IsDeviceAccount:" + (service.isDeviceAccount() ? "1" : "0") + "})");
                updateOnlineState(false);
            }
        }
    }

    /**
     * Object exposed to page JavaScript as "jwindow". Its annotated methods are called on a
     * WebView background thread, which is why most branches post their work instead of acting
     * inline.
     */
    public final class JsBridge {
        // lets the posted tasks reach the dialog
        public final TextViewDialog outer = TextViewDialog.this;

        /**
         * A request that is an http or https URL opens the login dialog with that URL. Any other
         * request is parsed as URL parameters, and "cmd" is removed so the rest are arguments.
         * Commands through "bookmarked" match regardless of case, later ones only exactly, and an
         * unknown command does nothing.
         */
        @android.webkit.JavascriptInterface
        public void call(String request) {
            String message = "requestFromHtmlView " + request;
            Logger.channel.tag(TextViewDialog.class.getSimpleName());
            Logger.channel.debug(message);
            if (request.startsWith("http://") || request.startsWith("https://")) {
                d1_2.a();
                d1_2.a.post(new ShowLoginDialogTask(this, request));
                return;
            }
            HashMap<String, String> params = UrlParams.parse(request);
            String command = params.remove("cmd");
            // modalSet is posted regardless, while modalReset is skipped once the activity is
            // finishing.
            if (command.equalsIgnoreCase("modalSet")) {
                d1_2.a();
                d1_2.a.post(new androidx.car.app.navigation.a_2(this));
            } else if (command.equalsIgnoreCase("modalReset")) {
                if (!activity.isFinishing()) {
                    d1_2.a();
                    d1_2.a.post(new RadioPreviewTask(TextViewDialog.this, 1));
                }
            } else if (command.equalsIgnoreCase("init")) {
                String deviceType = "";
                // A screenSizeCategory above 3 counts as a tablet, and 3 or below as a phone.
                if (DeviceUtils.screenSizeCategory > 3) {
                    deviceType = "Tablet";
                } else {
                    deviceType = "Phone";
                }
                String deviceName = Build.DISPLAY;
                String deviceOs = Build.VERSION.RELEASE;
                String deviceModel = Build.MODEL;
                String deviceManufacturer = Build.MANUFACTURER;
                String fontFamily = PressReaderApp.getInstance().appContext.getString(R.string.smart_flow_custom_css);

                // Language and lowercased country are joined by '-', so a locale with country US
                // ends in "-us", and a locale without a country ends in a bare '-'.
                String uiLanguage = Language.normalizeIso(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry().toLowerCase();

                // The build-supplied device strings and the CSS value go through jsString, while
                // deviceType and uiLanguage are placed inside single quotes as built.
                String args = "{systemName:'Android', deviceModel:" + jsString(deviceModel) + ", deviceType:'" + deviceType + "', " +
                        "deviceName:" + jsString(deviceName) + ", osVer:" + jsString(deviceOs) + ", manufacturer:" + jsString(deviceManufacturer) + ", " +
                        "debug:'0', applycss:" + jsString(fontFamily) + ", uiLanguage:'" + uiLanguage + "' }";
                runScript("TextViewAPI.Init(" + args + ")");
                runScript("TextViewAPI.SetUrlsProvider({serviceUrl:'" + ResourceDownloader.onlineViewResource.resolveServiceUrl(service) + "'})");

                // A missing service counts as a device account ("1").
                String isDeviceAccount = service == null || service.isDeviceAccount() ? "1" : "0";
                // Smart flow stays enabled ("0") only when the user setting is on, an issue
                // exists, the issue supports smart flow and smart flow is not hidden for it. Any
                // failed check sends "1".
                String sfDisabled = PressReaderApp.getInstance().getUserSettings().isSmartFlowEnabled() && TextViewDialog.this.issue != null && !TextViewDialog.this.issue.isSmartFlowUnsupported() && !TextViewDialog.this.issue.smartFlowHidden ? "0" : "1";

                runScript("TextViewAPI.Parameters({ IsDeviceAccount:" + isDeviceAccount + ", noEventStream:1, SFisDisabled:" + sfDisabled + ", " +
                        "enableOpinions:0, allowDeviceAccountSharing: 0})");
                runScript("TextViewAPI.contextMenuOverride('share')");
                runScript("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");
                final AccountProviderManager providerManager = PressReaderApp.getInstance().getLibraryManager();
                // Sends one registration script per provider in the library manager's provider
                // map.
                for (SignInOption provider : providerManager.providers.values()) {
                    runScript("TextViewAPI.registerExternalAuthentication(" + jsString(provider.getId()) + ")");
                }
            } else if (command.equalsIgnoreCase("ready")) {
                if (issue != null) {
                    initIssue(actionsConfig);
                }
                updateOnlineState(false);
            } else if (command.equalsIgnoreCase("updateOnlineState")) {
                // Page-requested updates refresh the preload data, unlike the calls made from this
                // class, which pass false.
                updateOnlineState(true);
            } else if (command.equalsIgnoreCase("share") || command.startsWith("share.")) {
                if (params.containsKey("tokens")) {
                    // With tokens, the page is asked to fetch its waiting data and hand it back
                    // through jwindow.share, where it arrives as objectId. "share.email" yields
                    // the type "email", while plain "share" stays "share".
                    runScript("jwindow.share(" + jsString(command.replace("share.", "")) + ",TextViewAPI.getWaitingData(" + jsString(params.get("tokens")) + "))");
                } else {
                    d1_2.a();
                    d1_2.a.post(new ShareTask(this));
                }
            } else if (command.equalsIgnoreCase("listen")) {
                // listen, like textview, is posted only while a listener is set.
                if (viewListener != null) {
                    d1_2.a();
                    d1_2.a.post(new RadioPagePreviewTask(1, this));
                }
            } else if (command.equalsIgnoreCase("print")) {

            } else if (command.equalsIgnoreCase("textview")) {
                if (viewListener != null) {
                    d1_2.a();
                    d1_2.a.post(new IndexedRunnable(3, this));
                }
            } else if (command.equalsIgnoreCase("pageview")) {
                // A pageview with an artid or an issueid may leave this dialog's issue, and
                // otherwise it goes to the listener through PageViewTask.
                if (params.containsKey("artid") || params.containsKey("issueid")) {
                    String artid = params.get("artid");
                    String tmpid = params.get("issueid");
                    String page = params.get("page");
                    String listIndex = params.get("listIndex");

                    // A non-empty issueid that differs from the open issue, or any issueid when no
                    // issue is open, opens that issue instead. An empty issueid falls through to
                    // PageViewTask.
                    if (!TextUtils.isEmpty(tmpid) && (issue == null || !issue.getId().equals(tmpid))) {
                        // The catalog id is the first four characters, so an issueid of "ab12x9"
                        // gives "ab12".
                        String catid = tmpid.substring(0, 4);
                        CatalogProvider manager = PressReaderApp.getInstance().getLibraryRepository();
                        com.evsanor.pressreader.android.core.catalog.Issue catIssue = manager.getNewspaper(null, catid);

                        if (!TextUtils.isEmpty(listIndex) && catIssue != null) {
                            PressReaderApp.getInstance().analyticsManager.trackListItemOpened(Integer.parseInt(listIndex), catIssue.getId());
                        }

                        // An issue the subscription manager knows is opened directly, with the
                        // article id and the page, as a string, as extras. Otherwise the catalog
                        // issue is opened, with a date only when the id is longer than four
                        // characters and parses.
                        final Issue issue = PressReaderApp.getInstance().getSubscriptionManager().findByIssueId(tmpid);
                        if (issue != null) {
                            final Intent intent = PressReaderApp.getInstance().getConnectivityMonitor().createIssueIntent(issue);
                            intent.putExtra("article_id", artid);
                            intent.putExtra("page_number", page);
                            activity.startActivity(intent);
                        } else {
                            String date = null;
                            if (tmpid.length() > 4) {
                                final Date parsedDate = DateUtils.parseIssueDate(tmpid);
                                if (parsedDate != null) {
                                    // The date is formatted as yyyy-MM-dd in the US locale, so its
                                    // digits and separators do not depend on the device locale.
                                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parsedDate);
                                }
                            }

                            d1_2.a();
                            d1_2.a.post(new OpenCatalogIssueTask(this, catid, date));
                        }
                        // Returning here skips PageViewTask, because another issue is being
                        // opened.
                        return;
                    }
                }
                // For the same issue, or when no ids were given, the listener handles the page
                // view if it is set.
                if (viewListener != null) {
                    d1_2.a();
                    d1_2.a.post(new PageViewTask(this));
                }
            } else if (command.equalsIgnoreCase("showCatalog")) {
                d1_2.a();
                d1_2.a.post(new DualRunnable2(1, this));
            } else if (command.equalsIgnoreCase("startSearch")) {
                // Round trip: the page is asked for the data waiting under the given tokens, and
                // that data comes back through jwindow.getResults with the type "startSearch".
                runScript("jwindow.getResults('startSearch', TextViewAPI.getWaitingData(" + jsString(params.get("tokens")) + "))");
            } else if (command.equalsIgnoreCase("bookmarked")) {
                // Bookmark requests without an artid are ignored, and the full parameter map goes
                // to BookmarkTask.
                if (!params.containsKey("artid")) {
                    return;
                }
                d1_2.a();
                d1_2.a.post(new BookmarkTask(this, params));
            } else if (command.equals("signIn")) {
                d1_2.a();
                d1_2.a.post(new DelayedActionRunnable(1, this));
            } else if (command.equals("showUserProfileView")) {
                runScript("jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData(" + jsString(params.get("tokens")) + "))");
            } else if (command.equals("hotzonestatuschanged")) {
                // The controller refreshes only when the page's status differs from its own
                // current state. A missing or non-numeric status throws NumberFormatException.
                if (PressReaderApp.getInstance().getHotspotController().getCurrentStatus().state != Integer.parseInt(params.get("status"))) {
                    PressReaderApp.getInstance().getHotspotController().requestRefresh();
                }
            } else if (command.equals("articleCommentsCountUpdate")) {
                if (viewListener != null) {
                    d1_2.a();
                    // params still holds "artid" and "count" for CommentsCountTask, because only
                    // "cmd" was removed.
                    d1_2.a.post(new CommentsCountTask(this, params));
                }
            } else if (command.equals("externalAuthentication")) {
                final String providerName = params.get("provider");
                authProviders = PressReaderApp.getInstance().getLibraryManager();
                // The provider is looked up by name among the "manageAccount" providers. An
                // authtype of "signup" creates a sign-up task, and any other value creates a
                // fragment task.
                final SignInOption provider = authProviders.providersFor("manageAccount").get(providerName);
                if ("signup".equals(params.get("authtype"))) {
                    // Both branches report back the same way: a failure calls
                    // processExternalAuth() with no argument, and a success passes the status code
                    // as a quoted string.
                    final lt.b_2 task = provider.createTask(activity, service, true, null, new SignInOption.ResultListener() {
                        @Override
                        public void onFailure(String message) {
                            runScript("TextViewAPI.processExternalAuth()");
                        }

                        @Override
                        public void onSuccess(String statusCode, boolean redirect) {
                            runScript("TextViewAPI.processExternalAuth(" + jsString(statusCode) + ")");
                        }
                    });
                    // A non-null task is kept in subscriptions, so release disposes it.
                    if (task != null) {
                        subscriptions.add(task);
                    }
                } else {
                    final lt.b_2 task = provider.createFragmentTask(activity, service, new SignInOption.ResultListener() {
                        @Override
                        public void onFailure(String message) {
                            runScript("TextViewAPI.processExternalAuth()");
                        }

                        @Override
                        public void onSuccess(String statusCode, boolean redirect) {
                            runScript("TextViewAPI.processExternalAuth(" + jsString(statusCode) + ")");
                        }
                    });
                    if (task != null) {
                        subscriptions.add(task);
                    }
                }
            } else if (command.equals("showAccount")) {
                d1_2.a();
                d1_2.a.post(new SwitchRunnable(1, this));
            } else if (command.equals("openUrlInExternalBrowser")) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The url parameter is opened by whatever app handles ACTION_VIEW. If there is
                    // no such app, the exception is only logged.
                    intent.setData(Uri.parse(params.get("url")));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Logger.error(ex);
                }
            } else if (command.equals("pagesetupdated")) {
                // Runs directly on the bridge's thread, unlike the posted branches.
                if (viewListener != null) {
                    viewListener.onRetry();
                }
            } else if (command.equals("documentview") && params.containsKey("documentId")) {
                final String id = params.get("documentId");
                final String listIndex = params.get("listIndex");
                if (!TextUtils.isEmpty(id)) {
                    d1_2.a();
                    d1_2.a.post(new OpenDocumentTask(this, id, listIndex));
                }
            }
        }

        /**
         * Receives the data that the startSearch and showUserProfileView scripts fetched from the
         * page and posts it with its type to ResultsTask, but only when a listener is set.
         */
        @android.webkit.JavascriptInterface
        public void getResults(final String resultType, final String tokens) {
            if (viewListener != null) {
                d1_2.a();
                d1_2.a.post(new ResultsTask(this, resultType, tokens));
            }
        }

        /**
         * Target of the jwindow.share script built for tokenized share commands. The shared data
         * arrives as objectId, and any failure while handling it is caught and logged.
         */
        @android.webkit.JavascriptInterface
        public void share(final String objectType, final String objectId) {
            try {
                ShareHelper.handleOpenLink(activity, service, objectId);
            } catch (final Throwable tr) {
                Logger.error(tr);
            }
        }
    }

    /**
     * Sends the open issue's id, mid, radio flag and title, plus its language and smart version
     * when document info exists, and then the publication's actions config. Without an issue, only
     * an empty ActionsConfig is sent.
     */
    public void initIssue(final PopupActionsConfig actionsConfig) {
        if (issue != null) {
            try {
                final JSONObject dataIssue = new JSONObject();
                // putOpt leaves out any key whose value is null, so missing fields are absent from
                // the JSON instead of being null.
                dataIssue.putOpt("id", issue.getId());
                dataIssue.putOpt("mid", issue.getMid());
                dataIssue.putOpt("isRadioAvailable", issue.isRadioSupported() ? 1 : 0);
                if (issue.documentInfo != null) {
                    dataIssue.putOpt("language", issue.getDocumentInfo().language);
                    dataIssue.putOpt("smartVersion", issue.getDocumentInfo().getSmartVersion());
                }
                dataIssue.putOpt("title", issue.getTitle());
                runScript("TextViewAPI.InitIssue(" + dataIssue.toString() + ")");
            } catch (final JSONException ex) {
                Logger.error(ex);
            }
            // Sent even when building the issue JSON failed. The config's string form is itself
            // the script.
            runScript(actionsConfig.toString());
        } else {
            runScript("TextViewAPI.ActionsConfig({})");
        }
    }

    /**
     * Offline is decided at once when there is no connection or offline mode is set. Otherwise a
     * DownloadManager task fetches the auth ticket and the preload data, passing refreshPreload to
     * both fetches.
     */
    public void updateOnlineState(final boolean refreshPreload) {
        if (!NetworkUtils.isConnected() || PressReaderApp.getInstance().getAppConfiguration().general.offlineMode) {
            runScript("TextViewAPI.SetOnlineState({state:'offline'})");
            onlineStateSent = true;
            return;
        }
        DownloadManager.instance.submit(new DownloadManager.BaseTask() {
            @Override
            public void run() {
                // A finishing activity stops the task before the try, so onlineStateSent is left
                // unchanged in that case.
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    final String authTicket = AuthService.fetchAuthTicket(service, refreshPreload);
                    final JsonElement preloadedJson = HomefeedApi.getPreloadedJson(service, refreshPreload);

                    // Only a non-empty ticket yields the online state, which carries the local
                    // server, the ticket and, when available, the preload JSON. An empty ticket
                    // sends offline.
                    if (!TextUtils.isEmpty(authTicket)) {
                        final JSONObject serviceParams = new JSONObject();
                        try {
                            serviceParams.putOpt("state", "online");
                            serviceParams.putOpt("localserver", service.localServer);
                            serviceParams.putOpt("ticket", authTicket);
                            if (preloadedJson != null) {
                                serviceParams.putOpt("preload", preloadedJson);
                            }
                            runScript("TextViewAPI.SetOnlineState(" + serviceParams.toString() + ")");
                        } catch (final JSONException ex) {
                            Logger.error(ex);
                        }
                    } else {
                        runScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                    }
                } catch (final Throwable tr) {
                    Logger.error(tr);
                    runScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                } finally {
                    // Set after every outcome of the try, so deferred subscription and search
                    // requests can go ahead.
                    onlineStateSent = true;
                }
            }
        });
    }

}
