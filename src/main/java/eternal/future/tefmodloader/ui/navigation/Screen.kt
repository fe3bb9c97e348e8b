/*
 * A navigable screen: a string id plus keyed extra data of any type.
 */
package eternal.future.tefmodloader.ui.navigation

interface Screen {

    val id: String

    val extraData: Map<String, Any>

}
