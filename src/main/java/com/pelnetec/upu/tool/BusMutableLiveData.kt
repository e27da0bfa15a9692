package com.pelnetec.upu.tool

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData that LiveDataBus keeps for each key.
 */
class BusMutableLiveData<T> : MutableLiveData<T>()
