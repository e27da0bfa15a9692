/*
 * Parses JSON with one shared, lazily built Gson. The Gitee methods parse a response string on
 * each call. getData1 to getData3 read a bundled asset once and keep the parsed list in memory,
 * returning that list itself.
 */
package com.pelnetec.upu.tool

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.io.StringReader

object JsonDataManager {

    /**
     * 采用懒加载方式
     */
    private val gson: Gson by lazy {
        Gson()
    }

    private val jsonData1: ArrayList<Data1> by lazy {
        ArrayList<Data1>()
    }

    private val jsonData2: ArrayList<Data2> by lazy {
        ArrayList<Data2>()
    }

    private val jsonData3: ArrayList<Data3> by lazy {
        ArrayList<Data3>()
    }

    fun getGiteeBlobData(data: String): BlobData {
        // The TypeToken supplies the target type, and nothing is cached.
        return gson.fromJson(StringReader(data), object : TypeToken<BlobData>() {}.type) as BlobData
    }

    fun getGiteeTreeData(data: String): TreeData {
        return gson.fromJson(StringReader(data), object : TypeToken<TreeData>() {}.type) as TreeData
    }


    fun getData1(context: Context): List<Data1> {
        // An empty list counts as not yet loaded, so an asset holding an empty array is parsed
        // again on every call.
        if (jsonData1.isEmpty()) {
            // use closes the reader and the asset stream after readText loads the whole file.
            jsonData1.addAll(
                gson.fromJson(
                    InputStreamReader(
                        context.assets.open("data1.json"),
                    ).use { it.readText() },
                    object : TypeToken<ArrayList<Data1>>() {}.type
                ) as ArrayList<Data1>
            )
        }
        return jsonData1
    }

    fun getData2(context: Context): List<Data2> {
        // This uses the same load-once pattern, reading data2.json.
        if (jsonData2.isEmpty()) {
            jsonData2.addAll(
                gson.fromJson(
                    InputStreamReader(context.assets.open("data2.json")).use { it.readText() },
                    object : TypeToken<ArrayList<Data2>>() {}.type
                ) as ArrayList<Data2>
            )
        }
        return jsonData2
    }

    fun getData3(context: Context): List<Data3> {
        // This uses the same load-once pattern, reading data3.json.
        if (jsonData3.isEmpty()) {
            jsonData3.addAll(
                gson.fromJson(
                    InputStreamReader(
                        context.assets.open("data3.json"),
                    ).use { it.readText() },
                    object : TypeToken<ArrayList<Data3>>() {}.type
                ) as ArrayList<Data3>
            )
        }
        return jsonData3
    }
}
