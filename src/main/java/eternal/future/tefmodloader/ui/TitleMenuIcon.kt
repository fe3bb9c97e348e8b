/*
 * Draws the default Material menu icon, with "Menu" as its accessibility description.
 */
package eternal.future.tefmodloader.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun TitleMenuIcon() =
    Icon(
        Icons.Default.Menu,
        "Menu"
    )
