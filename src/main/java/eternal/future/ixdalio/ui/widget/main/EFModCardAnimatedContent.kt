/*
 * Renders the expanded part of a mod card as a column with a divider, a row of text-labelled
 * buttons and the mod's description. Page and update call the caller's callbacks directly, while
 * delete and info only set caller-owned MutableState flags, so the caller decides when and how
 * those dialogs appear. Button labels are looked up in EFModScreen.locale.
 */
package eternal.future.ixdalio.ui.widget.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import eternal.future.ixdalio.data.EFMod
import eternal.future.tefmodloader.ui.screen.main.EFModScreen

// Expanded action area of a mod card, shown inside AnimatedVisibility
@Composable
internal fun AnimatedVisibilityScope.EFModCardAnimatedContent (
    mod : EFMod,
    onModPageClick : () -> Unit,
    onUpdateModClick : () -> Unit,
    showDeleteDialog : MutableState<Boolean>,
    showInfoDialog : MutableState<Boolean>,
) {
    Column (
        modifier = Modifier.padding(top = 16.dp)
    ) {

        HorizontalDivider()
        Spacer (modifier = Modifier.height(8.dp))

        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // The page button exists only when mod.info.page is true, so SpaceBetween spreads
            // either three or four buttons across the full width.
            if (mod.info.page) IconButton(
                onClick = { onModPageClick() },
                content = { Text(EFModScreen.locale.getString("page"), style = MaterialTheme.typography.labelSmall) }
            )
            // This does not delete anything itself; it only sets the shared flag, and whoever
            // holds showDeleteDialog reacts to the change.
            IconButton(
                onClick = { showDeleteDialog.value = true },
                content = { Text(EFModScreen.locale.getString("delete"), style = MaterialTheme.typography.labelSmall) }
            )
            IconButton(
                onClick = { onUpdateModClick() },
                content = { Text(EFModScreen.locale.getString("update"), style = MaterialTheme.typography.labelSmall) }
            )
            // The info button follows the same pattern: it raises the caller's flag instead of
            // opening anything here.
            IconButton(
                onClick = { showInfoDialog.value = true },
                content = { Text(EFModScreen.locale.getString("info"), style = MaterialTheme.typography.labelSmall) }
            )

        }

        Spacer (modifier = Modifier.height(8.dp))

        // The description sits below the buttons in onSurfaceVariant, so it reads as secondary
        // text.
        Text (
            text = mod.introduce.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp
        )

    }
}
