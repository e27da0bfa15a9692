package com.pelnetec.upu.tool

/**
 * One video of data1.json: pre is the preview image, url the page that plays it.
 */
data class Data1(
    var title: String,
    var pre: String,
    var url: String
)
