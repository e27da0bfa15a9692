package com.pelnetec.upu.tool

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One item of data2.json; Parcelable so that it travels to DetailActivity2 as the "data" extra.
 */
@Parcelize
data class Data2(
    var url: String,
    var title: String,
    var desc: String,
    var phone: String
): Parcelable
