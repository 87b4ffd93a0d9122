/*
 * Declares the Retrofit endpoints of the memory-study server, grouped as account, settings, study
 * items, statistics, curves, categories, tasks, payment and recycle bin. Each suspend method maps
 * one URL to a result wrapper whose type argument names the payload, so callers read the data
 * through that wrapper's getHttpData. Most POST calls still send their arguments as URL query
 * parameters. Only login and register send form fields, which is why they alone carry
 * @FormUrlEncoded. The all-tasks and recycling list calls send a request object as the body. Id
 * lists such as ids and task_ids travel as one string, not as repeated parameters.
 */
package com.melvelor.memoryhelper.net.service

import com.melvelor.memoryhelper.net.request.RecyclingListRequest
import com.melvelor.memoryhelper.net.request.ResetRequest
import com.melvelor.memoryhelper.net.request.StatusTaskNumRequest
import com.melvelor.memoryhelper.net.request.StatusTaskRequest
import com.melvelor.memoryhelper.net.request.TaskFolderRequest
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.HomeResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult
import com.melvelor.memoryhelper.net.result.NodeResult
import com.melvelor.memoryhelper.net.result.NothingResult
import com.melvelor.memoryhelper.net.result.PayCreateResult
import com.melvelor.memoryhelper.net.result.PayProductsResult
import com.melvelor.memoryhelper.net.result.QQGroupResult
import com.melvelor.memoryhelper.net.result.ScheduleResult
import com.melvelor.memoryhelper.net.result.StudyDetailResult
import com.melvelor.memoryhelper.net.result.StudyNodeResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.SurviveInfoResult
import com.melvelor.memoryhelper.net.result.TaskHomeResult
import com.melvelor.memoryhelper.net.result.TaskNumberResult
import com.melvelor.memoryhelper.net.result.VersionSettingResult
import com.melvelor.memoryhelper.net.result.VipVerifyResult
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.TaskCategoryResult
import unnamed.TaskFolderResult
import unnamed.TaskStaticCategoryResult

interface MomeryApiService : UwsApiService {

    //==============登录相关（邮箱）==============

    /*
登录
地址：/api/user/login
方式：POST
参数：
    user_email    // 用户邮箱
    user_pwd      // 用户密码
*/
    @FormUrlEncoded
    @POST("api/user/login")
    suspend fun login(
        @Field("user_email") email: String,
        @Field("user_pwd") pwd: String,
    ): MemoryRegisterResult<MemoryRegisterResult.RegisterInfoResult>

    /*
注册
设备登录，注册
地址：/api/user/device
方式：POST
参数：无
*/
    @POST("api/user/device")
    suspend fun deviceRegister(): MemoryRegisterResult<MemoryRegisterResult.RegisterInfoResult>


    /*
忘记密码
地址：/api/user/find-pwd
方式：POST
参数：
    email         // 邮箱地址
*/
    @POST("api/user/find-pwd")
    suspend fun forgetPWD(
        @Query("email") email: String,
    ): NothingResult<Any>

    //==============版本、客服等设置接口==============

    /*
版本和更新内容接口
地址：/api/setting/v2/version
方式：GET
*/
    @GET("api/setting/v2/version")
    suspend fun getSettingVersion(): VersionSettingResult<VersionSettingResult.VersionContent>

    /*
客服QQ
地址：/api/setting/contact
方式：GET
*/
    @GET("api/setting/contact")
    suspend fun getQQGroup(): VersionSettingResult<QQGroupResult.QQContent>

    //==============数据记录相关记录接口==============

    /*
登出
地址：/api/user/logout
方式：POST
参数：
    user_email    // 用户邮箱
    user_id       // 用户id
*/
    @POST("api/user/logout")
    suspend fun logout(
        @Query("user_email") email: String,
        @Query("user_id") id: String,
    ): NothingResult<Any>

    /*
注销
地址：/api/user/cancel
方式：POST
参数：
    user_email    // 用户邮箱
    user_id       // 用户id
*/
    @POST("api/user/cancel")
    suspend fun zhuxiao(
        @Query("user_email") email: String,
        @Query("user_id") id: String,
    ): NothingResult<Any>

    /*
转移数据
地址：/api/user/transfer
方式：POST
参数：
    from
    to
*/
    @POST("api/user/transfer")
    suspend fun transferUser(
        @Query("from") from: String,
        @Query("to") to: String,
    ): NothingResult<Any>

    /*
内容
获取
地址：/api/study/info/{type}/{id}
方式：GET
*/
    @GET("api/study/info/{type}/{id}")
    suspend fun getStudyInfo(
        @Path("type") type: String,
        @Path("id") id: Int,
    ): MemoryRegisterResult<StudyDetailResult.StudyDetail>

    /*
内容
新增
地址：/api/study/create
方式：POST
*/
    @POST("api/study/create")
    suspend fun createStudy(
        @Query("user_id") userId: Int,
        @Query("title") title: String,  // 标题
        @Query("priority") priority: Int?,  // 优先级
        @Query("category_id") category_id: Int?,  // 目录id
        @Query("curve_id") curve_id: Int?, // 曲线id
        @Query("first_time") first_time: Int?, // 是否立即执行
        @Query("remarks") remarks: String?,  // 备注
        @Query("answer") answer: String?,  // 答案
        @Query("images") images: String?,  // 图片列表
    ): MemoryRegisterResult<MemoryRegisterResult.RegisterInfoResult>

    /*
内容
编辑
地址：/api/study/edit
方式：POST
参数：
    user_id       // 用户id
    type          // 类型
    id            // 记忆点id
    title         // 标题
    priority      // 优先级
    category_id   // 目录id
    curve_id      // 曲线id
    remarks       // 备注
    answer        // 答案
*/

    @POST("api/study/edit")
    suspend fun editStudy(
        @Query("user_id") userId: Int,
        @Query("type") type: Int,
        @Query("id") id: Int,
        @Query("title") title: String,  // 标题
        @Query("priority") priority: Int?,  // 优先级
        @Query("category_id") category_id: Int?,  // 目录id
        @Query("curve_id") curve_id: Int?, // 曲线id
        @Query("remarks") remarks: String?,  // 备注
        @Query("answer") answer: String?,  // 答案
    ): MemoryRegisterResult<MemoryRegisterResult.RegisterInfoResult>

    /*
内容
重置
地址：/api/study/reset
方式：POST
参数：
    type
    id
*/
    @POST("api/study/reset")
    suspend fun resetStudy(
        @Query("type") type: String,
        @Query("id") id: Int,
    ): MemoryRegisterResult<StudyDetailResult.StudyDetail>

    /*
内容
删除
地址：/api/study/delete
方式：POST
参数：
    type
    id
*/

    @POST("api/study/delete")
    suspend fun deleteStudy(
        @Query("type") type: String,
        @Query("id") id: Int,
    ): NothingResult<Any>

    /*
内容
开始
地址：/api/study/start
方式：POST
参数：
    type
    id
*/
    @POST("api/study/start")
    suspend fun startStudy(
        @Query("type") type: String,
        @Query("id") id: Int,
    ): MemoryRegisterResult<StudyResult.Study>

    /*
内容
图片
编辑
地址：/api/study/images
方式：POST
参数：
    user_id       // 用户id
    type
    id            // 记忆点id
    images        // 图片列表
*/
    @POST("api/study/images")
    suspend fun editImage(
        @Query("user_id") userId: Int,
        @Query("type") type: Int,
        @Query("id") id: Int,
        @Query("images") images: String,  // 图片列表
    ): MemoryRegisterResult<MemoryRegisterResult.RegisterInfoResult>


    /*
内容
存活
地址：/api/study/survive
方式：POST
*/
    @POST("api/study/survive")
    suspend fun startSurvive(
        @Query("type") type: String,
        @Query("id") id: Int,
    ): MemoryRegisterResult<StudyResult.Study>

    /*
内容
首页列表
地址：/api/study/home/{user_id}
方式：GET
参数：
    user_id       // 用户id
*/
    @GET("api/study/home/{user_id}")
    suspend fun getHomeDatas(
        @Path("user_id") userId: String,
    ): HomeResult<HomeResult.HomeTaskResult>

    /*
内容
分页 列表
地址：/api/study/tasks2
方式：POST
*/
    @POST("api/study/tasks2")
    suspend fun getStudyTasks(
        @Query("user_id") userId: String,
        @Query("category_id") category_id: Int?,  // 目录id
        @Query("page_num") page_num: Int?,  // 页数
        @Query("key_word") key_word: String?,  // 搜索关键字
    ): MemoryStudyTaskResult<MemoryStudyTaskResult.MemoryStudyTaskItem>


    /*
内容
进度条  / 抽屉
地址：/api/study/survive-info
方式：POST
参数：
    type
    id
*/
    @POST("api/study/survive-info")
    suspend fun getSurviveInfo(
        @Query("type") type: String,
        @Query("id") id: Int,
    ): SurviveInfoResult<SurviveInfoResult.NoticeInfoResult>


    /*
保持率曲线
地址：/api/node/statistics
方式：POST
*/
    @POST("api/node/statistics")
    suspend fun nodeMonth(
        @Query("user_id") userId: String,
        @Query("type") type: Int,  // 日期类型
        @Query("time") startTime: String,  //起始时间
        @Query("time_end") endTime: String,  // 结束时间
    ): MemoryStudyTaskResult<NodeResult.NodeBean>

    //==============记忆点重复曲线包含的所有曲线相关接口==============
    /*
记忆点重复曲线包含的所有曲线
地址：/api/study/nodes
方式：POST
参数：
    user_id       // 用户id
    date          // 日期
*/
    @POST("api/study/nodes")
    suspend fun studyNodes(
        @Query("user_id") userId: String,
        @Query("date") date: String,  // 日期
    ): MemoryStudyTaskResult<StudyNodeResult.StudyNode>

    /*
1.2、获取记忆曲线列表
地址：/api/curve/list/{user_id}
方式：GET
url参数：用户id
*/
    @GET("api/curve/list/{user_id}")
    suspend fun getCurveList(@Path("user_id") user_id: String):
            MemoryStudyTaskResult<CurveResult.CurveResultItem>

    /*
1.1、新增记忆曲线
地址：/api/curve/create
方式：POST
参数：
    user_id
    name          // 曲线名称
    nodes         // 曲线记忆点
*/
    @POST("api/curve/create")
    suspend fun createCurve(@Query("user_id") user_id: Int, @Query("name") name: String, @Query("nodes") nodes: String):
            MemoryRegisterResult<CurveResult.CurveResultItem>

    /*    // 曲线编辑
        POST：
            user_id
            curve_id
            name          // 曲线名称
            nodes         // 曲线记忆点
    */
    @POST("api/curve/edit")
    suspend fun editCurve(@Query("user_id") user_id: Int, @Query("curve_id") curve_id: Int, @Query("name") name: String, @Query("nodes") nodes: String):
            MemoryRegisterResult<CurveResult.CurveResultItem>

    /*
1.4、删除记录曲线接口
地址：/api/curve/delete
方式：POST
参数：
    user_id
    curve_id
*/
    @POST("api/curve/delete")
    suspend fun deleteCurve(@Query("user_id") user_id: Int, @Query("curve_id") curve_id: String,):
            NothingResult<Any>

    //==============记忆点分类相关==============

    /*
1.5 查看记忆点分类列表
地址：/api/category/list/{user_id}
方式：GET
url:参数是用户ID
*/
    @GET("api/category/list/{user_id}")
    suspend fun getCategoryList(@Path("user_id") user_id: String):
            MemoryStudyTaskResult<CategoryResult.CategoryBean>

    /*
1.5  2 查看记忆点分类列表
地址：/api/category/list2/{user_id}
方式：GET
url:参数是用户ID
*/
    @GET("api/category/list2/{user_id}")
    suspend fun getCategoryList2(@Path("user_id") user_id: String):
            MemoryStudyTaskResult<CategoryResult.CategoryBean>


    /*
1.6 新增记忆点分类
地址：/api/category/create
方式：POST
参数：
    user_id
    style         // 类型
    name          // 分类名称
*/
    @POST("api/category/create")
    suspend fun createCategory(@Query("user_id") user_id: Int, @Query("style") style: Int, @Query("name") name: String):
            MemoryRegisterResult<CategoryResult.CategoryBean>


    /*
1.7 编辑记忆点分类
地址：/api/category/edit
方式：POST
参数：
    user_id
    style         // 类型
    category_id   // 分类id
    name          // 分类名称
*/
    @POST("api/category/edit")
    suspend fun editCategory(
        @Query("user_id") user_id: Int,
        @Query("style") style: Int,
        @Query("category_id") category_id: Int,
        @Query("name") name: String,
    ):
            MemoryRegisterResult<CategoryResult.CategoryBean>

    /*
1.8 分类排序
接口地址：
/api/category/resort
接口方式：POST
参数：
    user_id
    ids           // 排序后的分类id
*/
    @POST("api/category/resort")
    suspend fun resortCategory(
        @Query("user_id") user_id: Int, @Query("ids") ids: String):
            NothingResult<Any>

    /*
1.9 删除记忆点分类
地址：/api/category/deletes
方式：POST
参数：
    user_id
    ids           // 分类id
*/
    @POST("api/category/deletes")
    suspend fun deletesCategory(
        @Query("user_id") user_id: Int,
        @Query("ids") ids: String,          // 分类id
    ):
            NothingResult<Any>
    //==============记忆点分类相关==结束============

    //==============任务相关接口==============

    /*
删除多个任务
地址：/api/task/deletes
方式：POST
参数：
    user_id
    task_ids      // 字符串,任务id列表
*/
    @POST("api/task/deletes")
    suspend fun deletesTask(
        @Query("user_id") user_id: Int,
        @Query("task_ids") task_ids: String,
    ):
            NothingResult<Any>

    /*
查看任务排期
地址：/api/task/schedule
方式：POST
参数：
    user_id
    task_id       // 任务id
*/
    @POST("api/task/schedule")
    suspend fun getTaskSchedule(
        @Query("user_id") user_id: String,
        @Query("task_id") task_id: Int,
    ):
            MemoryStudyTaskResult<ScheduleResult.ScheduleBean>

    /*
获取任务数量
地址：/api/task/number
方式：POST
参数：
    user_id
*/
    @POST("/api/task/number")
    suspend fun getTaskNumber(
        @Query("user_id") user_id: String,
    ):
            TaskNumberResult<TaskNumberResult.TaskNumber>

    //==============支付相关==============
    /*
验证是否支付成功
地址：/api/payment/verify
方式：POST
参数：
    user_id
*/
    @POST("api/payment/verify")
    suspend fun verityPay(
        @Query("user_id") user_id: String,
    ):
            VipVerifyResult<VipVerifyResult.VipResult>


    /*
获取产品接口
地址：/api/payment/products
方式：POST
*/
    @POST("api/payment/products")
    suspend fun getPayProducts(): MemoryStudyTaskResult<PayProductsResult.SubscriptionPlan>

    /*
创建支付意图
地址：/api/payment/create
方式：POST
参数：
    user_id
    pay_type      // 支付方式
    product_id    // 产品id
*/

    @POST("api/payment/create")
    suspend fun createPay(
        @Query("user_id") user_id: String,
        @Query("pay_type") pay_type: Int,  // 支付方式
        @Query("product_id") product_id: Int,  // 产品id
    ):
            PayCreateResult<PayCreateResult.Pay>

    /*
新增账号（邮箱注册相关）
接口地址：/api/user/register
接口方式：POST
接口参数：
    user_email    // 用户邮箱
    user_pwd      // 用户密码
*/
    @FormUrlEncoded
    @POST("api/user/register")
    suspend fun register(
        @Field("user_email") user_email: String,
        @Field("user_pwd") user_pwd: String,
    ):
            MemoryRegisterResult<MemoryRegisterResult.RegisterInfoResult>

    /*
6.6、获取任务列表
地址：/api/all-tasks/list
方式：POST
body：TaskFolderRequest
*/
    @POST("api/all-tasks/list")
    suspend fun fetchTaskFolderRequest(@Body request: TaskFolderRequest): TaskFolderResult<List<TaskFolderResult.CategoryData>>


    /*
6.6.1、获取任务目录列表
地址：/api/all-tasks/list-of-category
方式：POST
body：StatusTaskRequest
*/
    @POST("api/all-tasks/list-of-category")
    suspend fun fetchTaskCategoryRequest(@Body request: StatusTaskRequest): TaskFolderResult<List<TaskCategoryResult.CategoryData>>

    /*
6.6.2、获取任务目录数量
地址：/api/all-tasks/statistics-of-category
方式：POST
body：StatusTaskNumRequest
*/
    @POST("api/all-tasks/statistics-of-category")
    suspend fun fetchTaskStatisticsCategoryRequest(@Body request: StatusTaskNumRequest): TaskFolderResult<TaskStaticCategoryResult.CategoryData>


    /*
6.7、批量重置接口
地址：/api/all-tasks/batch-reset
方式：POST
body：ResetRequest
*/
    @POST("api/all-tasks/batch-reset")
    suspend fun reSetBatchRequest(@Body request: ResetRequest): NothingResult<Any>


    /*
获取回收站列表
地址：/api/recycling/list
方式：POST
body：RecyclingListRequest
*/
    @POST("api/recycling/list")
    suspend fun fetchRecyclingListRequest(
        @Body request: RecyclingListRequest,
    ): TaskHomeResult<List<TaskHomeResult.TaskDateResult>>

    /*
批量恢复回收站任务
地址：/api/recycling/batchRecover
方式：POST
参数：
    user_id
    task_ids      // task_ids参数是 字符串
*/
    @POST("api/recycling/batchRecover")
    suspend fun recoverRecyclingTasksRequest(
        @Query("user_id") user_id: Int,
        @Query("task_ids") task_ids: String,
    ):
            NothingResult<Any>

    /*
批量删除回收站任务
地址：/api/recycling/batchDelete
方式：POST
参数：
    user_id
    task_ids      // task_ids参数是 字符串
*/
    @POST("api/recycling/batchDelete")
    suspend fun deleteRecyclingTasksRequest(
        @Query("user_id") user_id: Int,
        @Query("task_ids") task_ids: String,
    ):
            NothingResult<Any>


    /*
清空回收站
地址：/api/recycling/clear
方式：POST
参数：
    user_id
*/
    @POST("api/recycling/clear")
    suspend fun deleteAllRecyclingTasksRequest(
        @Query("user_id") user_id: Int,
    ):
            NothingResult<Any>

}
