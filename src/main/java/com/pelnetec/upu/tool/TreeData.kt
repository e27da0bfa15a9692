/*
 * Groups Tree entries with sha, url and truncated strings, Parcelable through Parcelize.
 */
package com.pelnetec.upu.tool

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TreeData(
    var sha: String,
    var url: String,
    var truncated: String,
    var tree: List<Tree>,
):Parcelable
