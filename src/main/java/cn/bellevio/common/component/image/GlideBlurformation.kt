package cn.bellevio.common.component.image

import android.content.Context
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Blurs the loaded bitmap with the given radius in pixels: jp.wasabeef's BlurTransformation, which
 * GlideUtil uses too.
 */
class GlideBlurformation(context: Context, radius: Int) : BlurTransformation(radius)
