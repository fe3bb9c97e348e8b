/*
 * Runs the loader's home screen in Compose. The public extension composable holds the dialog
 * flags, a picker counter and the picked Uri, and passes them as values and setters to the private
 * overload, which draws the dialogs and the page. To patch, the user confirms the patch dialog,
 * which bumps the counter and opens the file picker. The picked Uri then raises the patching flag,
 * whose effect copies that file to patch/game.apk on the IO dispatcher and shows a snackbar. To
 * export, a create-document launcher copies that same file to a place the user chooses. The
 * draggable play button picks which of these dialogs to open.
 */
package eternal.future.tefmodloader.ui.screen.main

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import eternal.future.tefmodloader.MainApplication
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.utility.Apk
import eternal.future.tefmodloader.utility.EFLog
import eternal.future.tefmodloader.utility.Locales
import eternal.future.tefmodloader.utility.doesAnyAppContainMetadata
import eternal.future.tefmodloader.utility.selectFile

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

/**
 * The extension composable below is declared on this object, so it is called as
 * HomeScreen.HomeScreen(), and the play button reads its check from here.
 */
object HomeScreen {
    // A Unity data file in the app's external files.
    val hasUnityDataFile get() = File(MainApplication.context.getExternalFilesDir(null), "data.unity3d").exists()
}

/**
 * The home screen with its state and its patch and export dialogs. Patching puts the picked APK
 * at patch/game.apk; exporting writes it to a place the user picks.
 */
@Composable
fun HomeScreen.HomeScreen() {
    // State.language holds an index that Locales turns into a language, and both TOML tables are
    // loaded in that language.
    val language = Locales.getLanguage(State.language.intValue)
    // This is not wrapped in remember, so the table is loaded again on every recomposition.
    val locale = Locales().loadLocalization("Screen/MainScreen/HomeScreen.toml", language)
    // Tied to this composable rather than to any effect, so coroutines launched on it survive the
    // patching effect being cancelled.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    var showPatchingDialog by remember { mutableStateOf(false) }
    var showLaunchDialog by remember { mutableStateOf(false) }
    var showExportDialog by remember { mutableStateOf(false) }
    var showPatchDialog by remember { mutableStateOf(false) }
    // Each confirm of the patch dialog opens the picker anew.
    var picks by remember { mutableIntStateOf(0) }
    var picked by remember { mutableStateOf<Uri?>(null) }
    // Patching writes this file and exporting reads it. The play button checks the same path again
    // to choose between export and patch.
    val apk = File(MainApplication.context.getExternalFilesDir(null), "patch/game.apk")
    // The launcher suggests a file name and returns the Uri the user picked, or null if they
    // cancelled, in which case nothing is written. The content is copied byte for byte from
    // game.apk to that Uri.
    val export = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/vnd.android.package-archive")) { uri ->
        if (uri != null) MainApplication.context.contentResolver.openOutputStream(uri)?.use { apk.inputStream().use { input -> input.copyTo(it) } }
    }
    // The trailing lambda is the patch argument of the private overload, which its patching effect
    // calls.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { innerPadding ->
        HomeScreen(
            innerPadding, scope, locale, Locales().loadLocalization("UpdateLog.toml", language), snackbarHostState,
            showPatchingDialog, { showPatchingDialog = it }, showLaunchDialog, { showLaunchDialog = it },
            { showExportDialog = it }, { showPatchDialog = it }
        ) {
            // Runs on the IO dispatcher because it does stream copying that would block the UI
            // thread. picked is set in the picker callback just before the patching flag turns
            // true, so by the time this runs it holds the chosen file.
            withContext(Dispatchers.IO) {
                MainApplication.context.contentResolver.openInputStream(picked!!)?.use { input ->
                    apk.parentFile!!.mkdirs()
                    // Opening the output stream replaces any earlier game.apk. The mkdirs call
                    // above creates the patch folder first, so the stream can open on a fresh
                    // install.
                    apk.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
    // This dialog has only a confirm button, and dismissing it leaves picks unchanged, so no
    // picker opens.
    if (showPatchDialog) AlertDialog(
        onDismissRequest = { showPatchDialog = false },
        confirmButton = {
            TextButton({
                // The dialog is closed first and the counter is then bumped, which composes a
                // fresh picker below.
                showPatchDialog = false
                picks++
            }) { HomeScreenDetermineText(locale) }
        },
        title = { Text(locale.getString("patch")) },
        text = { Text(locale.getString("patch_description")) }
    )
    // The key changes on every bump, so the old selectFile block leaves composition and a new one
    // enters, which opens the picker again. For example, when picks goes from 1 to 2, a second
    // picker starts. At 0 nothing is composed.
    if (picks > 0) key(picks) {
        selectFile { file ->
            picked = file as Uri
            showPatchingDialog = true
        }
    }
    // The confirm button is shown only when game.apk exists. Without the file the dialog shows the
    // no-file text and can only be dismissed.
    if (showExportDialog) AlertDialog(
        onDismissRequest = { showExportDialog = false },
        confirmButton = {
            if (apk.exists()) TextButton({
                showExportDialog = false
                // The "game.apk" string is only the file name the system picker suggests. The user
                // can pick a different name and folder.
                export.launch("game.apk")
            }) { HomeScreenDetermineText(locale) }
        },
        title = { Text(locale.getString("export")) },
        text = { Text(locale.getString(if (apk.exists()) "export_description" else "export_no_file")) }
    )
}

/**
 * Holds no dialog flags of its own. It reads them as parameters and changes them through the
 * setters, so the outer composable stays the owner of that state.
 */
@Composable
private fun HomeScreen(
    innerPadding: PaddingValues,
    scope: CoroutineScope,
    locale: Locales,
    updateLog: Locales,
    snackbarHostState: SnackbarHostState,
    showPatchingDialog: Boolean,
    setShowPatchingDialog: (Boolean) -> Unit,
    showLaunchDialog: Boolean,
    setShowLaunchDialog: (Boolean) -> Unit,
    setShowExportDialog: (Boolean) -> Unit,
    setShowPatchDialog: (Boolean) -> Unit,
    patch: suspend () -> Unit,
) {
    // The user cannot dismiss this dialog while patching. Only the effect below closes it, once
    // patching ends.
    if (showPatchingDialog)
        run {
            AlertDialog(
                onDismissRequest = { /* 禁止关闭 */ },
                confirmButton = { Button(onClick = {}) { Text(text = "") } },
                title = { Text(locale.getString("patching_manage_files")) },
                text = { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
            )

            // Runs each time the flag turns true: it patches, then clears the flag. Clearing the flag
            // removes this block from composition and cancels the effect. The snackbar is therefore
            // launched in the outer scope, which outlives the effect while showSnackbar suspends.
            LaunchedEffect(showPatchingDialog) {
                patch()
                setShowPatchingDialog(false)
                scope.launch {
                    snackbarHostState.showSnackbar(
                        message = locale.getString("patching_complete"),
                        withDismissAction = true,
                        duration = SnackbarDuration.Short,
                    )
                }
            }
        }

    // The launch dialog has two steps. The first confirm press switches to the confirmation text
    // and the second closes it and resets the flag, so a reopened dialog starts on the first step.
    var showDialogConfirmedOnce by remember { mutableStateOf(false) }

    // Held in remember here rather than inside the dialog, so typed text stays when the dialog
    // closes and reopens.
    var rawText by remember { mutableStateOf<String?>(null) }

    if (showLaunchDialog)
        run {
            // This call sits in composition, so it logs on every recomposition while the dialog is
            // shown, not just once per opening.
            EFLog.d("显示游戏启动对话框")
            AlertDialog(
                onDismissRequest = {
                    if (!showDialogConfirmedOnce) {
                        // Dismissal is honoured only on the first step. Once confirmed, only the
                        // button can close the dialog.
                        EFLog.v("用户关闭了启动对话框")
                        setShowLaunchDialog(false)
                    }
                },
                confirmButton = {},
                dismissButton = {
                    Button(onClick = {
                        if (showDialogConfirmedOnce) {
                            setShowLaunchDialog(false)
                            showDialogConfirmedOnce = false
                        } else {
                            showDialogConfirmedOnce = true
                        }
                    }) { Text(locale.getString("confirm_text")) }
                },
                title = { Text(locale.getString(if (showDialogConfirmedOnce) "uninstall_game_title" else "launch_second_package_title")) },
                text = {
                    Column {
                        // The first step shows the description and the text field, and the second
                        // step shows only the confirmation text.
                        if (!showDialogConfirmedOnce) {
                            Text(
                                text = locale.getString("launch_second_package_description"),
                            )

                            OutlinedTextField(
                                value = rawText ?: "",
                                onValueChange = { rawText = it },
                                label = { Text(locale.getString("raw_download_title")) },
                                singleLine = false,
                                maxLines = 10,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp),
                            )
                        } else {
                            // The confirmation string is a format template, and the localized
                            // "thanks" string fills its placeholder.
                            Text(
                                text = locale.getString("launch_second_package_confirmation").format(locale.getString("thanks"))
                            )
                        }
                    }
                }
            )
        }

    // The Box lets the floating button draw over the list instead of taking a place in it.
    Box(contentAlignment = Alignment.TopStart) {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // These buttons only set flags through the setters. The outer composable then shows
            // the matching dialog.
            item {
                Column {
                    TextButton(onClick = { setShowExportDialog(true) }) {
                        Text(locale.getString("export"))
                    }
                    TextButton(onClick = { setShowPatchDialog(true) }) {
                        Text(locale.getString("patch"))
                    }
                }
            }

            item {
                Column {
                    Text(locale.getString("loading_log"))
                    // The update log text comes from its own TOML table, loaded by the outer
                    // composable in the same language.
                    Text(updateLog.getString("log"))
                }
            }
        }

        // Position of the draggable floating action button
        var offsetX by remember { mutableFloatStateOf(0f) }
        var offsetY by remember { mutableFloatStateOf(0f) }

        // The modifier order matters: the offset is measured from the bottom-end corner set by
        // align, so offsets of 0 keep the button in that corner. The padding is applied last,
        // inside the area that handles drags.
        ExtendedFloatingActionButton(
            modifier = Modifier
                .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                .align(Alignment.BottomEnd)
                .pointerInput(Unit) {
                    // Each drag delta adds to the offset. For example, moving 30 px left and 10 px
                    // up makes the offset (-30, -10) from the corner. The pointer change is
                    // consumed so the drag does not also reach the list underneath.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        offsetX += dragAmount.x
                        offsetY += dragAmount.y
                    }
                }
                .padding(20.dp),
            text = { Text(text = locale.getString("start_to_play")) },
            icon = {
                Icon(
                    Icons.Filled.PlayArrow,
                    contentDescription = "Localized Description"
                )
            },
            onClick = {
                if (Apk.doesAnyAppContainMetadata("IxdaLio")
                    || HomeScreen.hasUnityDataFile
                ) {
                    // This branch runs when an installed app carries the metadata key, or when
                    // data.unity3d exists in the external files folder.
                    setShowLaunchDialog(true)
                } else {
                    // This checks the same path the outer composable writes. A patched APK that
                    // already exists leads to the export dialog, and a missing one leads to the
                    // patch dialog.
                    if (File(MainApplication.context.getExternalFilesDir(null), "patch/game.apk").exists())
                        setShowExportDialog(true)
                    else {
                        setShowPatchDialog(true)
                    }
                }
            },
            containerColor = MaterialTheme.colorScheme.primary
        )
    }
}
