/*
 * Declares, for each platform to supply with an actual, maps from resource name to resource for
 * every kind the compose resources library handles. The kinds are drawables, strings, string
 * arrays, plurals and fonts. The API is experimental, so callers opt in, as the resource test does
 * when it counts the drawables.
 */
package ixdalio.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Every resource of this module by its bare name, one map per kind.
 */
@ExperimentalResourceApi
public expect val Res.allDrawableResources: Map<String, DrawableResource>

@ExperimentalResourceApi
public expect val Res.allStringResources: Map<String, StringResource>

@ExperimentalResourceApi
public expect val Res.allStringArrayResources: Map<String, StringArrayResource>

@ExperimentalResourceApi
public expect val Res.allPluralStringResources: Map<String, PluralStringResource>

@ExperimentalResourceApi
public expect val Res.allFontResources: Map<String, FontResource>
