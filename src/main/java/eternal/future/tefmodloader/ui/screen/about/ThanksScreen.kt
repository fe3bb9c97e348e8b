/*
 * Shows a thanks screen whose text comes entirely from a localization file for the app's current
 * language. The top bar's title and menu labels come from three fixed keys in that file. Every
 * other key and value becomes a card in a scrolling list. The back arrow steps back one screen,
 * one menu entry returns to the default page, and the other closes the app.
 */
package eternal.future.tefmodloader.ui.screen.about

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.ui.AppTopBar
import eternal.future.tefmodloader.ui.navigation.BackMode
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.ui.widget.AboutScreen
import eternal.future.tefmodloader.utility.App
import eternal.future.tefmodloader.utility.Locales

/**
 * Wraps the screen composable so callers reach it as ThanksScreen.ThanksScreen.
 */
object ThanksScreen {
    @Composable
    fun ThanksScreen(
        mainViewModel: NavigationViewModel
    ) {
        // State.language picks the file's language, so the strings follow the app's selected
        // language; the keys "title", "exit" and "back_to_default_page" are read as labels here
        // and filtered out of the cards below.
        val locales = Locales().loadLocalization(
            path = "Screen/AboutScreen/ThanksScreen.toml",
            locale = Locales.getLanguage(State.language.value)
        )
        // Menu actions are keyed by their localized label, so if two labels were equal, mapOf
        // would keep only the last action.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                AppTopBar(
                    title = locales.getString("title"),
                    actions = mapOf(
                        locales.getString("back_to_default_page") to
                                (Icons.AutoMirrored.Filled.ExitToApp to remember(mainViewModel) {
                                    { mainViewModel.navigateBack(BackMode.TO_DEFAULT) }
                                }),
                        locales.getString("exit") to
                                (Icons.AutoMirrored.Filled.ExitToApp to {
                                    // Closes the whole app through App.exit instead of navigating.
                                    App.exit()
                                })
                    ),
                    showMenu = true,
                    isHasBack = true,
                    onBack = remember(mainViewModel) {
                        {
                            // remember keyed on mainViewModel keeps the same callback across
                            // recompositions until the view model changes.
                            mainViewModel.navigateBack(BackMode.ONE_BY_ONE)
                        }
                    },
                )
            },
            content = { innerPadding ->
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = innerPadding
                ) {
                    // All cards sit inside one item, so the list lays them out as a single block
                    // rather than lazily per card.
                    item {
                        // Every localization entry except the screen's own labels is shown as a card
                        locales.map.forEach { (title, content) ->
                            if (title != "title" && title != "exit" && title != "back_to_default_page") {
                                // Each card shows the raw key as its title; the empty url and
                                // no-op onOpenLink mean it opens no link.
                                AboutScreen.projectInfoCard(
                                    modifier = Modifier.padding(10.dp),
                                    title = title,
                                    content = content,
                                    url = "",
                                    onOpenLink = {}
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}
