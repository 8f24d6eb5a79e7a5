package cn.bellevio.common.component.image

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module, to which [GlideApp] belongs; it keeps Glide's default options.
 */
@GlideModule
class CommonGlideModule : AppGlideModule()
