/*
 * Describes the six common drawables and registers them by name.
 * _collectCommonMainDrawable0Resources fills a map that the caller passes in. Each Res.drawable
 * extension property forwards to the cached value in CommonMainDrawable0, so both routes give the
 * same instance. Each init_ function pairs an id of the form "drawable:<name>" with one file under
 * composeResources and an empty qualifier set.
 */
@file:OptIn(InternalResourceApi::class)

package ixdalio.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("compose_multiplatform", CommonMainDrawable0.compose_multiplatform)
  map.put("eternalfuture", CommonMainDrawable0.eternalfuture)
  map.put("inline_game", CommonMainDrawable0.inline_game)
  map.put("jiangniaht", CommonMainDrawable0.jiangniaht)
  map.put("morenrx", CommonMainDrawable0.morenrx)
  map.put("ixdalio", CommonMainDrawable0.ixdalio)
}

internal val Res.drawable.compose_multiplatform: DrawableResource
  get() = CommonMainDrawable0.compose_multiplatform
/**
 * The key and id use an underscore while the file name uses a hyphen, so the id cannot be derived
 * by stripping the extension from the path.
 */
internal fun init_compose_multiplatform(): DrawableResource = DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(), "composeResources/ixdalio.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1, -1),
    )
)

internal val Res.drawable.eternalfuture: DrawableResource
  get() = CommonMainDrawable0.eternalfuture
internal fun init_eternalfuture(): DrawableResource = DrawableResource(
  "drawable:eternalfuture",
    setOf(
      ResourceItem(setOf(), "composeResources/ixdalio.composeapp.generated.resources/drawable/eternalfuture.jpeg", -1, -1),
    )
)

internal val Res.drawable.inline_game: DrawableResource
  get() = CommonMainDrawable0.inline_game
internal fun init_inline_game(): DrawableResource = DrawableResource(
  "drawable:inline_game",
    setOf(
      ResourceItem(setOf(), "composeResources/ixdalio.composeapp.generated.resources/drawable/inline_game.png", -1, -1),
    )
)

internal val Res.drawable.jiangniaht: DrawableResource
  get() = CommonMainDrawable0.jiangniaht
internal fun init_jiangniaht(): DrawableResource = DrawableResource(
  "drawable:jiangniaht",
    setOf(
      ResourceItem(setOf(), "composeResources/ixdalio.composeapp.generated.resources/drawable/jiangniaht.jpeg", -1, -1),
    )
)

internal val Res.drawable.morenrx: DrawableResource
  get() = CommonMainDrawable0.morenrx
internal fun init_morenrx(): DrawableResource = DrawableResource(
  "drawable:morenrx",
    setOf(
      ResourceItem(setOf(), "composeResources/ixdalio.composeapp.generated.resources/drawable/morenrx.jpeg", -1, -1),
    )
)

internal val Res.drawable.ixdalio: DrawableResource
  get() = CommonMainDrawable0.ixdalio
/**
 * Entries differ in file format (xml, jpeg, png, webp), and only the path records which one is
 * used.
 */
internal fun init_ixdalio(): DrawableResource = DrawableResource(
  "drawable:ixdalio",
    setOf(
      ResourceItem(setOf(), "composeResources/ixdalio.composeapp.generated.resources/drawable/ixdalio.webp", -1, -1),
    )
)
