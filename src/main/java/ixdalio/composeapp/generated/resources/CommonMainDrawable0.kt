/*
 * Holds one DrawableResource per image, each created by its init_ function only on first access
 * and then cached for later reads.
 */
package ixdalio.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource

internal object CommonMainDrawable0 {
    public val compose_multiplatform: DrawableResource by lazy { init_compose_multiplatform()}

    public val eternalfuture: DrawableResource by lazy { init_eternalfuture()}

    public val inline_game: DrawableResource by lazy { init_inline_game()}

    public val jiangniaht: DrawableResource by lazy { init_jiangniaht()}

    public val morenrx: DrawableResource by lazy { init_morenrx()}

    public val ixdalio: DrawableResource by lazy { init_ixdalio()}
}
