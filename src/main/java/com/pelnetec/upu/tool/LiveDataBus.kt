package com.pelnetec.upu.tool

import androidx.lifecycle.MutableLiveData

class LiveDataBus {

    /**
     * 用于存放总线的 map
     */
    private val bus: MutableMap<String, MutableLiveData<Any>>

    /**
     * 内部类，单例对象的持有者
     */
    object SingletonHolder {
        // Created on first access to the holder, which the JVM does only once even across threads.
        internal val LIVE_DATA_BUS: LiveDataBus = LiveDataBus()
    }

    /**
     * 从 map 中取出 LiveData，不存在则创建其对应的 LiveData，并返回。在使用单例时保证同步
     * @param key String
     * @param type Class<T>
     * @return MutableLiveData<T>
     */
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        // The first call for a key creates its LiveData; later calls with that key get the same
        // instance.
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData()
        }
        // The cast is unchecked and type is never used, so all callers of one key must agree on T.
        return bus[key] as MutableLiveData<T>
    }

    companion object {
        /**
         * 获取单例对象
         * @return LiveDataBus
         */
        fun get(): LiveDataBus {
            return SingletonHolder.LIVE_DATA_BUS
        }
    }

    /**
     * 构造器，初始化总线 map
     * @constructor
     */
    private constructor() {
        bus = HashMap()
    }

}
