/*
 * Makes the application object also own a process-wide ViewModelStore and lifecycle, so view
 * models fetched through it live as long as the process. onCreate records the singleton and
 * creates the store. It then fills the companion's today and task-create view models through a
 * provider backed by AndroidViewModelFactory. The store must exist before initViewModels runs,
 * because getViewModelStore dereferences it. Analytics setup runs on an IO coroutine only when
 * initUMengAsync is called.
 */
package com.melvelor.memoryhelper

import analytics.AnalyticsInitializer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.util.AppLog
import com.melvelor.memoryhelper.today.TaskCreateViewModel
import com.melvelor.memoryhelper.today.TodayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class App : android.app.Application(), ViewModelStoreOwner, LifecycleOwner {

    companion object {
        @JvmField
        var instance: App? = null

        @JvmStatic
        fun getInstance(): App? {
            return instance
        }

        lateinit var mainActivity : MainActivity
        lateinit var todayViewModel: TodayViewModel
        lateinit var taskCreateViewModel: TaskCreateViewModel
    }


    private var mViewModelStore: ViewModelStore? = null

    private var mFactory: ViewModelProvider.Factory? = null

    override fun getViewModelStore(): ViewModelStore {
        // Throws NullPointerException if called before onCreate has assigned the store.
        return mViewModelStore!!
    }

    fun getViewModelFactory(): ViewModelProvider.Factory {
        // Creates the factory on the first call and caches it, so later calls return the same
        // instance.
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory as ViewModelProvider.Factory
    }

    fun getAppViewModelProvider(): ViewModelProvider {
        // The application context, cast to App, is the store owner, so every provider built here
        // resolves against the one store.
        val app = applicationContext  as App
        return ViewModelProvider(app, getViewModelFactory())
    }

    fun initViewModels() {
        AppLog.debug("TTTTT", "initViewMode ======")
        // 初始化ViewModel 注意内存泄漏
        todayViewModel = getAppViewModelProvider().get(TodayViewModel::class.java)
        // Each call builds a fresh provider, but both share the store, so a later get for the same
        // class returns the same view model.
        taskCreateViewModel = getAppViewModelProvider().get(TaskCreateViewModel::class.java)
    }

    override fun getLifecycle(): Lifecycle {
        // A new registry is built on every call and set straight to STARTED; no later state change
        // reaches the returned object.
        val mLifecycleRegistry = LifecycleRegistry(this@App)
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        AppLog.debug("BaseApplication mLifecycleRegistry = " + mLifecycleRegistry.currentState)
        return mLifecycleRegistry
    }


    open  override fun onCreate() {
        super.onCreate()
        instance = this
        // Must come before initViewModels, which reaches getViewModelStore through the provider.
        mViewModelStore = ViewModelStore()
        initViewModels() // 初始化全局的ViewModel
        init()
    }

    fun init()  {

    }

    fun initUMengAsync() {
        // 异步初始化友盟相关
        CoroutineScope(Dispatchers.IO).launch {
            AppLog.debug("TTTTT", "初始化友盟")

            AnalyticsInitializer.preInit(this@App)

            AnalyticsInitializer.init(applicationContext)
        }
    }
}
