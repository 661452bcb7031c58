package app.catalog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import brivatia.BaseFragment2
import kotlinx.coroutines.launch

/**
 * The Compose catalog, which the Catalog tab shows in a build with the new home
 * (`features.isHomeNew`): [PublicationsCatalogScreen] over the state of its
 * [PublicationsCatalogViewModel], whose actions the view model handles. Written from its caller,
 * [app.details.LocalStoreHubFragment].
 */
class HomeFragment : BaseFragment2() {

    private val viewModel by viewModels<PublicationsCatalogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.initCatalog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val uiState by viewModel.catalogState.collectAsStateWithLifecycle()
                val filtersState by viewModel.filtersState.collectAsStateWithLifecycle()
                PublicationsCatalogScreen(
                    uiState = uiState,
                    filtersState = filtersState,
                    onAction = { action -> viewModel.viewModelScope.launch { viewModel.handleAction(action) } },
                    getCategory = viewModel::getCategory,
                    getOrCreatePagingState = viewModel::getOrCreatePagingState,
                )
            }
        }
}
