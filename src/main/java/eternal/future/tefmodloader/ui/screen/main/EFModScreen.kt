/*
 * Shows the installed EFMod entries as a scrolling list with an "add" button that can be dragged
 * around the screen. Each time the composable runs, it loads the localized strings for the current
 * language and rescans State.EFModPath into the shared mods state, which the list then reads by
 * index. Tapping the button calls the caller's onAddClick, while dragging it only moves it.
 */
package eternal.future.tefmodloader.ui.screen.main

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.data.EFMod
import eternal.future.tefmodloader.utility.Locales
import kotlin.math.roundToInt

/**
 * As a singleton object, mods and locale outlive any one composition, so the last loaded list
 * stays visible to every caller.
 */
object EFModScreen {
    var mods = mutableStateOf<List<EFMod>>(listOf())
    val locale = Locales()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun EFModScreen(onAddClick: () -> Unit) {
        // These two loads run on every recomposition, not only on first display, so the mod
        // directory is rescanned each time the screen recomposes.
        locale.loadLocalization("Screen/MainScreen/EFModScreen.toml", Locales.getLanguage(State.language.intValue))
        mods.value = eternal.future.tefmodloader.utility.EFMod.loadModsFromDirectory(State.EFModPath)

        Scaffold(
            modifier = Modifier.fillMaxSize(),

            ) { _ ->
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Items are keyed only by position, and mods.value is read through state, so
                    // replacing the list recomposes the rows.
                    items(mods.value.size) { index ->
                        EFModItem(mod=mods.value[index])
                    }
                }

                // Position of the draggable action button
                var offsetX by remember { mutableStateOf(0f) }
                // Remembered state survives recomposition but resets to zero when this screen
                // leaves composition.
                var offsetY by remember { mutableStateOf(0f) }
                ExtendedFloatingActionButton(
                    text = {
                        Text(
                            locale.getString("add_ef_mods")
                        )
                    },
                    icon = {
                        Icon(imageVector = Icons.Default.Add, null)
                    },
                    onClick = onAddClick,
                    modifier = Modifier
                        .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                        .align(Alignment.BottomEnd)
                        .pointerInput(Unit) {
                            // The offset comes before pointerInput, so the touch area moves with
                            // the button, and the padding comes after, so its 20dp margin also
                            // takes drags.
                            detectDragGestures { change, dragAmount ->
                                offsetX += dragAmount.x
                                offsetY += dragAmount.y
                            }
                        }
                        .padding(20.dp),
                    containerColor = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
