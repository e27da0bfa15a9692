package com.pelnetec.upu.tool

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One item of data3.json; Parcelable so that it travels to DetailActivity3 as the "data" extra.
 */
@Parcelize
data class Data3(
    var url: String,
    var title: String,
    var desc: String,
    var time: String
): Parcelable
