/*
 * Acts as the root accessor for generated resources: readBytes and getUri prefix a relative path
 * with the module's resource directory, so readBytes("drawable/ixdalio.webp") reads
 * "composeResources/ixdalio.composeapp.generated.resources/drawable/ixdalio.webp". The nested
 * empty objects serve only as receivers for extensions such as Res.drawable.ixdalio.
 */
package ixdalio.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

public object Res {
  @ExperimentalResourceApi
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/ixdalio.composeapp.generated.resources/$path")

  @ExperimentalResourceApi
  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String =
    getResourceUri("composeResources/ixdalio.composeapp.generated.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
