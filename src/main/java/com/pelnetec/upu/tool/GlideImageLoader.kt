package com.pelnetec.upu.tool

import android.widget.ImageView
import cnt.zhongdaziguan.zdzg.R
import com.bumptech.glide.Glide

/**
 * Loads an image url into one ImageView through Glide.
 */
class GlideImageLoader private constructor(private val imageView: ImageView) {

    /**
     * The placeholder shows until the image arrives, and stays if it never does.
     */
    fun loadImage(url: String?) {
        Glide.with(imageView).load(url).placeholder(R.drawable.img_placeholder).into(imageView)
    }

    fun loadImageNoPlaceholder(url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    companion object {
        fun create(imageView: ImageView) = GlideImageLoader(imageView)
    }
}
