/*
 * Android file pickers for Compose: each function registers an activity-result launcher and starts
 * it from a LaunchedEffect keyed on that launcher, passing the picked content URIs to the
 * callback.
 */
package eternal.future.tefmodloader.utility

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

// Android 的导入选择


@Composable
actual fun selectFiles(CallBack: (files: List<Any>) -> Unit) {
    rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        CallBack(uris)
    }.let { LaunchedEffect(it) { it.launch("*/*") } }
}


@Composable
actual fun selectFile(CallBack: (file: Any) -> Unit) {
    rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->

        uri ?: return@rememberLauncherForActivityResult
        // Only a non-null URI reaches here; a cancelled pick returns early above.
        CallBack(uri)
    }.let { LaunchedEffect(it) { it.launch("*/*") } }
}
