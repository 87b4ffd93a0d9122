/*
 * Exposes each remote endpoint of MomeryApiService as a method that forwards its arguments to the
 * service inside a lambda given to the inherited execute, along with a PanelRequestCallback typed
 * to the expected payload. The class keeps no state of its own: the view, context and service
 * class go to MemoryBaseDataSource, which supplies getService and execute. Every method passes the
 * same three true flags, so the base class handles all requests alike, and results reach callers
 * only through their callbacks. Some methods reshape input first: passwords go through Md5Utils,
 * string user ids are turned into Int with toInt, and some calls wrap their arguments in request
 * objects before calling execute.
 */
package com.melvelor.memoryhelper.net.datasource

import android.content.Context

import com.melvelor.memoryhelper.net.request.CreateStudyBody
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
import com.melvelor.memoryhelper.net.service.MomeryApiService

import mvp.BaseView

import unnamed.TaskCategoryResult
import unnamed.TaskFolderResult
import unnamed.TaskStaticCategoryResult

import app.util.Md5Utils

/**
 * Passing MomeryApiService::class.java to the base constructor is what lets getService() return
 * that interface in every method below; view may be null, and it is handed on unchanged.
 */
class MemoryDataSource(view: BaseView?, context: Context) : MemoryBaseDataSource<MomeryApiService>(view, context, MomeryApiService::class.java) {

    /**
     * Starts a study for the item addressed by the type and id pair. Here type is a String, while
     * editStudy and editImage take it as an Int, so callers must pass the form each method
     * declares.
     */
    fun startStudy(
            type: String,
            id: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<StudyResult.Study>
    ) {
        // The service call sits inside the lambda, so nothing is sent when startStudy is entered.
        // The request is made only when execute runs the block, and the same holds for every
        // method in this class.
        execute(requestQuietCallback, true, true, true) { getService().startStudy(type, id) }
    }

    /**
     * Uses the same type and id addressing as startStudy, startSurvive and getStudyInfo, and
     * delivers the same StudyDetail payload type that getStudyInfo delivers.
     */
    fun resetStudy(
            type: String,
            id: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<StudyDetailResult.StudyDetail>
    ) {
        execute(requestQuietCallback, true, true, true) { getService().resetStudy(type, id) }
    }


    /**
     * Fetches a NoticeInfoResult for a type and id pair that startSurvive also takes; this class
     * does not enforce any order between the two calls.
     */
    fun getSurviveInfo(
            type: String,
            id: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<SurviveInfoResult.NoticeInfoResult>
    ) {
        execute(requestQuietCallback, true, true, true) { getService().getSurviveInfo(type, id) }
    }

    fun startSurvive(
            type: String,
            id: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<StudyResult.Study>
    ) {
        execute(requestQuietCallback, true, true, true) { getService().startSurvive(type, id) }
    }

    fun getStudyInfo(
            type: String,
            id: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<StudyDetailResult.StudyDetail>
    ) {
        execute(requestQuietCallback, true, true, true) { getService().getStudyInfo(type, id) }
    }





    /**
     * userId is forwarded as a String unchanged, unlike the curve, category and recycling calls,
     * which convert it to Int first.
     */
    fun getTaskNumber(
            userId: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<TaskNumberResult.TaskNumber>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getTaskNumber(userId)
        }
    }

    /**
     * date is passed through exactly as the caller formatted it; no parsing or validation happens
     * here.
     */
    fun studyNodes(
            userId: String,
            date: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<StudyNodeResult.StudyNode>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().studyNodes(userId, date)
        }
    }

    /**
     * register and login hash the password the same way, so both send the same form of a given
     * password, while the email is sent unaltered.
     */
    fun register(
            user_email: String,
            user_pwd: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult>
    ) {
        // the password is sent as its MD5 string
        execute(requestQuietCallback, true, true, true) {
            getService().register(user_email, Md5Utils.md5(user_pwd))
        }
    }

    /**
     * categoryId, pageNum and keyWord are nullable and forwarded as they are, so a null filter
     * reaches the service rather than being replaced by a default here.
     */
    fun getStudyTasks(
            userId: String,
            categoryId: Int?,
            pageNum: Int?,
            keyWord: String?,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<MemoryStudyTaskResult.MemoryStudyTaskItem>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getStudyTasks(userId, categoryId, pageNum, keyWord)
        }
    }


    /**
     * time and timeEnd bound the requested range as plain strings, and type is an Int code passed
     * straight through; none of them is checked before the call.
     */
    fun nodeMonth(
            userId: String,
            type: Int,
            time: String,
            timeEnd: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<NodeResult.NodeBean>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().nodeMonth(userId, type, time, timeEnd)
        }
    }

    /**
     * Delivers the same RegisterInfoResult payload as register, so one callback type can serve
     * both flows.
     */
    fun login(
            user_email: String,
            user_pwd: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult>
    ) {
        // the password is sent as its MD5 string
        execute(requestQuietCallback, true, true, true) {
            getService().login(user_email, Md5Utils.md5(user_pwd))
        }
    }

    /**
     * payType and productId are forwarded as given; getPayProducts delivers a list of
     * SubscriptionPlan, and verityPay delivers a VipResult.
     */
    fun createPay(
            userId: String,
            payType: Int,
            productId: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<PayCreateResult.Pay>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().createPay(userId, payType, productId)
        }
    }

    fun getCategoryList(
            userId: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<CategoryResult.CategoryBean>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getCategoryList(userId)
        }
    }


    /**
     * Same signature and payload type as getCategoryList, but it calls the separate
     * getCategoryList2 endpoint.
     */
    fun getCategoryList2(
            userId: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<CategoryResult.CategoryBean>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getCategoryList2(userId)
        }
    }




    fun getCurveList(
            userId: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<CurveResult.CurveResultItem>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getCurveList(userId)
        }
    }




    /**
     * Both ids are sent as strings in from, to order; swapping them would reverse the transfer
     * direction with no compile-time error.
     */
    fun transferUser(
            from: String,
            to: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<Any>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().transferUser(from, to)
        }
    }

    /**
     * userId.toInt() runs inside the lambda, so a non-numeric id such as "abc" throws
     * NumberFormatException at the point where execute invokes the block; the nodes are sent as
     * one string.
     */
    fun createCurve(
            userId: String,
            name: String,
            nodes: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().createCurve(userId.toInt(), name, nodes)
        }
    }

    /**
     * curveId picks the curve to change; name and nodes are sent in full, in the same form that
     * createCurve uses.
     */
    fun editCurve(
            userId: String,
            curveId: Int,
            name: String,
            nodes: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().editCurve(userId.toInt(), curveId, name, nodes)
        }
    }

    /**
     * The callback is nullable here, as in the other delete, resort and recycling calls, and
     * execute receives it unchanged. The curve id stays a String while userId is converted.
     */
    fun deleteCurve(
            userId: String,
            id: String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {
        execute(callback, true, true, true) {
            getService().deleteCurve(userId.toInt(), id)
        }
    }

    /**
     * style is an Int code forwarded as is, and editCategory sends the same style and name plus a
     * categoryId.
     */
    fun createCategory(
            userId: String,
            style: Int,
            name: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<CategoryResult.CategoryBean>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().createCategory(userId.toInt(), style, name)
        }
    }

    /**
     * Unpacks CreateStudyBody into positional service arguments in this exact order. If two fields
     * share a type, swapping them here would compile and send wrong data.
     */
    fun createStudy(
            body: CreateStudyBody,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().createStudy(
                    body.user_id,
                    body.title,
                    body.priority,
                    body.category_id,
                    body.curve_id,
                    body.first_time,
                    body.remarks,
                    body.answer,
                    body.images
            )
        }
    }

    fun editCategory(
            userId: String,
            style: Int,
            categoryId: Int,
            name: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<CategoryResult.CategoryBean>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().editCategory(userId.toInt(), style, categoryId, name)
        }
    }

    /**
     * Reuses CreateStudyBody but sends neither first_time nor images, so those are unchanged by
     * this call. Images go through editImage instead, and type and id are placed right after
     * user_id.
     */
    fun editStudy(
            id: Int,
            type: Int,
            body: CreateStudyBody,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().editStudy(
                    body.user_id,
                    type,
                    id,
                    body.title,
                    body.priority,
                    body.category_id,
                    body.curve_id,
                    body.remarks,
                    body.answer
            )
        }
    }

    /**
     * The parameters arrive as id, type, userId but are passed to the service as userId, type, id.
     * userId is already an Int here, so no conversion happens.
     */
    fun editImage(
            id: Int,
            type: Int,
            userId: Int,
            images: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().editImage(
                    userId,
                    type,
                    id,
                    images
            )
        }
    }

    /**
     * ids is one String holding every category to delete, so the caller builds its format; userId
     * is converted to Int.
     */
    fun deletesCategory(
            userId: String,
            ids: String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {
        execute(callback, true, true, true) {
            getService().deletesCategory(userId.toInt(), ids)
        }
    }

    /**
     * Unlike the other delete methods, this one requires a non-null callback and addresses the
     * item by its String type and Int id rather than by user.
     */
    fun deleteStudy(
            type: String,
            id: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<Any>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().deleteStudy(type, id)
        }
    }

    /**
     * Same shape as deletesCategory: several task ids travel in a single string beside the numeric
     * userId.
     */
    fun deletesTask(
            userId: String,
            ids: String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {
        execute(callback, true, true, true) {
            getService().deletesTask(userId.toInt(), ids)
        }
    }

    /**
     * ids is forwarded as one String, and any order it encodes reaches the service untouched.
     */
    fun resortCategory(
            userId: String,
            ids: String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {
        execute(callback, true, true, true) {
            getService().resortCategory(userId.toInt(), ids)
        }
    }

    /**
     * Takes no arguments; the payload is a single QQContent.
     */
    fun getQQGroup(
            requestQuietCallback: BaseDataSource.PanelRequestCallback<QQGroupResult.QQContent>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getQQGroup()
        }
    }

    /**
     * userId stays a String here while taskId is an Int; the result is a list of ScheduleBean for
     * that one task.
     */
    fun getTaskSchedule(
            userId: String,
            taskId: Int,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<List<ScheduleResult.ScheduleBean>>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getTaskSchedule(userId, taskId)
        }
    }

    fun getPayProducts(requestQuietCallback: BaseDataSource.PanelRequestCallback<List<PayProductsResult.SubscriptionPlan>>) {
        execute(requestQuietCallback, true, true, true) {
            getService().getPayProducts()
        }
    }

    /**
     * Takes no arguments; the result arrives as one VersionContent.
     */
    fun getSettingVersion(requestQuietCallback: BaseDataSource.PanelRequestCallback<VersionSettingResult.VersionContent>) {
        execute(requestQuietCallback, true, true, true) {
            getService().getSettingVersion()
        }
    }

    /**
     * Only the String userId is sent; the VipResult payload comes back through the callback.
     */
    fun verityPay(
            userId: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<VipVerifyResult.VipResult>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().verityPay(userId)
        }
    }

    /**
     * Sends no arguments, yet delivers the same RegisterInfoResult type as register and login.
     */
    fun deviceRegister(requestQuietCallback: BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult>) {
        execute(requestQuietCallback, true, true, true) {
            getService().deviceRegister()
        }
    }

    /**
     * Takes the email and user id as strings, in that order, and sends both.
     */
    fun logout(
            user_email: String,
            user_id: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<Any>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().logout(user_email, user_id)
        }
    }

    fun getHomeDatas(
            userId: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<HomeResult.HomeTaskResult>
    ) {
        execute(requestQuietCallback, true, true, true) {
            getService().getHomeDatas(userId)
        }
    }

    /**
     * Has the same parameters and payload type as logout, but calls the separate zhuxiao endpoint.
     */
    fun zhuxiao(
            user_email: String,
            user_id: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<Any>
    ) {
        execute(requestQuietCallback, true, true, true) { getService().zhuxiao(user_email, user_id) }
    }

    /**
     * Only the email is sent; the Any payload means the caller gets no typed data back.
     */
    fun forgetPWD(
            email: String,
            requestQuietCallback: BaseDataSource.PanelRequestCallback<Any>
    ) {
        execute(requestQuietCallback, true, true, true) { getService().forgetPWD(email) }
    }


    /**
     * The request object is built before execute. A non-numeric userId therefore throws
     * NumberFormatException to the caller directly, before the callback is involved. For example,
     * userId "42" and page 1 build RecyclingListRequest(42, 1).
     */
    fun fetchRecyclingListRequest(
            userId: String,
            page: Int,
            callback: BaseDataSource.PanelRequestCallback<List<TaskHomeResult.TaskDateResult>>?
    ) {
        val request = RecyclingListRequest(
                userId.toInt(),
                page
        )
        execute(callback, true, true, true) {
            getService().fetchRecyclingListRequest(request)
        }
    }

    /**
     * Sends only the converted userId, with no task ids, so the request covers every recycled task
     * for that user.
     */
    fun deleteAllRecyclingTasksRequest(
            userId: String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {

        execute(callback, true, true, true) {
            getService().deleteAllRecyclingTasksRequest(userId.toInt())
        }
    }

    /**
     * task_ids is one String that goes out with the numeric userId; recoverRecyclingTasksRequest
     * takes exactly the same arguments.
     */
    fun deleteRecyclingTasksRequest(
            userId: String,
            task_ids:String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {

        execute(callback, true, true, true) {
            getService().deleteRecyclingTasksRequest(userId.toInt(),task_ids)
        }
    }

    fun recoverRecyclingTasksRequest(
            userId: String,
            task_ids:String,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {

        execute(callback, true, true, true) {
            getService().recoverRecyclingTasksRequest(userId.toInt(),task_ids)
        }
    }


    /**
     * StatusTaskRequest takes its values by position, in the order userId, status, categoryId,
     * pageNum. The conversion to Int happens here, outside execute, as in the other request-object
     * builders.
     */
    fun fetchTaskCategoryRequest(
            userId: String,
            status: Int,
            categoryId: Int,
            pageNum: Int,
            callback: BaseDataSource.PanelRequestCallback<List<TaskCategoryResult.CategoryData>>?
    ) {
        val request = StatusTaskRequest(
                userId.toInt(),
                status,
                categoryId,
                pageNum
        )
        execute(callback, true, true, true) {
            getService().fetchTaskCategoryRequest(request)
        }
    }

    /**
     * The folder request carries nothing but the converted userId.
     */
    fun fetchTaskFolderRequest(
            userId: String,

            callback: BaseDataSource.PanelRequestCallback<List<TaskFolderResult.CategoryData>>?
    ) {
        val request = TaskFolderRequest(
                userId.toInt(),

        )
        execute(callback, true, true, true) {
            getService().fetchTaskFolderRequest(request)
        }
    }


    /**
     * Calls the service method fetchTaskStatisticsCategoryRequest, and the callback receives one
     * CategoryData object, not a list.
     */
    fun fetchTaskStaticCategoryRequest(
            userId: String,
            categoryId: Int,
            callback: BaseDataSource.PanelRequestCallback<TaskStaticCategoryResult.CategoryData>?
    ) {
        val request = StatusTaskNumRequest(
                userId.toInt(),
                categoryId
        )
        execute(callback, true, true, true) {
            getService().fetchTaskStatisticsCategoryRequest(request)
        }
    }

    /**
     * The taskIds array is placed in ResetRequest beside the converted userId. An empty array is
     * sent as it is, with no check here.
     */
    fun reSetBatchRequest(
            userId: String,
            taskIds:IntArray,
            callback: BaseDataSource.PanelRequestCallback<Any>?
    ) {
        val request = ResetRequest(
                userId.toInt(),taskIds
        )
        execute(callback, true, true, true) {
            getService().reSetBatchRequest(request)
        }
    }


}
