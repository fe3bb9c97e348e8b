/*
 * Lists four modes for back navigation; the terminal screen uses TO_DEFAULT.
 */
package eternal.future.tefmodloader.ui.navigation

enum class BackMode {
    ONE_BY_ONE, DIRECT, TO_BOTTOM, TO_DEFAULT
}
