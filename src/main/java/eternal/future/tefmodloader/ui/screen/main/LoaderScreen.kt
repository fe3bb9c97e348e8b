/*
 * Shows the installed loaders as a list of cards, with a button that starts an install. Each time
 * the screen enters composition, a LaunchedEffect reads every loader folder under
 * State.EFModLoaderPath into the shared loaders state. The LazyColumn reads that state, so it
 * redraws whenever the list is replaced. The locale object here also labels the card widget's
 * button.
 */
package eternal.future.tefmodloader.ui.screen.main

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.data.EFModLoader
import eternal.future.tefmodloader.ui.widget.main.LoaderCard
import eternal.future.tefmodloader.utility.Locales
import eternal.future.tefmodloader.ui.widget.main.LoaderScreen as LoaderCards

object LoaderScreen {
    /**
     * The widget's EFModScreen.localesText reads this same instance, so texts loaded into it also
     * label the loader cards. A key it lacks shows as the key itself.
     */
    val locale = Locales()
    /**
     * Kept in the object rather than in the composable, so the list outlives the screen; a later
     * visit shows the old list until the reload replaces it.
     */
    val loaders = mutableStateOf<List<EFModLoader>>(listOf())

    /**
     * The loaders in State.EFModLoaderPath, a card each; the button calls onInstall.
     */
    @Composable
    fun LoaderScreenContent(onInstall: () -> Unit) {
        // Keyed on Unit, so it runs once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
            // readEach skips folders without a readable info.toml, so a broken install simply does
            // not appear.
            loaders.value = eternal.future.tefmodloader.utility.EFModLoader.loadLoadersFromDirectory(State.EFModLoaderPath)
        }
        Scaffold(
            floatingActionButton = {
                ExtendedFloatingActionButton(
                    text = { Text(locale.getString("install")) },
                    icon = { Icon(Icons.Default.Add, null) },
                    onClick = onInstall
                )
            }
        ) { innerPadding ->
            LazyColumn(contentPadding = innerPadding) {
                // Keyed by folder path, so each card keeps its place and state when the list is
                // reloaded.
                items(loaders.value, key = { it.path }) { with(LoaderCards) { LoaderCard(it) } }
            }
        }
    }
}
