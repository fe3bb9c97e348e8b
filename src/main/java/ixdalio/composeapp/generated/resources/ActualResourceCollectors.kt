/*
 * Builds name-keyed maps of the generated resources, one per kind, and exposes them on Res as
 * read-only views. Each map is created lazily. The drawable map is filled by
 * _collectCommonMainDrawable0Resources, while the string, string array, plural and font maps stay
 * empty. Each getter returns the same map instance, so collection runs at most once.
 */
@file:OptIn(InternalResourceApi::class)

package ixdalio.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The first read runs the collector, which in turn initializes every lazy drawable in
 * CommonMainDrawable0.
 */
private val drawableResourceMap: MutableMap<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().also { _collectCommonMainDrawable0Resources(it) }
}
@ExperimentalResourceApi
public actual val Res.allDrawableResources: Map<String, DrawableResource> get() = drawableResourceMap
private val stringResourceMap: MutableMap<String, StringResource> by lazy {
    // The also block adds nothing, so allStringResources always returns an empty map.
    mutableMapOf<String, StringResource>().also {  }
}
@ExperimentalResourceApi
public actual val Res.allStringResources: Map<String, StringResource> get() = stringResourceMap
private val stringArrayResourceMap: MutableMap<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().also {  }
}
@ExperimentalResourceApi
public actual val Res.allStringArrayResources: Map<String, StringArrayResource> get() = stringArrayResourceMap
private val pluralStringResourceMap: MutableMap<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().also {  }
}
@ExperimentalResourceApi
public actual val Res.allPluralStringResources: Map<String, PluralStringResource> get() = pluralStringResourceMap
private val fontResourceMap: MutableMap<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().also {  }
}
@ExperimentalResourceApi
public actual val Res.allFontResources: Map<String, FontResource> get() = fontResourceMap
