/*
 * Base fragment that inflates a subclass layout and runs its setup hooks in a fixed order:
 * initArguments in onCreate, then initView, setListener and initLiveDataBus once the view exists.
 * Data loading goes through loadData, which sets isLoaded. With isLazyLoad true the first load
 * happens in onResume; otherwise it happens in onViewCreated, and onResume skips loading while
 * isLoaded is set. onDestroy clears the flag.
 */
package com.pelnetec.upu.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * 根布局
     */
    private lateinit var rootView: View

    /**
     * 是否是懒加载
     * true 懒加载
     * false非懒加载
     */
    open var isLazyLoad: Boolean = true

    /**
     * 是否加载过数据
     */
    open var isLoaded = false

    abstract fun getLayoutId(): Int

    /**
     * 获取参数,初始化参数,recyclerviewAdapter 初始化，LiveDataBus 的初始化等等，用于初始化私有变量
     */
    open fun initArguments() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    /**
     * view 的各种初始化，可点击view的监听等等
     */
    abstract fun initView(view: View)


    /**
     * view 的点击监听
     */
    open fun setListener() {

    }

    /**
     * 数据初始化
     */
    open fun initData() {

    }

    /**
     * 数据的初始化,比如网络数据，或者数据库拉数据
     */
    open fun loadData() {
        // Subclasses that override this must call super, or isLoaded stays false and every
        // onResume loads again.
        isLoaded = true
    }

    /**
     * LiveDataBus的初始化,注意:当意涵LiveDataBus的时候，需要考虑生命周期是否需要感知.跟随this 还是全局使用的
     */
    open fun initLiveDataBus() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)

        rootView = view
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setListener()
        initLiveDataBus()
        // Lazy mode leaves the first load to onResume; eager mode loads now, and since loadData
        // sets isLoaded, the following onResume skips it.
        if (isLazyLoad) {
        } else {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        //如果数据未加载
        if (!isLoaded) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        isLoaded = false
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    fun getDp(dp: Int): Int = (resources.displayMetrics.density * dp + 0.5f).toInt()

    /**
     * Empty body: results delivered to this fragment are ignored unless a subclass overrides this.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
