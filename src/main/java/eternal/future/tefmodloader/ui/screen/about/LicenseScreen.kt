/*
 * Shows a full-screen list of credit cards, one per top-level key of a localized TOML table, with
 * a top bar for navigation and exiting. The screen reloads its strings on each recomposition for
 * the language in State.language, then walks that table's map: each plain key becomes a card, and
 * its dotted sibling keys give the card's extra text and link.
 */
package eternal.future.tefmodloader.ui.screen.about

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.ui.AppTopBar
import eternal.future.tefmodloader.ui.navigation.BackMode
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.ui.widget.AboutScreen
import eternal.future.tefmodloader.utility.App
import eternal.future.tefmodloader.utility.Locales
import eternal.future.tefmodloader.utility.Net

/**
 * 使用入口：`eternal.future.tefmodloader.ui.screen.about.LicenseScreen.LicenseScreen(mainViewModel)`
 */
object LicenseScreen {
    @Composable
    fun LicenseScreen(mainViewModel: NavigationViewModel) {
        // The table holds both the top-bar labels and the card entries, so the loop below must
        // filter out the label keys.
        val locale = Locales().loadLocalization(
            path = "Screen/AboutScreen/LicenseScreen.toml",
            lang = Locales.getLanguage(State.language.value),
            changeLanc = true
        )

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                AppTopBar(title = locale.getString("title"), actions = mapOf(
                    locale.getString("back_to_default_page") to Pair(
                        Icons.AutoMirrored.Filled.ExitToApp
                    ) {
                        // This menu action returns to the default page, while the back arrow below
                        // steps back one screen at a time.
                        mainViewModel.navigateBack(BackMode.TO_DEFAULT)
                    },
                    locale.getString("exit") to Pair(Icons.AutoMirrored.Filled.ExitToApp) { App.exit() }
                ), showMenu = true, showBackButton = true) {
                    mainViewModel.navigateBack(BackMode.ONE_BY_ONE)
                }
            },
        ) { innerPadding ->
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = innerPadding) {
                // All cards sit in a single lazy item, so they are composed together rather than
                // one by one as they scroll into view.
                item {
                    with(locale.map) {
                        // Only undotted keys become cards; for example, "Compose" makes a card,
                        // while "Compose.url" and "Compose.additionalInfoText" only feed that
                        // card.
                        forEach { (key, _) ->
                            if (key != "title"
                                && key != "exit"
                                && key != "back_to_default_page"
                                && key.split('.').size == 1
                            ) {
                                // A sibling key missing from the map is passed on as the text
                                // "null", because toString is called on the absent value.
                                AboutScreen.projectInfoCard(
                                    modifier = Modifier.padding(10.dp),
                                    title = key,
                                    introduction = this[key].toString(),
                                    additionalInfoText = this[key + ".additionalInfoText"].toString(),
                                    openInBrowser = { Net.openUrlInBrowser(this[key + ".url"].toString()) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
