/*
 * Lets the user pick a file on Android and installs it as a loader, showing progress and error
 * dialogs. The picker callback copies the chosen content into a fixed temp file in the external
 * cache and sets showInstall. That flag starts a LaunchedEffect, which runs EFModLoader.install,
 * deletes the temp file, records any error and reloads the loader list. The same flag also shows
 * the blocking progress dialog, and showError drives the error dialog.
 */
package eternal.future.tefmodloader.ui.screen.main

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import eternal.future.tefmodloader.MainApplication
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.utility.EFModLoader
import eternal.future.tefmodloader.utility.Locales
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

@Composable
fun LoaderScreen.LoaderScreen() {
    locale.loadLocalization(
        "Screen/MainScreen/LoaderScreen.toml",
        Locales.getLanguage(
            State.language.value
        ))
    val showError = remember { mutableStateOf(false) }
    val errorMsg = remember { mutableStateOf("") }
    val showInstall = remember { mutableStateOf(false) }
    // The path is fixed, so each pick overwrites the previous temp file.
    val file = File(MainApplication.getContext().externalCacheDir, "install.temp")
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            // If the resolver returns no stream, nothing is copied and the install never starts.
            MainApplication.getContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                    showInstall.value = true
                }
            }
        }
    }
    if (showInstall.value) {
        // The effect only enters composition while the flag is true, so it starts when the flag
        // turns true and is cancelled if the flag turns false.
        LaunchedEffect(showInstall.value) {
            // A random UUID gives each install its own new directory; the result's first value is
            // success and its second is a message.
            val result = EFModLoader.install(
                file.path,
                File(State.EFModLoaderPath, UUID.randomUUID().toString()).path
            )
            file.delete()
            if (!result.first) {
                // The literal "error" message is replaced by the localized generic text, while any
                // other message is shown as returned.
                errorMsg.value = if (result.second != "error") {
                    result.second
                } else {
                    locale.getString("install_error_content")
                }
                showError.value = true
            }
            // The list is reloaded whether the install succeeded or failed.
            loaders.value = EFModLoader.loadLoadersFromDirectory(State.EFModLoaderPath)
            // Clearing the flag removes both the effect and the progress dialog.
            showInstall.value = false
        }
    }
    LoaderScreenContent {
        launcher.launch("*/*")
    }
    if (showInstall.value) {
        // The dismiss handler is empty and there are no buttons, so the user cannot close this
        // dialog while the install is running.
        AlertDialog(
            onDismissRequest = {},
            title = {
                Text(
                    locale.getString("installing"),
                )
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        locale.getString("installing_content"),
                    )
                    CircularProgressIndicator()
                }
            },
            confirmButton = {},
            dismissButton = {},
        )
    }
    if (showError.value) {
        AlertDialog(
            onDismissRequest = { showError.value = false },
            title = {
                Text(
                    locale.getString("install_error"),
                )
            },
            text = {
                LazyColumn {
                    item {
                        Text(errorMsg.value)
                    }
                }
            },
            confirmButton = {},
            dismissButton = {},
        )
    }
}
