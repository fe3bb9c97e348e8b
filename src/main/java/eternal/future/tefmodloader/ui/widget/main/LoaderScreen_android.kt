/*
 * Shows an Android loader card whose load button lets the user pick a file, copies it to a
 * temporary file and then updates the loader from it. showUpdate starts the update effect and also
 * shows a progress dialog that cannot be dismissed. If the update fails, errorMsg and showError
 * open an error dialog. After every attempt, the shared loader list is reloaded from
 * State.EFModLoaderPath.
 */
package eternal.future.tefmodloader.ui.widget.main

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import eternal.future.tefmodloader.MainApplication
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.data.EFModLoader
import java.io.File
import java.io.FileOutputStream
import androidx.compose.runtime.LaunchedEffect

@Composable
fun LoaderScreen.LoaderCard(loader: EFModLoader) {
	var showUpdate by remember { mutableStateOf(false) }
	// 选中的文件会被拷贝到应用外部缓存目录下的这个临时文件
	val file = File(
		MainApplication.context.externalCacheDir,
		"update.temp"
	)
	var showError by remember { mutableStateOf(false) }
	var errorMsg by remember { mutableStateOf("") }
	
	val launcher =
		rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
			if (uri != null) {
				// openInputStream may return null; then nothing is copied and no update starts.
				MainApplication.context.contentResolver.openInputStream(uri)?.use {
					FileOutputStream(file).use { output ->
						it.copyTo(output)
					}
					// This is set only after the copy finishes, so the update always reads a
					// complete file.
					showUpdate = true
				}
			}
		}
	
	if (showUpdate) {
		// The effect runs when showUpdate becomes true, and it clears the flag itself once the
		// work is done.
		LaunchedEffect(showUpdate) {
			val result = eternal.future.tefmodloader.utility.EFModLoader.update(
				file.path,
				loader.path
			)
			if (!result.first) {
				// The literal "error" is replaced by a localized message, and any other failure
				// text is shown unchanged.
				errorMsg = if (result.second == "error") EFModScreen.localesText.getString("update_loader_error_content") else result.second
				showError = true
			}
			// The list is reloaded even after a failed update.
			eternal.future.tefmodloader.ui.screen.main.LoaderScreen.loaders.value =
				eternal.future.tefmodloader.utility.EFModLoader.loadLoadersFromDirectory(
					State.EFModLoaderPath
				)
			showUpdate = false
		}
	}
	LoaderCard_Reuse(loader, onLoadButtonClicked = {
		launcher.launch("*/*")
	})
	if (showUpdate) {
		// The empty dismiss handler and buttons keep this dialog open until the effect finishes.
		AlertDialog(
			onDismissRequest = {},
			text = {
				Column(
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					Text(EFModScreen.localesText.getString("update_loader_content") + " " + loader.info.name + "?")
					CircularProgressIndicator()
				}
			},
			confirmButton = {},
			dismissButton = {},
			title = { Text(EFModScreen.localesText.getString("update_loader") + "(Alpha)") }
		)
	}
	
	if (showError) {
		AlertDialog(
			onDismissRequest = { showError = false },
			text = {
				LazyColumn {
					item {
						Text(
							errorMsg
						)
					}
				}
			},
			confirmButton = {},
			dismissButton = {},
			title = { Text(EFModScreen.localesText.getString("error")) }
		)
	}
}
