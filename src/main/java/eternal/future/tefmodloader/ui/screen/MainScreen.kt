/*
 * Builds the main screen as a scaffold: a top bar whose menu pushes the other registered screens,
 * a bottom bar that switches between three tabs, and the tab's content. The EFMods tab asks for
 * new mods through a callback that bumps a counter. The counter drives a keyed file picker, and
 * each picked file is installed as a mod into a new folder under State.EFModPath.
 */
package eternal.future.tefmodloader.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.ui.AppTopBar
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.ui.screen.main.EFModScreen
import eternal.future.tefmodloader.ui.screen.main.HomeScreen
import eternal.future.tefmodloader.ui.screen.main.LoaderScreen
import eternal.future.tefmodloader.ui.screen.main.installPicked
import eternal.future.tefmodloader.utility.EFModLoader
import eternal.future.tefmodloader.utility.Locales
import eternal.future.tefmodloader.utility.selectFiles
import java.io.File
import java.util.UUID

/**
 * The default screen: Home, EFMods and Loaders, and a menu of the other screens.
 */
@Composable
fun MainScreen(mainViewModel: NavigationViewModel) {
    // Reading State.language here makes the screen recompose and reload its strings when the
    // language setting changes.
    val locale = Locales().loadLocalization("Screen/MainScreen/MainScreen.toml", Locales.getLanguage(State.language.intValue))
    // rememberSaveable keeps the chosen tab when the Activity is recreated.
    var page by rememberSaveable { mutableIntStateOf(0) }
    // Each tap of "Add EFMods" opens the picker anew.
    var adding by remember { mutableIntStateOf(0) }
    // Each menu label is the localized string for a screen id, and tapping it pushes that id onto
    // the navigation stack.
    Scaffold(
        topBar = {
            AppTopBar(
                title = locale.getString("title"),
                actions = mapOf(
                    "terminal" to Icons.Default.Edit, "settings" to Icons.Default.Settings,
                    "license" to Icons.Default.Info, "thanks" to Icons.Default.Favorite
                ).entries.associate { (id, icon) -> locale.getString(id) to (icon to { mainViewModel.navigateTo(id) }) },
                showMenu = true
            )
        },
        bottomBar = {
            NavigationBar {
                // The order of this list gives the page indices: home 0, efmods 1, loaders 2. They
                // must match the when below.
                listOf("home" to Icons.Default.Home, "efmods" to Icons.Default.Build, "loaders" to Icons.AutoMirrored.Filled.List)
                    .forEachIndexed { index, (name, icon) ->
                        NavigationBarItem(page == index, { page = index }, { Icon(icon, null) }, label = { Text(locale.getString(name)) })
                    }
            }
        }
    ) { innerPadding ->
        Box(Modifier.padding(innerPadding)) {
            // The else branch covers index 2 and any larger value.
            when (page) {
                0 -> HomeScreen.HomeScreen()
                1 -> EFModScreen.EFModScreen { adding++ }
                else -> LoaderScreen.LoaderScreen()
            }
        }
    }
    // key(adding) starts a new group for each new count, so the picker is composed afresh and
    // opens again. For example, going from 1 to 2 disposes the old picker and starts another. At 0
    // nothing is composed, so no picker opens on first display.
    if (adding > 0) key(adding) {
        // Each picked file gets its own random UUID folder. installPicked copies the file,
        // installs it there and reloads the mod list.
        selectFiles { files ->
            files.forEach { file ->
                installPicked(file) { EFModLoader.install(it, File(State.EFModPath, UUID.randomUUID().toString()).path) }
            }
        }
    }
}
