/*
 * Renders a Material 3 exposed dropdown selector: a read-only outlined field shows the selected
 * entry's name and icon, and a menu lists every entry from the map. The selected id and menu
 * visibility live in caller-owned MutableState values, so picking an item writes the new id, calls
 * onClick with it, then closes the menu.
 */
package eternal.future.ixdalio.ui.widget.main

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Map keys are the ids compared with selectedThemeId; if the current id has no entry, the field
 * shows an empty string and the trailing icon falls back to icon.
 */
internal class SettingScreenSelectorWithIconContent(
    private val selector: Map<Int, Pair<String, ImageVector>>,
    private val modifier: Modifier,
    private val selectedThemeId: MutableState<Int>,
    private val title: String,
    private val icon: ImageVector,
    private val expanded: MutableState<Boolean>,
    private val onClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // menuAnchor and ExposedDropdownMenu are scope members, so invoke must run inside an
        // ExposedDropdownMenuBox content lambda.
        with(scope) {
            // Read-only field showing the name of the selected entry
            val text = selector[selectedThemeId.value]?.first ?: ""

            OutlinedTextField(
                value = text,
                onValueChange = {},
                modifier = modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true),
                readOnly = true,
                label = { Text(title) },
                trailingIcon = {
                    Icon(selector[selectedThemeId.value]?.second ?: icon, contentDescription = null)
                },
            )
            // Items follow the map's iteration order; dismissing only hides the menu and leaves
            // the selection unchanged.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                content = {
                    selector.forEach {
                        (themes, pair) ->
                        DropdownMenuItem(
                            text = {
                                Row {
                                    Icon(pair.second, contentDescription = null)
                                    Text(pair.first)
                                }
                            },
                            onClick = {
                                selectedThemeId.value = themes
                                onClick(themes)
                                expanded.value = false
                            },
                        )
                    }
                }
            )
        }
    }
}
