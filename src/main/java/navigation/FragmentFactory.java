/*
 * Creates the app's screens as fragments, most from a Bundle of arguments, some from typed values
 * such as a newspaper filter, an article, a key or an id. The return types are concrete fragment
 * classes, the BaseFragment2 or BaseDialogFragment2 base types, or plain Fragment. The method
 * names often differ from the classes they return, so rely on the return types. Two methods have
 * default bodies: the about screen hands back whatever getCatalogRepository gives, and the
 * personal-info editor is built here with the caller's bundle as its arguments.
 */
package navigation;

import account.AccountFragment;
import account.CacheStoreFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l_2;

import app.about.AboutFragment;
import app.article.Article;
import app.authorization.EmailConsentFragment;
import app.authorization.PushNotificationsRequestFragment;
import issue.IssueInfoFragment;
import app.channels.ChannelsDialogFragment;
import app.checkout.PremiumConfirmationFragment;
import app.comments.CommentsDialogFragment;
import app.details.PublicationDetailsFragment;
import app.details.PublicationsListFragment;
import app.details.SearchFragment;
import app.layout.MyLibraryFragment;
import app.layout.OemOrderFragment;
import layout.ArchiveFragment;
import app.layout.TrialExpiredFragment;
import app.onboarding.OnboardingFinishedFragment;
import app.publications.search.PublicationsSearchFragment;
import app.publications.ui2.PublicationsFragment;
import app.watermark.OnboardingFragment;
import language.LanguageFragment;
import radio.ui.RadioFragment;
import registration.AccountManagerFragment;
import brivatia.BaseDialogFragment2;
import brivatia.BaseFragment2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public interface FragmentFactory
{
    ArchiveFragment createArchiveFragment(Bundle bundle);

    TrialExpiredFragment createIssueFragment(Bundle bundle);

    BaseDialogFragment2 createBrowseFragment(Bundle bundle);

    MyLibraryFragment createHomeFragment(Bundle bundle);

    AccountFragment createAccountFragment(Bundle bundle);

    /**
     * Returns the AboutFragment that createAboutFragment also returns.
     */
    AboutFragment getCatalogRepository();

    /** The about screen: the same one {@link #getCatalogRepository()} gives. */
    default AboutFragment createAboutFragment() {
        // Returns the result unchanged, so implementers only supply getCatalogRepository.
        return getCatalogRepository();
    }

    CacheStoreFragment getCacheStore();

    PremiumConfirmationFragment createSearchFragment(Bundle bundle);

    BaseFragment2 getCoroutineScope();

    PublicationDetailsFragment createAdsFragment(Bundle bundle);

    BaseFragment2 createSubscriptionFragment(Bundle bundle);

    ChannelsDialogFragment createNewsFeedFragment(Bundle bundle);

    BaseFragment2 getEventSink();

    /**
     * The three flags set, in order, whether the list is embedded, shows a header and shows
     * search.
     */
    PublicationsListFragment createFilterFragment(NewspaperFilter newspaperFilter, boolean embedded, boolean showHeader, boolean showSearch);

    /**
     * Builds a CommentsDialogFragment for one article from a source string and an expanded flag,
     * not from a Bundle.
     */
    CommentsDialogFragment createArticleLoader(Article article, String source, boolean expanded);

    BaseDialogFragment2 createMenuFragment(Bundle bundle);

    RadioFragment createPromoFragment(Bundle bundle);

    /**
     * Like createDownloadsFragment and createLibraryFragment, this takes no Bundle and returns
     * only the Fragment base type.
     */
    Fragment createStartFragment();

    AccountManagerFragment getAccountManager();

    Fragment createDownloadsFragment();

    /**
     * Takes a boxed Long id rather than a Bundle.
     */
    IssueInfoFragment getIssueInfo(Long id);

    Fragment createLibraryFragment();

    OnboardingFinishedFragment getArticleLoader(String key);

    OemOrderFragment createPublicationsFragment(Bundle bundle);

    BaseFragment2 getNavigation();

    /**
     * Unlike createFilterFragment, this takes only the filter and the embedded flag.
     */
    PublicationsSearchFragment createFeedFragment(NewspaperFilter newspaperFilter, boolean embedded);

    l_2 getFragmentManager();

    BaseFragment2 createSearchResultsFragment(Bundle bundle);

    PushNotificationsRequestFragment getPreferences();

    EmailConsentFragment getAppConfig();

    OnboardingFragment createWebFragment(Bundle bundle);

    BaseFragment2 getLogger();

    BaseDialogFragment2 createHelpFragment(Bundle bundle);

    SearchFragment createLoginFragment(Bundle bundle);

    LanguageFragment createLanguageFragment(Bundle bundle);

    PublicationsFragment createPlanFragment(Bundle bundle);

    BaseFragment2 getSessionStore();

    /** The screen that edits the user's name and e-mail, for the account in the bundle ("preferred_service", "user_info"). */
    default app.account2.EditPersonalInfoFragment createEditPersonalInfoFragment(Bundle bundle) {
        // A new fragment is made on each call, so every returned screen has its own instance.
        app.account2.EditPersonalInfoFragment fragment = new app.account2.EditPersonalInfoFragment();
        // Arguments are attached before the fragment is returned, because setArguments fails once
        // a fragment is added and its state is saved.
        fragment.setArguments(bundle);
        return fragment;
    }
}
