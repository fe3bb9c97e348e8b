package eternal.future.tefmodloader.utility

import androidx.compose.runtime.Composable

// Opens the system's file picker as it enters composition.

@Composable
expect fun selectFiles(CallBack: (files: List<Any>) -> Unit)

@Composable
expect fun selectFile(CallBack: (file: Any) -> Unit)
