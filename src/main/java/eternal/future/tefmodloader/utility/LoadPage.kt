/*
 * Shared entry point that hands a mod page request to LoadAndDisplayPage.
 */
package eternal.future.tefmodloader.utility

import androidx.compose.runtime.Composable
import java.io.File

@Composable// 加载mod条目
fun loadPageFromFile(filePath: File, className: String, params: Map<String,Any?>) {
    LoadAndDisplayPage(filePath, className, params)
}
