package start

import android.view.View
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.catalog.ui.HomeFragment
import app.details.PublicationDetailsFragment
import app.di4.PressReaderApp
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build with the new home (`features.isHomeNew`), the Catalog tab is the Compose catalog: a
 * section for each category of the stored catalog, naming its titles; a tapped title opens its
 * details.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogScreenTest : StartedAppTest() {
    @Test
    fun theComposeCatalogListsTheCategoriesTitlesAndATitleOpensItsDetails() {
        StartedApp.server.describeTitle("d001", "en", "News")
        StartedApp.server.describeTitle("m002", "en", "Culture")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        PressReaderApp.instance.appConfiguration.features.isHomeNew = true
        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<HomeFragment>().any { it.view != null } }
        val screen = StartedApp.fragments(main).filterIsInstance<HomeFragment>().single().requireView()
        val shown = listOf("News", "Daily Courier", "Culture", "Weekly Review")
        StartedApp.idle { texts(screen) == shown }
        assertEquals(shown, texts(screen))

        var cell = nodes(screen).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Weekly Review" }
        while (cell.config.getOrNull(SemanticsActions.OnClick) == null) cell = cell.parent!!
        cell.config[SemanticsActions.OnClick].action!!.invoke()
        StartedApp.idle { main.findViewById<View>(R.id.publication_details_appbar)?.isShown == true }
        val details = StartedApp.fragments(main).filterIsInstance<PublicationDetailsFragment>().single()
        assertEquals("m002", details.requireArguments().getString("new_order_cid"))
    }

    /**
     * The semantics nodes of the Compose content in [view], depth first, once measured and laid out
     * as a device's next frame does (Robolectric draws no frames, where Compose lays out).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> {
        val root = StartedApp.views(view).filterIsInstance<RootForTest>().single()
        root.measureAndLayoutForTest()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun texts(view: View) = nodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
}
