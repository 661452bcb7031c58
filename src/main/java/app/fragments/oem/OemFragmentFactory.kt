/*
 * Builds every screen a navigation layer asks for through the FragmentFactory interface, creating
 * a new fragment on each call and usually attaching the caller's Bundle as its arguments. Most
 * methods always return one fixed fragment class. A few pick the class from flags in the injected
 * AppConfiguration, and the two sign-in choosers also ask AccountProviderManager whether there is
 * only one sign-in provider. The factory keeps no state between calls, so methods can be called in
 * any order. Methods for features not offered here throw UnsupportedFeatureException, so callers
 * must avoid them or catch it.
 */
package app.fragments.oem

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.about.AboutFragment
import account.AccountFragment
import account.CacheStoreFragment
import app.account.ui.BundlePaymentOptionsFragment
import app.account.ui.ContentFragment
import app.article.Article
import app.catalog2.AccountProviderManager
import app.channels.ChannelsDialogFragment
import app.checkout.PremiumConfirmationFragment
import app.comments.CommentsDialogFragment
import app.details.LocalStoreHubFragment
import app.details.PublicationDetailsFragment
import app.details.PublicationsHubFragment
import app.details.PublicationsListFragment
import app.details.SearchFragment
import app.di6.SignInFragment
import issue.IssueInfoFragment
import app.authorization.AuthorizationFragment
import app.authorization.EmailConsentFragment
import app.authorization.PushNotificationsRequestFragment
import app.home.HomeFragment
import app.home.HomeFragment2
import language.LanguageFragment
import layout.ArchiveFragment
import app.layout.MyLibraryFragment
import app.layout.OemOrderFragment
import app.layout.TrialExpiredFragment
import app.onboarding.OnboardingFinishedFragment
import app.publications.search.PublicationsSearchFragment
import app.publications.ui2.PublicationsFragment
import signin.AlternateSignInFragment
import signin.MagicLinkFragment
import signin.PhoneSignInFragment
import app.startup.AppConfiguration
import app.watermark.OnboardingFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import navigation.FragmentFactory
import radio.ui.RadioFragment
import registration.AccountManagerFragment
import registration.RegistrationFragment
import bundle.BundleUtils
import common.Pair2
import common.UnsupportedFeatureException
import brivatia.BaseDialogFragment2
import brivatia.BaseFragment2

/**
 * Both constructor properties are read each time a choice is made, not cached, so every fragment
 * reflects the configuration values at the moment it is requested.
 */
class OemFragmentFactory(
    val appConfiguration: AppConfiguration,
    val clientConfigRepository: AccountProviderManager,
) : FragmentFactory {
    override fun createArchiveFragment(args: Bundle?): ArchiveFragment {
        // A null args leaves the new fragment without arguments; the same holds for every method
        // that assigns args directly.
        return ArchiveFragment().apply {
            arguments = args
        }
    }

    override fun createIssueFragment(args: Bundle?): TrialExpiredFragment {
        // This fragment receives the Bundle through its constructor, not through the arguments
        // property.
        return TrialExpiredFragment(args)
    }

    override fun createBrowseFragment(args: Bundle?): BaseDialogFragment2 {
        // When usePaymentOptions is true the caller gets BundlePaymentOptionsFragment, otherwise
        // ContentFragment; both receive the same args unchanged.
        return if (appConfiguration.autoDownload.usePaymentOptions) {
            BundlePaymentOptionsFragment()
                .also { it.arguments = args }
        } else {
            ContentFragment()
                .also { it.arguments = args }
        }
    }

    override fun createHomeFragment(args: Bundle?): MyLibraryFragment {
        return MyLibraryFragment()
            .also { it.arguments = args }
    }

    override fun createAccountFragment(args: Bundle?): AccountFragment {
        return AccountFragment()
            .also { it.arguments = args }
    }

    override fun getCatalogRepository(): AboutFragment {
        // Takes no Bundle, so the AboutFragment starts with no arguments and no configuration flag
        // is consulted.
        return AboutFragment()
    }

    override fun getCacheStore(): CacheStoreFragment {
        return CacheStoreFragment()
    }

    override fun createSearchFragment(args: Bundle?): PremiumConfirmationFragment {
        return PremiumConfirmationFragment()
            .also { it.arguments = args }
    }

    override fun getCoroutineScope(): BaseFragment2 {
        // Always throws and never returns a fragment, so any caller that reaches this must handle
        // UnsupportedFeatureException.
        throw UnsupportedFeatureException("Auto translation not supported in oem.", 0)
    }

    override fun createAdsFragment(args: Bundle?): PublicationDetailsFragment {
        // Construction is handed to PublicationDetailsFragment.Factory, which gets args as passed,
        // null included.
        return PublicationDetailsFragment.Factory.newInstance(args)
    }

    override fun createSubscriptionFragment(args: Bundle?): BaseFragment2 {
        // The order of checks matters: with the catalog disabled and showDetails true, the first
        // branch still wins and the choice moves to createSearchResultsFragment, where showDetails
        // only counts if startupMode is None.
        return when {
            !appConfiguration.isCatalogEnabled() -> {
                createSearchResultsFragment(args)
            }
            appConfiguration.autoDownload.showDetails -> {
                // The caller's args are dropped here; the fragment always gets a new bundle
                // holding only IS_HOME set to false.
                PublicationDetailsFragment.Factory.newInstance(
                    BundleUtils.bundleOf(Pair2("IS_HOME", false))
                )
            }
            else -> {
                LocalStoreHubFragment().also { it.arguments = args }
            }
        }
    }

    override fun createNewsFeedFragment(args: Bundle?): ChannelsDialogFragment {
        return ChannelsDialogFragment().also { it.arguments = args }
    }

    override fun getEventSink(): BaseFragment2 {
        throw UnsupportedFeatureException("Books not supported in oem.", 0)
    }

    override fun createFilterFragment(
        filter: NewspaperFilter,
        hasIssues: Boolean,
        onlyTitles: Boolean,
        fromOutside: Boolean
    ): PublicationsListFragment {
        // Each parameter goes under its own key, and fromOutside is stored as
        // showPopupOnMissingContent, so readers of the fragment must use these exact key names.
        val args = BundleUtils.bundleOf(
            Pair2("filter", filter),
            Pair2("haveIssues", hasIssues),
            Pair2("onlyTitles", onlyTitles),
            Pair2("showPopupOnMissingContent", fromOutside),
        )

        return PublicationsListFragment().also { it.arguments = args }
    }

    override fun createArticleLoader(
        article: Article,
        articleAddress: String?,
        canSwipe: Boolean
    ): CommentsDialogFragment {
        // The address travels under the key comment and canSwipe under newspaper_mode, while the
        // Article object is not put in the bundle.
        val args = BundleUtils.bundleOf(
            Pair2("comment", articleAddress),
            Pair2("newspaper_mode", canSwipe),
        )
        val fragment = CommentsDialogFragment()
        fragment.arguments = args
        // The article is assigned as a property after construction, not passed through the
        // arguments bundle.
        fragment.article = article
        return fragment
    }

    override fun createMenuFragment(args: Bundle?): BaseDialogFragment2 {
        // Provider sign-in is checked first. For example, with allowProviderSignIn true but more
        // than one provider, the chain falls through, and a non-empty alternateSignInUrl then
        // yields AlternateSignInFragment.
        return if (appConfiguration.signInSettings.allowProviderSignIn &&
            clientConfigRepository.hasOnlySignInProvider()
        ) {
            SignInFragment().also { it.arguments = args }
        } else when {
            appConfiguration.autoDownload.alternateSignInUrl.isNotEmpty() -> {
                AlternateSignInFragment().also {
                    it.arguments = args
                }
            }
            // Because isEmailFlow is tested before isPhoneFlow, a configuration with both flags
            // set gets PhoneSignInFragment.
            appConfiguration.signInSettings.isEmailFlow -> {
                PhoneSignInFragment().also {
                    it.arguments = args
                }
            }
            appConfiguration.signInSettings.isPhoneFlow -> {
                MagicLinkFragment().also {
                    it.arguments = args
                }
            }
            else -> {
                // This fallback is the only difference from createHelpFragment, which ends in
                // RegistrationFragment.
                AuthorizationFragment().also { it.arguments = args }
            }
        }
    }

    override fun createPromoFragment(args: Bundle?): RadioFragment {
        return RadioFragment().also { it.arguments = args }
    }

    override fun createStartFragment(): Fragment {
        throw UnsupportedFeatureException("PublicationDetailsFragment not supported in oem.", 0)
    }

    override fun getAccountManager(): AccountManagerFragment {
        // Arguments are set to null explicitly, so this fragment never carries a bundle from this
        // factory.
        return AccountManagerFragment().also { it.arguments = null }
    }

    override fun createDownloadsFragment(): Fragment {
        throw UnsupportedFeatureException("BooksFragment not supported in oem.", 0)
    }

    override fun getIssueInfo(serviceId: Long?): IssueInfoFragment {
        return IssueInfoFragment().also {
            // A null serviceId is still put under service_id, so the key is present even when it
            // has no value.
            it.arguments = BundleUtils.bundleOf(Pair2("service_id", serviceId))
        }
    }

    override fun createLibraryFragment(): Fragment {
        throw UnsupportedFeatureException("PublicationsCategoryFragment not supported in oem.", 0)
    }

    override fun getArticleLoader(bannerScreen: String): OnboardingFinishedFragment {
        return OnboardingFinishedFragment()
    }


    override fun createPublicationsFragment(args: Bundle?): OemOrderFragment {
        return OemOrderFragment(args)
    }

    override fun getNavigation(): BaseFragment2 {
        throw UnsupportedFeatureException("Books not supported in oem.", 0)
    }

    override fun createFeedFragment(
        filter: NewspaperFilter,
        isShowOnlyTitles: Boolean
    ): PublicationsSearchFragment {
        // The bundle is built by hand, and putParcelable only compiles because NewspaperFilter is
        // Parcelable; the keys filter and onlyTitles match those used in createFilterFragment.
        return PublicationsSearchFragment(Bundle().also {
            with(it) {
                putParcelable("filter", filter)
                putBoolean("onlyTitles", isShowOnlyTitles)
            }
        })
    }

    override fun getFragmentManager(): androidx.fragment.app.l_2 {
        // Always throws; like the other throwing methods here, it gives the caller no fallback
        // fragment.
        throw UnsupportedFeatureException("Hotspot map not supported", 0)
    }

    override fun createSearchResultsFragment(args: Bundle?): BaseFragment2 {
        val autoDownload = appConfiguration.autoDownload
        // Worked trace: with startupMode None, showDetails false and showHubs true, the result is
        // PublicationsHubFragment. With any other startupMode, both flags are skipped and feedType
        // alone decides.
        return when {
            autoDownload.startupMode == AppConfiguration.StartupMode.None && autoDownload.showDetails -> {
                PublicationDetailsFragment.Factory.newInstance(args)
            }
            // Once this branch is reached, showDetails is already false, because the branch above
            // handles the true case.
            autoDownload.startupMode == AppConfiguration.StartupMode.None && !autoDownload.showDetails && autoDownload.showHubs -> {
                PublicationsHubFragment().also { it.arguments = args }
            }
            else -> when (autoDownload.feedType) {
                // Only these three RSS feed types give HomeFragment; every other feedType,
                // including ones added to the enum later, gives HomeFragment2.
                AppConfiguration.FeedType.MULTIPLE_RSS,
                AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_HAMBURGER,
                AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_TABS -> HomeFragment().also {
                    it.arguments = args
                }
                else -> HomeFragment2().also {
                    it.arguments = args
                }
            }
        }
    }

    override fun getPreferences(): PushNotificationsRequestFragment {
        return PushNotificationsRequestFragment()
    }

    override fun getAppConfig(): EmailConsentFragment {
        return EmailConsentFragment()
    }

    override fun createWebFragment(args: Bundle?): OnboardingFragment {
        return OnboardingFragment(args)
    }

    override fun getLogger(): BaseFragment2 {
        throw UnsupportedFeatureException("Hotspot map not supported", 0)
    }

    override fun createHelpFragment(args: Bundle?): BaseDialogFragment2 {
        // Uses the same selection chain as createMenuFragment, so a change to one chain normally
        // has to be made in the other too.
        return if (appConfiguration.signInSettings.allowProviderSignIn &&
            clientConfigRepository.hasOnlySignInProvider()
        ) {
            SignInFragment().also { it.arguments = args }
        } else when {
            appConfiguration.autoDownload.alternateSignInUrl.isNotEmpty() -> {
                AlternateSignInFragment().also {
                    it.arguments = args
                }
            }
            appConfiguration.signInSettings.isEmailFlow -> {
                PhoneSignInFragment().also {
                    it.arguments = args
                }
            }
            appConfiguration.signInSettings.isPhoneFlow -> {
                MagicLinkFragment().also {
                    it.arguments = args
                }
            }
            else -> {
                // With no provider-only sign-in, no alternate URL and neither flow flag set, the
                // result is the registration screen.
                RegistrationFragment().also { it.arguments = args }
            }
        }
    }

    override fun createLoginFragment(args: Bundle?): SearchFragment {
        // The apply block sets the same arguments property that the also blocks elsewhere set
        // through it.
        return SearchFragment().apply { arguments = args }
    }

    override fun createLanguageFragment(args: Bundle?): LanguageFragment {
        return LanguageFragment().also { it.arguments = args }
    }

    override fun createPlanFragment(args: Bundle?): PublicationsFragment {
        return PublicationsFragment().also { it.arguments = args }
    }

    override fun getSessionStore(): BaseFragment2 {
        // Always throws, the same as the other methods whose messages name features that are not
        // supported here.
        throw UnsupportedFeatureException("Books not supported in oem.", 0)
    }
}
