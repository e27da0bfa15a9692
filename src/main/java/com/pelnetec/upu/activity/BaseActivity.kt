/*
 * Gives every screen a fixed startup order. onCreate sets the layout from getLayoutId and then
 * calls initView, setListener, initLiveDataBus, initData and loadData in that order, so views can
 * be used in each hook and data arrives after the adapters are attached.
 */
package com.pelnetec.upu.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        setListener()
        initLiveDataBus()
        initData()
        loadData()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initLiveDataBus() {}

    open fun initData() {}
    open fun loadData() {}
    open fun setListener() {}
    abstract fun initView()

    override fun onBackPressed() {
        // At the task root, Back sends the whole task to the background instead of finishing, so
        // this activity stays alive. Elsewhere, normal back handling applies.
        if (isTaskRoot) {
            moveTaskToBack(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        private var TAG = "BaseActivity"
    }

}
