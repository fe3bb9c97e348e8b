/*
 * Loads a class from a dex file, creates an instance, writes params into its params field, then
 * renders the composable lambda stored in its Content field.
 */
package eternal.future.tefmodloader.utility

import androidx.compose.runtime.Composable
import eternal.future.tefmodloader.MainApplication
import java.io.File

// 加载mod条目，仅支持Android
@Composable
fun LoadAndDisplayPage(filePath: File, className: String, params: Map<String, Any?>) {


    val clazz = loadDex.loadLocalDex(MainApplication.getContext(), filePath.absolutePath).loadClass(className)
    // The class needs an accessible no-argument constructor.
    val obj = clazz.newInstance()
    val fieldParams = clazz.getDeclaredField("params")
    fieldParams.isAccessible = true
    fieldParams.set(obj, params)
    val fieldContent = clazz.getDeclaredField("Content")
    fieldContent.isAccessible = true
    // Content must hold a no-argument composable lambda.
    val toInvoke = fieldContent[obj] as @Composable () -> Unit
    toInvoke()
}
