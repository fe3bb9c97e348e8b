/*
 * Shows a settings screen with two dropdown selectors, one for the theme and one for the language.
 * Each selector is bound directly to a MutableState in State. Selector wraps an
 * ExposedDropdownMenuBox around SettingScreenSelectorWithIconContent and passes it the options,
 * the bound state and its own open flag. The back button pops one screen from the navigation
 * stack.
 */
package eternal.future.tefmodloader.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import eternal.future.ixdalio.ui.widget.main.SettingScreenSelectorWithIconContent
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.ui.AppTopBar
import eternal.future.tefmodloader.ui.navigation.BackMode
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.utility.Locales

/**
 * Theme and language; a choice writes State at once, so every screen follows it.
 */
@Composable
fun SettingScreen(mainViewModel: NavigationViewModel) {
    // Reading State.language makes these strings reload as soon as the language selector changes
    // it.
    val locale = Locales().loadLocalization("Screen/SettingScreen.toml", Locales.getLanguage(State.language.intValue))
    Scaffold(
        topBar = { AppTopBar(title = locale.getString("title"), showBackButton = true) { mainViewModel.navigateBack(BackMode.ONE_BY_ONE) } }
    ) { innerPadding ->
        Column(Modifier.padding(innerPadding).padding(16.dp)) {
            // The keys are the values written into State.theme, so they must match the cases
            // MainActivity checks when it picks the color scheme.
            Selector(
                mapOf(
                    0 to (locale.getString("system") to Icons.Default.Refresh),
                    1 to (locale.getString("light") to Icons.Default.Star),
                    2 to (locale.getString("dark") to Icons.Default.Lock)
                ),
                State.theme, locale.getString("theme"), Icons.Default.Settings
            )
            // The language names are fixed strings rather than localized ones, so each stays
            // readable whatever language is current.
            Selector(
                mapOf(0 to ("English" to Icons.Default.Face), 1 to ("简体中文" to Icons.Default.Face)),
                State.language, locale.getString("language"), Icons.Default.Person
            )
        }
    }
}

@Composable
private fun Selector(selector: Map<Int, Pair<String, ImageVector>>, selected: MutableState<Int>, title: String, icon: ImageVector) {
    // Each selector has its own open flag, so opening one does not open the other.
    val expanded = remember { mutableStateOf(false) }
    // The box's change callback writes the requested open state back into the flag.
    ExposedDropdownMenuBox(expanded.value, { expanded.value = it }) {
        // SettingScreenSelectorWithIconContent returns a function that takes the dropdown box's
        // scope. It is called here with this so its content runs inside that scope, and its last
        // lambda argument is empty.
        SettingScreenSelectorWithIconContent(selector, Modifier.fillMaxWidth(), selected, title, icon, expanded) {}(this)
    }
}
