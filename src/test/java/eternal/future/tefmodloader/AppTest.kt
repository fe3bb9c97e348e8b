/*
 * Drives the whole app under Robolectric through MainActivity and its Compose tree, finding
 * screens by the English texts they show. Most tests first pass the welcome screen with agree(),
 * then move around with the bottom tabs and menu(). Files come in through pick(), which answers
 * the picker the app just started with streams served by Robolectric's content resolver. Files go
 * out through an output stream registered the same way. Archives are built in memory, so a mod or
 * loader is a zip holding only an info.toml unless a test adds more entries.
 */
package eternal.future.tefmodloader

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import androidx.compose.animation.EnterTransition
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import eternal.future.tefmodloader.ui.navigation.BackMode
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.utility.EFMod
import eternal.future.tefmodloader.utility.EFModLoader
import eternal.future.tefmodloader.utility.Locales
import ixdalio.composeapp.generated.resources.Res
import ixdalio.composeapp.generated.resources.allDrawableResources
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Searches the unmerged tree, so texts inside buttons and cards are found as their own nodes
     * instead of being merged into a parent.
     */
    private fun text(text: String) = rule.onNodeWithText(text, useUnmergedTree = true)

    /**
     * Ticks the welcome screen's only toggleable control, then goes on; Next stays disabled until
     * that tick.
     */
    private fun agree() {
        rule.onNode(isToggleable()).performClick()
        text("Next").performClick()
    }

    /**
     * Opens the overflow menu by its content description, then picks the item by its text.
     */
    private fun menu(item: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        text(item).performClick()
    }

    /**
     * Each pair is an entry name and its text. Closing the ZipOutputStream in use finishes the
     * archive before the bytes are taken from the buffer.
     */
    private fun zip(vararg files: Pair<String, String>) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip -> files.forEach { zip.putNextEntry(ZipEntry(it.first)); zip.write(it.second.toByteArray()) } }
    }.toByteArray()

    /**
     * The inline tables supply the keys the app's readers expect, such as info.name and
     * introduce.description. page sets info.page, which decides whether a mod shows a Page button:
     * false for Beta below, true for Alpha.
     */
    private fun info(name: String, version: String = "1.0", page: Boolean = false) = """
        info = { name = "$name", author = "Ann", version = "$version", page = $page }
        introduce = { description = "About $name" }
        loaders = [{ name = "Base", supportedVersions = ["1.0"] }]
    """

    private fun archive(name: String, version: String = "1.0", page: Boolean = false) = zip("info.toml" to info(name, version, page))

    // Answers the picker that the app started: with these files, or cancelled when there are none.
    private fun pick(vararg files: ByteArray, open: (ByteArray) -> InputStream = ::ByteArrayInputStream) {
        // Lets the app start its picker first, so nextStartedActivityForResult finds that intent.
        rule.waitForIdle()
        // Each file gets its own content uri, whose stream the shadow resolver serves when the app
        // opens it. open lets a test wrap the bytes, as the patch test does to hold the copy.
        val uris = files.mapIndexed { i, bytes ->
            Uri.parse("content://picked/$i").also { shadowOf(rule.activity.contentResolver).registerInputStream(it, open(bytes)) }
        }
        // The first uri goes into data and every uri into clipData, so both single-file and
        // multi-file reading find the files.
        val result = uris.firstOrNull()?.let { first ->
            Intent().setData(first).apply { clipData = ClipData.newRawUri("", first).also { c -> uris.forEach { c.addItem(ClipData.Item(it)) } } }
        }
        val activity = shadowOf(rule.activity)
        // No files means RESULT_CANCELED with no data, which is how a closed picker answers.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        rule.waitForIdle()
    }

    @Test
    fun startShowsTheWelcomeScreen() {
        text("Agreement").assertExists()
        // Startup places the mod folder as EFMod under the activity's private files directory.
        assertEquals(File(rule.activity.filesDir, "EFMod").path, State.EFModPath)
    }

    @OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
    @Test
    fun resourcesFindTheSixDrawables() {
        // Registers the library's context provider, so the resource reads below have an Android
        // context.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "eternal.future.tefmodloader.resources.AndroidContextProvider")
        // Six drawables ship with the module; adding or removing one changes this count.
        assertEquals(6, Res.allDrawableResources.size)
        Res.allDrawableResources.values.forEach {
            // Each drawable has one item; the part after resources/ is the path that readBytes and
            // getUri take.
            val path = it.items.single().path.substringAfter("resources/")
            assertTrue(runBlocking { Res.readBytes(path) }.isNotEmpty())
            assertTrue(Res.getUri(path).endsWith(path))
        }
    }

    @Test
    fun welcomeGoesOnOnlyCheckedAndOnlyOnce() {
        rule.onNodeWithText("Next").assertIsNotEnabled()
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Next").assertIsEnabled().performClick()
        text("Play").assertExists()
        // After recreation the main screen shows at once, so the agreement survives beyond the
        // screen's own state.
        rule.activityRule.scenario.recreate()
        text("Agreement").assertDoesNotExist()
        text("Play").assertExists()
    }

    @Test
    fun mainScreenReachesEveryScreen() {
        agree()
        text("EFMods").performClick()
        text("Add EFMods").assertExists()
        text("Loaders").performClick()
        text("Install").assertExists()
        // Pairs of a menu item and a text its screen shows; Licenses is recognised by its tomlj
        // entry and Thanks by Players.
        listOf("Terminal" to "Terminal", "Settings" to "Settings", "Licenses" to "tomlj", "Thanks" to "Players").forEach { (item, shown) ->
            menu(item)
            text(shown).assertExists()
            // Back from each screen must return to the main one, where Home is shown.
            rule.onNodeWithContentDescription("Back").performClick()
            text("Home").assertExists()
        }
    }

    @Test
    fun backModesFollowTheirNames() {
        // A fresh model starts at main. The stack carries over between the calls below, so each
        // expected id depends on the calls before it.
        val navigation = NavigationViewModel()
        fun stack(vararg ids: String, mode: BackMode): String {
            ids.forEach { navigation.navigateTo(it) }
            navigation.navigateBack(mode)
            return navigation.currentScreen.id
        }
        assertEquals("main", stack(mode = BackMode.ONE_BY_ONE))
        assertEquals("settings", stack("settings", "license", mode = BackMode.ONE_BY_ONE))
        // The previous call left settings on top; after navigating to an unregistered id, one step
        // back lands on main.
        assertEquals("main", stack("not registered", mode = BackMode.ONE_BY_ONE))
        assertEquals("license", stack("license", "thanks", mode = BackMode.DIRECT))
        // DIRECT leaves no enter animation.
        assertEquals(EnterTransition.None, navigation.animation.enter)
        assertEquals("main", stack("main", "thanks", mode = BackMode.TO_DEFAULT))
        // One step back after TO_DEFAULT reaches license, the screen the DIRECT step left on top,
        // so TO_DEFAULT kept what lay below it.
        assertEquals("license", stack(mode = BackMode.ONE_BY_ONE))
        assertEquals("main", stack("terminal", mode = BackMode.TO_BOTTOM))
        // After TO_BOTTOM, one more step stays on main, so nothing was left beneath it.
        assertEquals("main", stack(mode = BackMode.ONE_BY_ONE))
    }

    @Test
    fun licenseOpensItsLinkAndThanksShowsItsCards() {
        agree()
        menu("Licenses")
        text("tomlj").performClick()
        // The link is started from the app-wide context, so the application's shadow records it,
        // not the activity's.
        val opened = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://github.com/tomlj/tomlj", opened.action to opened.dataString)
        menu("Back to the main page")
        menu("Thanks")
        text("Mod authors").assertExists()
        menu("Exit")
        // Exit must end the activity, seen here as isFinishing.
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun settingsApplyAtOnce() {
        agree()
        menu("Settings")
        // The theme choices stay hidden until the current choice is tapped.
        text("Dark").assertDoesNotExist()
        text("Follow the system").performClick()
        text("Dark").performClick()
        // Dark is stored as 2 in State.theme.
        assertEquals(2, State.theme.intValue)
        text("English").performClick()
        text("简体中文").performClick()
        // The language applies at once: the screen title turns Chinese without a restart.
        text("设置").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        text("主页").assertExists()
        // Puts the shared values back to English and the default theme for the tests that follow.
        State.language.intValue = 0
        State.theme.intValue = 0
    }

    @Test
    fun aMissingKeyShowsTheKey() {
        val locale = Locales().loadLocalization("Screen/SettingScreen.toml", "en")
        // A key the file lacks comes back as itself, for example no_such_key.
        assertEquals("Settings" to "no_such_key", locale.getString("title") to locale.getString("no_such_key"))
    }

    @Test
    fun playRoutesToPatchExportOrLaunch() {
        agree()
        text("1.0: mods, loaders, patching, the terminal and settings.").assertExists()
        val files = rule.activity.getExternalFilesDir(null)
        // Each set-up adds to the files left by the one before, so order matters. First there is
        // no APK, then a patched APK, then a data.unity3d file next to it, then an installed app
        // carrying the IxdaLio meta-data in place of that file.
        val routes = listOf(
            {} to "Pick the game's APK. It is copied to patch/game.apk and patched there.",
            { File(files, "patch").mkdirs(); File(files, "patch/game.apk").writeText("apk") } to "Save patch/game.apk to a place that you pick.",
            { File(files, "data.unity3d").writeText("data") } to "Launch the game",
            {
                File(files, "data.unity3d").delete()
                shadowOf(rule.activity.packageManager).installPackage(PackageInfo().apply {
                    packageName = "game"
                    applicationInfo = ApplicationInfo().apply { packageName = "game"; metaData = Bundle().apply { putString("IxdaLio", "") } }
                })
            } to "Launch the game"
        )
        routes.forEach { (setUp, shown) ->
            setUp()
            text("Play").performClick()
            text(shown).assertExists()
            // Back closes the dialog; the next check proves it is gone before the next route.
            Espresso.pressBack()
            text(shown).assertDoesNotExist()
        }
    }

    @Test
    fun launchDialogConfirmsTwice() {
        agree()
        File(rule.activity.getExternalFilesDir(null), "data.unity3d").writeText("data")
        text("Play").performClick()
        text("Confirm").performClick()
        // The first Confirm leads to a second message.
        text("Keep only one copy of the game installed. Thanks for playing!").assertExists()
        Espresso.pressBack()
        text("Confirm").performClick()
        // After going back and tapping Confirm again, no further step appears.
        text("One more step").assertDoesNotExist()
    }

    @Test
    fun patchCopiesThePickedApk() {
        agree()
        val apk = File(rule.activity.getExternalFilesDir(null), "patch/game.apk")
        text("Play").performClick()
        text("OK").performClick()
        pick()
        // A cancelled pick creates no patch/game.apk.
        assertFalse(apk.exists())
        text("Play").performClick()
        text("OK").performClick()
        // The patching dialog stays while the copy waits.
        val copying = CountDownLatch(1)
        // Each read blocks until the latch opens, for at most five seconds, which catches the copy
        // midway so the dialog can be checked.
        pick("game".toByteArray()) { object : ByteArrayInputStream(it) {
            override fun read(b: ByteArray, off: Int, len: Int) = copying.await(5, TimeUnit.SECONDS).let { super.read(b, off, len) }
        } }
        text("Patching: managing files").assertExists()
        copying.countDown()
        // Polls for up to 5000 ms, since the copy finishes only after the latch opens.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Patching complete", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("game", apk.readText())
    }

    @Test
    fun exportWritesThePatchedApk() {
        agree()
        text("Export the patched game").performClick()
        // Without patch/game.apk, export shows a message instead of opening a picker.
        text("There is no patch/game.apk yet: patch the game first.").assertExists()
        Espresso.pressBack()
        File(rule.activity.getExternalFilesDir(null), "patch").mkdirs()
        File(rule.activity.getExternalFilesDir(null), "patch/game.apk").writeText("patched")
        text("Export the patched game").performClick()
        text("OK").performClick()
        val target = Uri.parse("content://documents/game.apk")
        val written = ByteArrayOutputStream()
        // The chosen document's uri gets an output stream for the app to write into.
        shadowOf(rule.activity.contentResolver).registerOutputStream(target, written)
        val activity = shadowOf(rule.activity)
        // Answers the save picker with that uri.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(target))
        assertEquals("patched", written.toString())
    }

    @Test
    fun efModsInstallListUpdateShowAndDelete() {
        agree()
        text("EFMods").performClick()
        text("Add EFMods").performClick()
        // One good archive and one bad archive in a single pick: the good one installs and the bad
        // one is reported by a toast.
        pick(archive("Beta"), "not a zip".toByteArray())
        assertEquals("Not a mod: a mod is a zip file with an info.toml.", ShadowToast.getTextOfLatestToast())
        text("Beta").performClick()
        // page is false here, so there is no Page button.
        text("Page").assertDoesNotExist()
        text("Info").performClick()
        // The info text joins the author, the version and each loader with its supported versions.
        text("Author: Ann\nVersion: 1.0\nLoaders: Base 1.0").assertExists()
        Espresso.pressBack()
        text("Update").performClick()
        pick(archive("Beta", "2.0"))
        // The card now shows the new version, for example "Ann · 2.0".
        text("Ann · 2.0").assertExists()
        text("Delete").performClick()
        text("Delete this mod?").assertExists()
        // With the dialog open, two nodes read Delete; the test taps the second one.
        rule.onAllNodesWithText("Delete")[1].performClick()
        text("Beta").assertDoesNotExist()
        // Deleting also removes the mod's folder, leaving State.EFModPath empty.
        assertEquals(listOf<String>(), File(State.EFModPath).list()!!.toList())
    }

    @Test
    fun modPageShowsThePageOfTheModsDex() {
        agree()
        text("EFMods").performClick()
        text("Add EFMods").performClick()
        // page.dex holds no real dex code. The page still shows because the Page class on the test
        // class path is found through the dex loader's parent.
        pick(zip("info.toml" to info("Alpha", page = true), "page.dex" to "dex"))
        text("Alpha").performClick()
        text("Page").performClick()
        val mod = File(State.EFModPath).listFiles()!!.single()
        // The page receives the mod folder's path as its path parameter.
        text("Page of ${mod.path}").assertExists()
    }

    @Test
    fun loadersInstallAndUpdate() {
        agree()
        text("Loaders").performClick()
        text("Install").performClick()
        pick()
        // Cancelling the pick shows no failure.
        text("Install failed").assertDoesNotExist()
        text("Install").performClick()
        pick("not a zip".toByteArray())
        // A file that is not a zip brings up a dialog, where mods got a toast.
        text("Not a loader: a loader is a zip file with an info.toml.").assertExists()
        Espresso.pressBack()
        text("Install").performClick()
        pick(archive("Base"))
        text("Update").performClick()
        pick()
        // A cancelled update shows no error.
        text("Error").assertDoesNotExist()
        text("Update").performClick()
        pick(archive("Base", "2.0"))
        text("Ann · 2.0").assertExists()
        text("Install").performClick()
        pick(archive("Extra"))
        // Read straight from disk, so both installs really exist as folders, not only in the
        // screen's state.
        assertEquals(listOf("Base", "Extra"), EFModLoader.loadLoadersFromDirectory(State.EFModLoaderPath).map { it.info.name }.sorted())
    }

    @Test
    fun archiveErrorsAreReportedOrSkipped() {
        val dir = File(rule.activity.cacheDir, "format").apply { mkdirs() }
        val file = File(dir, "file.zip")
        file.writeText("not a zip")
        // A file that is not a zip and a zip without info.toml both come back as "error", and
        // nothing is left at the target.
        assertEquals(false to "error", EFModLoader.install(file.path, "$dir/bad"))
        file.writeBytes(zip("readme.txt" to "no info"))
        assertEquals(false to "error", EFModLoader.install(file.path, "$dir/bad"))
        assertFalse(File("$dir/bad").exists())
        file.writeBytes(archive("Kept"))
        EFModLoader.install(file.path, "$dir/kept")
        file.writeText("not a zip")
        // The failed update goes through the .new folder, so kept stays as it was.
        assertEquals(false to "error", EFModLoader.update(file.path, "$dir/kept"))
        File("$dir/broken").mkdirs()
        File("$dir/broken/info.toml").writeText("info = {")
        // dir holds file.zip, broken and kept. The first two fail inside readEach's runCatching,
        // one having no info.toml to read and one failing to parse, which leaves only Kept.
        assertEquals(listOf("Kept"), EFMod.loadModsFromDirectory(dir.path).map { it.info.name })
    }

    @Test
    fun terminalRunsCommands() {
        agree()
        menu("Terminal")
        // Runs an empty input first; the check below starts at the first echo, so anything this
        // adds is skipped.
        text("Run").performClick()
        listOf("echo hello", "echo second", "no_such_command").forEach {
            rule.onNode(hasSetTextAction()).performTextInput(it)
            text("Run").performClick()
            // Commands finish asynchronously, so the test waits for each "$ command" line before
            // typing the next.
            rule.waitUntil(5000) { rule.onAllNodesWithText("$ $it").fetchSemanticsNodes().isNotEmpty() }
        }
        // Collects every text in tree order, then drops everything before the first echo's line.
        val shown = rule.onAllNodes(hasText("", substring = true), true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.dropWhile { it != "$ echo hello" }
        assertEquals(listOf("$ echo hello", "hello\n", "$ echo second", "second\n", "$ no_such_command"), shown.take(5))
        // The shell's message for the unknown command is only checked to name the command and to
        // say "not found".
        assertTrue(shown[5].contains("no_such_command: ") && shown[5].contains("not found"))
    }
}
