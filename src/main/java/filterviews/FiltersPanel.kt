package filterviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.filter.closeIconLambda
import filters.CategoryFilter
import filters.CategoryFilterEvent
import theme.LocalCatalogColors

/**
 * The values of [filter] to pick from, [selectedValue] marked; a tap on a value reports it through
 * [onSelect], the close button calls [onDismiss].
 */
@Composable
fun FiltersPanel(
    filter: CategoryFilter,
    selectedValue: String?,
    onSelect: (CategoryFilterEvent) -> Unit,
    onDismiss: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(LocalCatalogColors.current.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss, content = closeIconLambda)
            Text(text = filter.title, color = LocalCatalogColors.current.content)
        }
        LazyColumn {
            items(filter.values.size) { index ->
                val value = filter.values[index]
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(CategoryFilterEvent(filter, value)) }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    RadioButton(selected = value == selectedValue, onClick = { onSelect(CategoryFilterEvent(filter, value)) })
                    Text(text = value, color = LocalCatalogColors.current.content)
                }
            }
        }
    }
}
