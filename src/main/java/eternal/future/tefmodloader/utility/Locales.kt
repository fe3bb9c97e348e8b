package eternal.future.tefmodloader.utility

import org.tomlj.Toml

/**
 * A screen's texts: one TOML file that ships with the app, with a table per language code.
 */
class Locales {
    var map: Map<String, Any> = emptyMap()
        private set

    // With changeLanc false the texts stay in English, whatever lang is.
    fun loadLocalization(path: String, lang: String, changeLanc: Boolean): Locales =
        loadLocalization(path, if (changeLanc) lang else "en")

    fun loadLocalization(path: String, locale: String): Locales {
        val toml = Locales::class.java.classLoader!!.getResourceAsStream(path).use { Toml.parse(it) }
        map = toml.getTable(locale)?.toMap() ?: emptyMap()
        return this
    }

    /**
     * A key that the file lacks gives the key itself.
     */
    fun getString(key: String) = map[key]?.toString() ?: key

    companion object {
        fun getLanguage(language: Int) = if (language == 1) "zh-cn" else "en"
    }
}
