/*
 * Draws one loader as a card: its name, its author and version, its description, and a button
 * whose action the caller supplies. The button label comes from EFModScreen.localesText, which
 * forwards to the main loader screen's locale object. The card therefore shows whatever texts that
 * screen loaded, or the bare key update_loader when none are loaded.
 */
package eternal.future.tefmodloader.ui.widget.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eternal.future.tefmodloader.data.EFModLoader

object LoaderScreen {
    /**
     * A loader's card; its button updates the loader.
     */
    @Composable
    fun LoaderCard_Reuse(loader: EFModLoader, onLoadButtonClicked: () -> Unit) {
        Card(Modifier.fillMaxWidth().padding(8.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text(loader.info.name, style = MaterialTheme.typography.titleMedium)
                // Shown as, for example, "Ann · 2.0", the form the update tests look for.
                Text("${loader.info.author} · ${loader.info.version}")
                Text(loader.introduce.description)
                // The card itself reads and writes no file; the update is whatever
                // onLoadButtonClicked does.
                TextButton(onLoadButtonClicked) { Text(EFModScreen.localesText.getString("update_loader")) }
            }
        }
    }
}

object EFModScreen {
    // The loader cards' texts: the loader screen's own, which LoaderScreen() loads.
    val localesText get() = eternal.future.tefmodloader.ui.screen.main.LoaderScreen.locale
}
