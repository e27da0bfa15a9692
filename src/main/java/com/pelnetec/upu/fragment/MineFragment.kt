/*
 * Shows a personal-settings screen whose main state is the cache size text in tvCache. The text is
 * filled by setCacheSize in loadData and again whenever KEY_CLEAR_CACHE_SUCCESS is posted on
 * LiveDataBus. Rows open feedback and about screens, show a version toast or clear the image
 * cache.
 */
package com.pelnetec.upu.fragment

import android.content.Intent
import android.view.View
import android.widget.Toast
import cnt.zhongdaziguan.zdzg.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelnetec.upu.activity.AboutUsActivity
import com.pelnetec.upu.activity.FeedbackActivity
import com.pelnetec.upu.tool.FileUtil
import com.pelnetec.upu.tool.LiveDataBus
import kotlinx.android.synthetic.main.fragment_mine.view.*

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initLiveDataBus() {
        // Bound to this fragment's lifecycle; the posted Boolean is ignored, so any post
        // recomputes the size.
        LiveDataBus.get().with("KEY_CLEAR_CACHE_SUCCESS", Boolean::class.java).observe(this) {
            setCacheSize()
        }
    }

    override fun loadData() {
        super.loadData()

        setCacheSize()
    }

    override fun initView(view: View) {
        var builder = QMUITipDialog.Builder(context)
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载")
        loadingDialog = builder.create()
    }

    override fun setListener() {
        requireView().ll3.setOnClickListener {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show()

        }
        requireView().ll4.setOnClickListener {
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }
        requireView().ll1.setOnClickListener {

            startActivity(Intent(activity, FeedbackActivity::class.java))
        }
        requireView().ll2.setOnClickListener {
            // tvCache is not refreshed here; it changes when the bus key is posted or loadData
            // runs again.
            FileUtil.clearImageAllCache(requireContext())
            Toast.makeText(activity, "清理成功", Toast.LENGTH_SHORT).show()
        }
    }

    private var loadingDialog: QMUITipDialog? = null

    private fun setCacheSize() {
        // requireView() throws if the view has not been created yet or is already gone, so this
        // must run while the view exists.
        requireView().tvCache.text = FileUtil.getCacheSize(requireContext())
    }
}
