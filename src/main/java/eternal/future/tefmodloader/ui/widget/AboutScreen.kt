package eternal.future.tefmodloader.ui.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AboutScreen {
    /**
     * A card of the about pages; tapping it calls openInBrowser.
     */
    @Composable
    fun projectInfoCard(
        modifier: Modifier,
        title: String,
        introduction: String,
        additionalInfoText: String,
        openInBrowser: () -> Unit
    ) {
        ElevatedCard(onClick = openInBrowser, modifier = modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(introduction)
                Text(additionalInfoText, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    // The same card, with the content as its introduction and the url as its extra line.
    @Composable
    fun projectInfoCard(modifier: Modifier, title: String, content: Any, url: String, onOpenLink: () -> Unit) =
        projectInfoCard(modifier, title, content.toString(), url, onOpenLink)
}
