/*
 * One tree entry held as six string fields, Parcelable through Parcelize.
 */
package com.pelnetec.upu.tool

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Tree(
    var path: String,
    var mode: String,
    var type: String,
    var sha: String,
    var size: String,
    var url: String
): Parcelable
