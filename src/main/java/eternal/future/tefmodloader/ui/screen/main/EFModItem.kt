/*
 * Renders one installed mod as an expandable card and owns its dialogs: delete, info, and a
 * full-screen page loaded from the mod's page.dex. Update and delete change files in the mod's
 * folder and then reload EFModScreen.mods from State.EFModPath, so the list recomposes.
 * installPicked is shared with MainScreen's add flow. It copies a picked content Uri to a cache
 * file, passes that path to an install function and shows a toast when the result fails.
 */
package eternal.future.tefmodloader.ui.screen.main

import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import eternal.future.ixdalio.ui.widget.main.EFModCardAnimatedContent
import eternal.future.tefmodloader.MainApplication
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.data.EFMod
import eternal.future.tefmodloader.utility.EFModLoader
import eternal.future.tefmodloader.utility.loadPageFromFile
import eternal.future.tefmodloader.utility.selectFile
import java.io.File

/**
 * A mod's card; a tap expands it to its page, delete, update and info buttons.
 */
@Composable
fun EFModItem(mod: EFMod) {
    // The strings come from EFModScreen's locale, so every card uses the same loaded table.
    val locale = EFModScreen.locale
    var expanded by remember { mutableStateOf(false) }
    var showPage by remember { mutableStateOf(false) }
    // Each update tap bumps this counter, and the keyed block below composes a new picker, as in
    // MainScreen's add flow.
    var updates by remember { mutableIntStateOf(0) }
    // These two are kept as MutableState objects, not delegates, because EFModCardAnimatedContent
    // receives them and sets them itself.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    Card(onClick = { expanded = !expanded }, modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(mod.info.name, style = MaterialTheme.typography.titleMedium)
            Text("${mod.info.author} · ${mod.info.version}")
            AnimatedVisibility(expanded) {
                EFModCardAnimatedContent(mod, { showPage = true }, { updates++ }, showDeleteDialog, showInfoDialog)
            }
        }
    }
    // At 0 no picker exists. Each new count recreates selectFile, so every tap opens the picker
    // again.
    if (updates > 0) key(updates) {
        // An update installs the picked file into the mod's own folder, not a new one.
        selectFile { file -> installPicked(file) { EFModLoader.update(it, mod.path) } }
    }
    if (showDeleteDialog.value) AlertDialog(
        onDismissRequest = { showDeleteDialog.value = false },
        confirmButton = {
            TextButton({
                showDeleteDialog.value = false
                // The result of deleteRecursively is ignored. The list is reloaded anyway, so
                // anything left behind still shows.
                File(mod.path).deleteRecursively()
                // The full name is needed because the name EFMod in this file means the data type
                // alias.
                EFModScreen.mods.value = eternal.future.tefmodloader.utility.EFMod.loadModsFromDirectory(State.EFModPath)
            }) { Text(locale.getString("delete")) }
        },
        title = { Text(locale.getString("delete_title")) },
        text = { Text(mod.info.name) }
    )
    // This dialog has no confirm button, so only dismissing closes it. For example, a loader named
    // X with versions 1.0 and 1.1 reads "X 1.0, 1.1", and separate loaders are joined by commas.
    if (showInfoDialog.value) AlertDialog(
        onDismissRequest = { showInfoDialog.value = false },
        confirmButton = {},
        title = { Text(mod.info.name) },
        text = {
            Text(
                "${locale.getString("author")}: ${mod.info.author}\n${locale.getString("version")}: ${mod.info.version}\n" +
                    "${locale.getString("loaders")}: ${mod.loaders.joinToString { "${it.name} ${it.supportedVersions.joinToString()}" }}"
            )
        }
    )
    // The page is the class Page of the mod's page.dex; it gets the mod's folder as its "path".
    if (showPage) Dialog({ showPage = false }, DialogProperties(usePlatformDefaultWidth = false)) {
        // usePlatformDefaultWidth = false together with fillMaxSize lets the page cover the whole
        // screen instead of a dialog-sized box.
        Surface(Modifier.fillMaxSize()) { loadPageFromFile(File(mod.path, "page.dex"), "Page", mapOf("path" to mod.path)) }
    }
}

/**
 * Copies a picked file to a temporary one, hands that to [install] and reloads the mods. A
 * failure shows its message.
 */
fun installPicked(file: Any, install: (String) -> Pair<Boolean, String>) {
    // context is lateinit, so this throws if MainApplication.onCreate has not run yet.
    val context = MainApplication.context
    // Every call reuses the same mod.temp name and deletes the file once install returns.
    val temp = File(context.externalCacheDir, "mod.temp")
    // file must be a Uri, or the cast throws. If the resolver gives no stream, nothing is copied
    // and install still runs with the temp path.
    context.contentResolver.openInputStream(file as Uri)?.use { input -> temp.outputStream().use { input.copyTo(it) } }
    val (ok, message) = install(temp.path)
    temp.delete()
    // The message "error" is replaced by the localized install_error string, and any other message
    // is shown as it is.
    if (!ok) Toast.makeText(context, if (message == "error") EFModScreen.locale.getString("install_error") else message, Toast.LENGTH_LONG).show()
    // The reload runs whether the install succeeded or not.
    EFModScreen.mods.value = eternal.future.tefmodloader.utility.EFMod.loadModsFromDirectory(State.EFModPath)
}
