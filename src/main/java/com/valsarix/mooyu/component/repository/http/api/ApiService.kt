/*
 * Declares the Retrofit endpoints that ApiDataSource is built over, resolved against RZ_BASE_URL.
 * Each one is a suspend function, so callers await the parsed body from a coroutine. GET and
 * DELETE calls take a map that Retrofit expands into URL query pairs. POST calls send either a map
 * that Gson serializes to JSON or a RequestBody built by the caller. Most responses are wrapped in
 * RenziHttpWrapBean, while upLoadImage and changeUserIcon use HttpWrapBean instead.
 */
package com.valsarix.mooyu.component.repository.http.api

import com.valsarix.mooyu.component.bean.DictionarySourceBean
import com.valsarix.mooyu.component.repository.bean.FileUploadBean
import com.valsarix.mooyu.component.repository.bean.HttpWrapBean
import com.valsarix.mooyu.component.repository.bean.RenziHttpWrapBean
import com.valsarix.mooyu.component.repository.bean.UpdateInfo
import com.valsarix.mooyu.ui.home.bean.AboutBean
import com.valsarix.mooyu.ui.home.bean.PlateMenuBean
import com.valsarix.mooyu.ui.home.bean.RankingListBean
import com.valsarix.mooyu.ui.login.bean.AppInfoBean
import com.valsarix.mooyu.ui.login.bean.UserInfoBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Without this annotation, Kotlin would compile Map<String, Any> parameters with wildcard types,
 * and Retrofit rejects parameter types that contain wildcards when it builds the service.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * A leading slash makes each path resolve from the host root of the base URL, so any path
     * segment added to RZ_BASE_URL would be dropped. The part carries the file's own name and
     * content type.
     */
    @Multipart
    @POST("/resource/oss/upload")
    suspend fun upLoadImage(
        @Part file: MultipartBody.Part
    ): HttpWrapBean<FileUploadBean>

//  模块配置--------start---------------------------------------------------------------------------
    //  设置用户账号
    @GET("/api/appApi/memberAccountNumberAdd")
    suspend fun memberAccountNumberAdd(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<UserInfoBean>

    //  验证码添加用户
    @GET("/api/appApi/memberCaptchaAdd")
    suspend fun memberCaptchaAdd(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<UserInfoBean>

    //  获取应用信息
    @GET("/api/appApi/allocateAppProgram")
    suspend fun allocateAppProgram(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<AppInfoBean>

    @GET("/api/appApi/getAllocatProtocol")
    suspend fun getAllocatProtocol(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<AboutBean>

    /**
     * Takes no parameters and sends only the request as the interceptors shape it, returning a
     * Boolean payload.
     */
    @GET("/inspection/scheme/execution/app/check/self")
    suspend fun queryPoll(): RenziHttpWrapBean<Boolean>

    //  获取版本更新信息
    @GET("/system/appUpdateRecord/queryByAppType")
    suspend fun getUpdateInfo(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<UpdateInfo>

    /**
     * Items in the returned list are nullable, so callers must handle null entries.
     */
    @GET("/system/dict/data/dictType")
    suspend fun getDictType(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<List<DictionarySourceBean?>>

//  模块配置--------end-----------------------------------------------------------------------------

    //  更换头像
    @POST("/api/User/ModifyUserIcon")
    suspend fun changeUserIcon(@Body body: Map<String, Any?>): HttpWrapBean<String>

    //  获取短信验证码
    @GET("/api/appApi/getSmsCode")
    suspend fun getSmsCode(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<String?>

    /**
     * A RequestBody is sent exactly as given, bypassing the Gson converter, so the caller chooses
     * its content type and encoding.
     */
    @POST("/api/appApi/addFeedback")
    suspend fun addFeedback(@Body body: RequestBody): RenziHttpWrapBean<String>

    @POST("/api/appApi/addMenuSetting")
    suspend fun addMenuSetting(@Body body: RequestBody): RenziHttpWrapBean<String>

    @GET("/api/appApi/menuSettingList")
    suspend fun getMenuSettingList(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<List<PlateMenuBean>>

    /**
     * Although it updates data, this call uses GET, so every map entry ends up in the URL query
     * string.
     */
    @GET("/api/appApi/updateMenuSetting")
    suspend fun updateMenuSetting(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<String>

    /**
     * This DELETE carries its arguments in the query string and sends no body.
     */
    @DELETE("/api/appApi/deleteMenuSetting")
    suspend fun deleteMenuSetting(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<String>

    //  编辑躺平数据
    @POST("/api/appApi/editLyingFlatSetting")
    suspend fun editLyingFlatSetting(@Body body: RequestBody): RenziHttpWrapBean<String?>

    //  获取躺平设置
    @GET("/api/appApi/getLyingFlatSetting")
    suspend fun getLyingFlatSetting(@QueryMap body: Map<String, Any>): RenziHttpWrapBean<String?>

    //  获取排行榜
    @GET("/api/appApi/getRankingList")
    suspend fun getRankingList(): RenziHttpWrapBean<List<RankingListBean>?>
}
