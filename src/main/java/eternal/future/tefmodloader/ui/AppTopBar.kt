/*
 * Draws a Material top app bar with a text title, an optional back button that calls onBack and an
 * optional menu button. The menu button opens a dropdown built from actions, and picking an item
 * closes the menu before its callback runs.
 */
package eternal.future.tefmodloader.ui

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The screens' top bar: a back arrow when asked for, and a menu that lists the actions by name.
 * showBackButton and isHasBack are two names for the same switch.
 */
@Composable
fun AppTopBar(
    title: String,
    modifier: Modifier? = null,
    actions: Map<String, Pair<ImageVector, () -> Unit>> = emptyMap(),
    showMenu: Boolean = false,
    showBackButton: Boolean = false,
    isHasBack: Boolean = showBackButton,
    onBack: () -> Unit = {},
) {
    // The open flag is kept per bar. The dropdown is always composed, but when showMenu is false
    // nothing sets the flag to true, so it stays closed.
    var expanded by remember { mutableStateOf(false) }
    // A null modifier falls back to the empty Modifier.
    TopAppBar(
        title = { Text(title) },
        modifier = modifier ?: Modifier,
        navigationIcon = { if (isHasBack) IconButton(onBack) { TitleBackIcon() } },
        actions = {
            if (showMenu) IconButton({ expanded = true }) { TitleMenuIcon() }
            DropdownMenu(expanded, { expanded = false }) {
                // Each entry's key is the shown label, and its Pair holds the icon and the
                // callback. Because labels are map keys, two actions with the same label cannot
                // both appear.
                actions.forEach { (name, action) ->
                    DropdownMenuItem(
                        text = { Text(name) },
                        onClick = {
                            expanded = false
                            action.second()
                        },
                        leadingIcon = { Icon(action.first, null) }
                    )
                }
            }
        }
    )
}
