/*
 * Gives Robolectric tests a fresh local HTTP server for every test and points the app at it
 * through a system property. Helpers then pump the main looper until network callbacks land.
 * startServer has to run before any request: it sets the base URL, empties the cached OkHttp
 * clients and cancels dispatcher calls left over from an earlier test. Tests send requests through
 * ds and call, wait with waitFor or settle, and read screens with row, texts and rows, which look
 * only at visible views. The dialog, toast and started-activity helpers read Robolectric shadows.
 */
package com.melvelor.memoryhelper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.MessageDialog
import com.melvelor.memoryhelper.net.DispatherFactory
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import github.leavesc.reactivehttp.exception.BaseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/**
 * Starts the stand-in server for each test and points the app at it; helpers wait for the app's
 * network callbacks, which arrive on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Assigned in startServer, so reading it outside a test's lifecycle throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server: StandInServer

    /**
     * Casts on every access; it fails with ClassCastException if Robolectric's application is not
     * App.
     */
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The app's data source, for setting up and reading the server directly. */
    val ds get() = MemoryDataSource(null, app)

    @Before
    fun startServer() {
        server = StandInServer.start()
        System.setProperty("memoryhelper.baseUrl", server.url())
        // OkHttp clients are cached per host across tests; a cached one holds an old context.
        val cache = BaseDataSource::class.java.getDeclaredField("okHttpClientCache")
        cache.isAccessible = true
        (cache.get(null) as android.util.LruCache<*, *>).evictAll()
        // Calls still waiting on an earlier test's stopped server would hold the per-host slots.
        DispatherFactory.DispatcherMemoryBaseDataSource.cancelAll()
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared after the server stops, so the property never outlives the test that set it.
        System.clearProperty("memoryhelper.baseUrl")
    }

    /** Runs the main looper until the condition holds, failing after the timeout. */
    fun waitFor(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        // The looper is idled before each check so posted callbacks run first. The deadline is
        // tested after the condition, so a condition met on the last idle still passes. The 10 ms
        // sleep lets background threads progress; with the default 10000 ms, that is at most about
        // a thousand polls.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(10)
        }
    }

    /** Waits, as a user would, until no request is in flight and the answers have reached the screens. */
    fun settle() {
        val calls = DispatherFactory.DispatcherMemoryBaseDataSource
        // A sum of zero means nothing is queued or running on that dispatcher. The later sleep and
        // idle give responses delivered just after the count dropped time to post to the main
        // looper and run there.
        waitFor { calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets time pass on the main looper, as between two taps (lists lay out, animations run). */
    fun frame(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs a data-source call and waits for its answer; fails on a transport failure. */
    fun <T> call(request: (BaseDataSource.PanelRequestCallback<T>) -> Unit): T? {
        // The callback only sets these locals, and waitFor polls done. onSuccessNull ends the wait
        // with a null result, and onFail is rethrown as an AssertionError carrying the exception
        // as its cause.
        var done = false
        var failure: BaseException? = null
        var result: T? = null
        request(object : BaseDataSource.PanelRequestCallback<T> {
            override fun onSuccess(t: T) { result = t; done = true }
            override fun onSuccessNull(t: String?) { done = true }
            override fun onFail(exception: BaseException) { failure = exception; done = true }
        })
        waitFor { done }
        failure?.let { throw AssertionError("request failed", it) }
        return result
    }

    /** The innermost list row (of any RecyclerView under root) that shows the text. */
    fun row(root: View, text: String): View? {
        // Children are searched before the view itself, so the deepest matching row wins;
        // texts(root) includes every descendant, so a parent row would also match. Hidden subtrees
        // are skipped.
        if (root.visibility != View.VISIBLE) return null
        if (root is ViewGroup) for (i in 0 until root.childCount) row(root.getChildAt(i), text)?.let { return it }
        if (root.parent is RecyclerView && texts(root).contains(text)) return root
        return null
    }

    /** Every text shown under the view, in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // Both INVISIBLE and GONE subtrees are pruned, and empty texts are not collected.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /**
     * The !! throws if the dialog has no window.
     */
    fun dialogTexts(dialog: Dialog): List<String> = texts(dialog.window!!.decorView)

    /** Each shown row's texts (headers give one text). */
    fun rows(rv: RecyclerView): List<List<String>> = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }

    /**
     * A pull-down ends in the layout's refresh listener when the spinner animation finishes, which
     * Robolectric does not run (it needs drawn frames); the listener the screen registered is called directly instead.
     */
    fun pullDown(swipe: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** The latest dialog, a message dialog. */
    fun messageDialog(): MessageDialog = ShadowDialog.getLatestDialog() as MessageDialog

    /** Taps the positive button of the latest message dialog. */
    fun confirm() {
        // performClick runs the click handler synchronously, before this returns.
        messageDialog().findViewById<TextView>(R.id.positiveButton).performClick()
    }

    /** Waits for the activity to start another and returns the intent it used. */
    fun started(activity: Activity): Intent {
        // peek waits without consuming the intent; nextStartedActivity then removes it, so a
        // second call waits for another start.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Opens the started screen, checking it is of the expected type. */
    fun <A : Activity> open(started: Intent, type: Class<A>): A {
        // After the class-name check, setup drives the new activity through create, start and
        // resume.
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Runs the action, waits for a new toast and returns its text (blankj shows it in its own view). */
    fun nextToast(action: () -> Unit): String {
        // The reset keeps an older toast from satisfying the wait. If the toast has no text, the
        // texts of its custom view are joined with spaces instead.
        ShadowToast.reset()
        action()
        waitFor { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() }
            ?: texts(ShadowToast.getLatestToast().view!!).joinToString(" ")
    }
}
