/*
 * Stores and reads key-value pairs in Android SharedPreferences, defaulting to the private file
 * "cache_sp" unless a file name and mode are passed. Writes pick the typed editor method from the
 * value's runtime type, and reads return a fixed default when the key is absent. Every write,
 * removal and clear ends in SharedPreferencesCompat.apply, which calls Editor.apply found once by
 * reflection and otherwise falls back to commit.
 */
package com.pelnetec.upu.tool

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 偏好工具类
 */
object SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    private const val FILE_NAME = "cache_sp"

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    fun put(context: Context?, key: String, value: Any) {
        // Routes to the full overload with the default file; @JvmOverloads supplies MODE_PRIVATE.
        put(context, FILE_NAME, key, value)
    }

    /**
     * 保存数据
     *
     * @param context
     * @param storeFile 偏好文件名称
     * @param key
     * @param value
     * @param mode      文件操作模式
     */
    @JvmOverloads
    fun put(context: Context?, storeFile: String, key: String, value: Any?, mode: Int = Context.MODE_PRIVATE) {
        // A null value or context drops the write silently, so nothing is stored and no error is
        // raised.
        if (value == null || context == null) {
            return
        }
        val editor = context.getSharedPreferences(storeFile, mode).edit()
        // Any type outside these five is stored by its toString, so a Double 1.5 is saved as the
        // string "1.5" and must be read back with getString.
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            else -> {
                editor.putString(key, value.toString())
            }
        }
        // Edits are only staged in the editor until this call persists them.
        SharedPreferencesCompat.apply(editor)
    }

    //region getString
    /**
     * 读取字符串，上下文为空时返回空字符串
     *
     * @param context 上下文
     * @param key     键
     * @return String
     */
    fun getString(context: Context?, key: String): String {
        return getString(context, FILE_NAME, key, "")
    }

    fun getString(context: Context?, key: String, value: String): String {
        return getString(context, FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getString(context: Context?, storeFile: String, key: String, value: String, mode: Int = Context.MODE_PRIVATE): String {
        // A null context yields "" even when a non-empty default was passed.
        if (context == null) {
            return ""
        }
        val sp = context.getSharedPreferences(storeFile, mode)
        // The passed default is returned for a missing key, and "" covers a null result.
        return if (sp.getString(key, value) != null) sp.getString(key, value)!! else ""
    }

    /**
     * Taking storeFile first and context last keeps this signature distinct from the (context,
     * key, default) overload, which has the same parameter types.
     */
    fun getString(
        storeFile: String,
        key: String,
        context: Context?
    ): String {
        return getString(context, storeFile, key, "")
    }

    //endregion
    fun getInt(context: Context, key: String): Int {
        return getInt(context, FILE_NAME, key)
    }

    fun getLong(context: Context, key: String): Long {
        return getLong(context, FILE_NAME, key)
    }

    fun getBoolean(context: Context?, key: String): Boolean {
        return getBoolean(context, FILE_NAME, key, false)
    }

    fun getBoolean(context: Context?, key: String, value: Boolean): Boolean {
        return getBoolean(context, FILE_NAME, key, value)
    }

    fun getFloat(context: Context, key: String): Float {
        return getFloat(context, FILE_NAME, key)
    }

    @JvmOverloads
    fun getBoolean(context: Context?, storeFile: String, key: String, value: Boolean = false): Boolean {
        // A null context returns false, ignoring the supplied default.
        return if (context == null) {
            false
        } else {
            val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
            sp.getBoolean(key, value)
        }
    }

    fun getFloat(context: Context, storeFile: String, key: String): Float {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        // A missing key reads as 0f, which looks the same as a stored zero; contains tells the two
        // apart.
        return sp.getFloat(key, 0f)
    }

    fun getInt(context: Context, storeFile: String, key: String): Int {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        // A missing key reads as 0, so call contains to tell it from a stored 0.
        return sp.getInt(key, 0)
    }

    fun getLong(context: Context, storeFile: String, key: String): Long {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        return sp.getLong(key, 0)
    }

    fun contains(context: Context, key: String): Boolean {
        return contains(context, FILE_NAME, key)
    }

    fun contains(context: Context, storeFile: String, key: String): Boolean {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        return sp.contains(key)
    }

    /**
     * 返回所有的值
     */
    @JvmOverloads
    fun getAll(context: Context, storeFile: String = FILE_NAME): Map<String, *> {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        // Returns the map SharedPreferences holds, which Android says callers must not modify.
        return sp.all
    }

    fun remove(context: Context, key: String) {
        remove(context, FILE_NAME, key)
    }

    fun remove(
        context: Context,
        storeFile: String,
        key: String
    ) {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // The removal is staged and only persisted by the compat apply below.
        editor.remove(key)
        SharedPreferencesCompat.apply(editor)
    }

    @JvmOverloads
    fun clear(context: Context, storeFile: String = FILE_NAME) {
        val sp = context.getSharedPreferences(storeFile, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Clears every key in this file, not only keys written through this object.
        editor.clear()
        SharedPreferencesCompat.apply(editor)
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    object SharedPreferencesCompat {
        /**
         * Resolved once when the nested object is first used, then reused for every write.
         */
        private val sApplyMethod = findApplyMethod()

        /**
         * 反射查找apply的方法
         */
        private fun findApplyMethod(): Method? {
            try {
                val clz: Class<out SharedPreferences.Editor> = SharedPreferences.Editor::class.java
                // Looks up the public no-argument apply declared on the Editor interface.
                return clz.getMethod("apply")
            } catch (e: NoSuchMethodException) {
            }
            return null
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor
         */
        fun apply(editor: SharedPreferences.Editor) {
            // If reflective invocation throws one of the caught exceptions, control falls through
            // to commit so the edit is still written.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            // Synchronous write; its boolean result is discarded, so a failed save is not
            // reported.
            editor.commit()
        }
    }
}
