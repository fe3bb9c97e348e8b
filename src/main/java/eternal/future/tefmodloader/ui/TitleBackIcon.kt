/*
 * Draws the back arrow as a Material 3 icon, mirrored in right-to-left layouts, with "Back" as its
 * accessibility description.
 */
package eternal.future.tefmodloader.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun TitleBackIcon() =
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        "Back"
    )
