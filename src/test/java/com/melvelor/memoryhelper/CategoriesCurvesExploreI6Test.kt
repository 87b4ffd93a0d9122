package com.melvelor.memoryhelper

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.today.CategoryActivity
import com.melvelor.memoryhelper.today.CurveCreateActivity
import com.melvelor.memoryhelper.today.CurveListActivity
import github.leavesc.reactivehttp.exception.BaseException
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CategoriesCurvesExploreI6Test : AppTestBase() {
    private val ds get() = MemoryDataSource(null, app)
    private var uid = ""
    private fun <T> call(request: (BaseDataSource.PanelRequestCallback<T>) -> Unit): T? {
        var done = false; var failure: BaseException? = null; var result: T? = null
        request(object : BaseDataSource.PanelRequestCallback<T> {
            override fun onSuccess(t: T) { result = t; done = true }
            override fun onSuccessNull(t: String?) { done = true }
            override fun onFail(exception: BaseException) { failure = exception; done = true }
        })
        waitFor { done }
        failure?.let { throw AssertionError("request failed", it) }
        return result
    }
    private fun login() {
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id.toString()
        PreferenceStore.setUserId(app, uid)
        PreferenceStore.setUserToken(app, user.token)
    }
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    private fun serverCats() = call<List<CategoryResult.CategoryBean>> { ds.getCategoryList(uid, it) }!!.map { it.category_name }
    private fun idle() = waitFor { true }
    private fun cats(from: Int?): CategoryActivity {
        val i = Intent(app, CategoryActivity::class.java); if (from != null) i.putExtra("from", from)
        val a = Robolectric.buildActivity(CategoryActivity::class.java, i).setup().get()
        waitFor { a.findViewById<RecyclerView>(R.id.rv_category).childCount > 0 }
        return a
    }

    @Test
    fun exploreCategories() {
        login()
        for (n in listOf("a", "b", "c", "d")) call<CategoryResult.CategoryBean> { ds.createCategory(uid, 0xFF5954D5.toInt(), n, it) }
        var a = cats(1)
        var rv = a.findViewById<RecyclerView>(R.id.rv_category)
        println("ROWS " + rows(rv))
        a.findViewById<TextView>(R.id.tv_right).performClick(); idle()
        println("right text " + a.findViewById<TextView>(R.id.tv_right).text)
        // drag row 0 to 2
        a.itemTouchHelperCallback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(2)!!); idle()
        println("after drag ROWS " + rows(rv))
        a.findViewById<TextView>(R.id.tv_right).performClick(); idle()
        println("SERVER " + serverCats())
        // now edit row 0 (tap)
        rv.getChildAt(0).performClick()
        println("editing name " + a.findViewById<EditText>(R.id.et_category_name).text + " sel " + a.colorAdapter.selectedPosition)
        a.findViewById<EditText>(R.id.et_category_name).setText("X")
        try { a.findViewById<TextView>(R.id.tv_category_submit).performClick() } catch (e: Throwable) { println("CRASH $e") }
        waitFor { !a.progressDialog.let { false } }; Thread.sleep(300); idle()
        println("after edit ROWS " + rows(rv) + " SERVER " + serverCats())
        // select mode: toggle row0, then select all, delete
        a.findViewById<TextView>(R.id.tv_right).performClick(); idle()
        rv.getChildAt(0).performClick(); idle()
        a.findViewById<android.view.View>(R.id.rl_select_all).performClick(); idle()
        println("selected " + a.categoryAdapter.selectedPositions)
        a.findViewById<android.view.View>(R.id.rl_select_all).performClick(); idle()
        rv.getChildAt(1).performClick(); idle()
        println("selected " + a.categoryAdapter.selectedPositions)
        try { a.findViewById<TextView>(R.id.tv_group_delete).performClick(); Thread.sleep(300); idle() } catch (e: Throwable) { println("CRASH $e") }
        println("after delete ROWS " + rows(rv) + " SERVER " + serverCats())
        a.findViewById<TextView>(R.id.tv_right).performClick(); idle()
        a.findViewById<android.view.View>(R.id.ll_category_add).performClick()
        a.findViewById<EditText>(R.id.et_category_name).setText("new")
        a.findViewById<TextView>(R.id.tv_category_submit).performClick(); Thread.sleep(300); idle()
        println("after add ROWS " + rows(rv) + " SERVER " + serverCats())
        // pick mode
        a = cats(null); rv = a.findViewById(R.id.rv_category)
        println("pick ROWS " + rows(rv))
        rv.getChildAt(1).performClick(); idle()
        println("picked " + App.taskCreateViewModel.selectedCategory.value + " finishing " + a.isFinishing)
        a = cats(null); rv = a.findViewById(R.id.rv_category)
        println("pick marker " + (0 until rv.childCount).map { rv.getChildAt(it).findViewById<android.view.View>(R.id.view_selected).visibility })
    }

    @Test
    fun exploreCurves() {
        login()
        val c = call<CurveResult.CurveResultItem> { ds.createCurve(uid, "mine", """{"name":"mine","nodes":[{"no":1,"time":0},{"no":2,"time":2880}]}""", it) }!!
        call<CurveResult.CurveResultItem> { ds.createCurve(uid, "other", """{"name":"other","nodes":[{"no":1,"time":0}]}""", it) }!!
        val list = Robolectric.buildActivity(CurveListActivity::class.java, Intent(app, CurveListActivity::class.java).putExtra("from", 1)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_curve)
        waitFor { rv.childCount > 0 }
        println("CURVES " + rows(rv) + " title " + texts(list.findViewById(R.id.title_bar)))
        list.findViewById<android.view.View>(R.id.iv_right).performClick()
        println("tips " + dialogTexts(ShadowDialog.getLatestDialog()))
        ShadowDialog.getLatestDialog().dismiss()
        // swipe row 2 and cancel
        list.touchHelperCallback.onSwiped(rv.findViewHolderForAdapterPosition(2)!!, ItemTouchHelper.START)
        idle()
        val d = ShadowDialog.getLatestDialog() as MessageDialog
        println("swipe dialog " + dialogTexts(d))
        d.findViewById<TextView>(R.id.negativeButton).performClick(); idle()
        println("after cancel CURVES " + rows(rv) + " count " + rv.adapter!!.itemCount)
        list.touchHelperCallback.onSwiped(rv.findViewHolderForAdapterPosition(2)!!, ItemTouchHelper.START)
        idle()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<TextView>(R.id.positiveButton).performClick(); Thread.sleep(300); idle()
        println("after delete CURVES " + rows(rv) + " server " + call<List<CurveResult.CurveResultItem>> { ds.getCureveList(uid, it) }!!.map { it.curve_name })
        // open to edit
        rv.getChildAt(1).performClick()
        val started = shadowOf(list).nextStartedActivityForResult
        println("started " + started.intent.component + " " + started.intent.extras)
        val ed = Robolectric.buildActivity(CurveCreateActivity::class.java, started.intent).setup().get()
        val erv = ed.findViewById<RecyclerView>(R.id.rv_curve_date)
        idle()
        println("EDITOR " + texts(ed.window.decorView))
        ed.findViewById<TextView>(R.id.tv_add_curve).performClick()
        ed.findViewById<EditText>(R.id.et_curve_name).setText("10")
        println("tip " + ed.findViewById<TextView>(R.id.tv_curve_name_tip).text)
        ed.findViewById<TextView>(R.id.tv_curve_submit).performClick(); Thread.sleep(300); idle()
        println("after add node " + rows(erv) + " toast " + ShadowToast.getTextOfLatestToast())
        erv.getChildAt(1).performClick()
        println("edit node text " + ed.findViewById<EditText>(R.id.et_curve_name).text)
        ed.findViewById<EditText>(R.id.et_curve_name).setText("5")
        ed.findViewById<TextView>(R.id.tv_curve_submit).performClick(); Thread.sleep(300); idle()
        println("after edit node " + rows(erv))
        erv.getChildAt(2).findViewById<android.view.View>(R.id.icon_view).performClick()
        println("del dialog " + dialogTexts(ShadowDialog.getLatestDialog()))
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<TextView>(R.id.positiveButton).performClick(); Thread.sleep(300); idle()
        println("after del node " + rows(erv))
        ed.findViewById<TextView>(R.id.tv_create_curve).performClick()
        println("name field " + ed.findViewById<EditText>(R.id.et_curve_name).text)
        ed.findViewById<EditText>(R.id.et_curve_name).setText("renamed")
        ed.findViewById<TextView>(R.id.tv_curve_submit).performClick(); Thread.sleep(300); idle()
        println("server " + call<List<CurveResult.CurveResultItem>> { ds.getCureveList(uid, it) }!!.map { it.curve_name + it.nodes })
        shadowOf(ed).resultCode.let { println("result $it") }
        ed.finish()
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null); Thread.sleep(300); idle()
        println("list after return " + rows(rv))
        // new curve
        list.findViewById<TextView>(R.id.tv_add_curve).performClick()
        val st2 = shadowOf(list).nextStartedActivityForResult
        val nw = Robolectric.buildActivity(CurveCreateActivity::class.java, st2.intent).setup().get(); idle()
        println("NEW " + texts(nw.window.decorView))
        nw.findViewById<TextView>(R.id.tv_create_curve).performClick()
        nw.findViewById<EditText>(R.id.et_curve_name).setText("fresh")
        nw.findViewById<TextView>(R.id.tv_curve_submit).performClick(); Thread.sleep(300); idle()
        println("NEW after save " + texts(nw.window.decorView))
        println("server " + call<List<CurveResult.CurveResultItem>> { ds.getCureveList(uid, it) }!!.map { it.curve_name + it.nodes })
        // pick
        val pick = Robolectric.buildActivity(CurveListActivity::class.java, Intent(app, CurveListActivity::class.java)).setup().get()
        val prv = pick.findViewById<RecyclerView>(R.id.rv_curve)
        waitFor { prv.childCount > 2 }
        prv.getChildAt(1).performClick(); idle()
        println("picked " + App.taskCreateViewModel.selectedCurve.value?.curve_name + " fin " + pick.isFinishing)
        val sw = Robolectric.buildActivity(CurveListActivity::class.java, Intent(app, CurveListActivity::class.java).putExtra("from", 2)).setup().get()
        val srv = sw.findViewById<RecyclerView>(R.id.rv_curve)
        waitFor { srv.childCount > 2 }
        println("switch marks " + (0 until srv.childCount).map { srv.getChildAt(it).findViewById<android.view.View>(R.id.icon_view).visibility })
        srv.getChildAt(0).performClick(); idle()
        println("switch dlg " + dialogTexts(ShadowDialog.getLatestDialog()))
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<TextView>(R.id.positiveButton).performClick(); idle()
        println("switched " + App.taskCreateViewModel.selectedCurve.value?.curve_name + " fin " + sw.isFinishing)
    }
}
