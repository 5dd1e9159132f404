/*
 * Declares the app's backend HTTP calls as a Retrofit interface: each suspend method pairs a verb
 * and path with @Query parameters or a single @Body and names the payload type that comes back
 * wrapped in ApiResponse. Retrofit generates the implementation, which MooyuApiServicesProvider
 * fetches through MooyuNetworkApi, so callers invoke methods from a coroutine and await the
 * decoded result. The interface holds no state and imposes no call order of its own; sysOrgCode
 * and memberId are passed explicitly wherever needed. Endpoints cover ad and function
 * configuration, sign-in and coin rewards, withdrawal accounts and cash-out, team data, drama
 * listings, history, favourites and VIP purchase.
 */
package com.valsarix.mooyu.http.datasource.service

import com.valsarix.mooyu.entity.AdConfigInfo
import com.valsarix.mooyu.entity.AppBean
import com.valsarix.mooyu.entity.SignList
import com.valsarix.mooyu.http.data.ApiResponse
import com.valsarix.mooyu.http.data.entity.AboutUsEntity
import com.valsarix.mooyu.http.data.entity.ActivityTaskEntity
import com.valsarix.mooyu.http.data.entity.BenefitEntity
import com.valsarix.mooyu.http.data.entity.ClassifyEntity
import com.valsarix.mooyu.http.data.entity.CoinDetailInfo
import com.valsarix.mooyu.http.data.entity.DailyTaskEntity
import com.valsarix.mooyu.http.data.entity.DekEntity
import com.valsarix.mooyu.http.data.entity.DivideAllocationEntity
import com.valsarix.mooyu.http.data.entity.DramaItemEntity
import com.valsarix.mooyu.http.data.entity.DramaListEntity
import com.valsarix.mooyu.http.data.entity.DramaMemberEntity
import com.valsarix.mooyu.http.data.entity.DramaVipEntity
import com.valsarix.mooyu.http.data.entity.ExchangeRecordEntity
import com.valsarix.mooyu.http.data.entity.FenYongDataEntity
import com.valsarix.mooyu.http.data.entity.FunctionEntity
import com.valsarix.mooyu.http.data.entity.HelpRecord
import com.valsarix.mooyu.http.data.entity.HomeRecommendTwoEntity
import com.valsarix.mooyu.http.data.entity.MemberCoinInfo
import com.valsarix.mooyu.http.data.entity.MoneyMakingEntity
import com.valsarix.mooyu.http.data.entity.OperateEntity
import com.valsarix.mooyu.http.data.entity.PayRecommonEntity
import com.valsarix.mooyu.http.data.entity.RecommendVideoEntity
import com.valsarix.mooyu.http.data.entity.SearchRecommonEntity
import com.valsarix.mooyu.http.data.entity.TeamDataEntity
import com.valsarix.mooyu.http.data.entity.TeamDetailEntity
import com.valsarix.mooyu.http.data.entity.TeamInfoEntity
import com.valsarix.mooyu.http.data.entity.VideoTaskEntity
import com.valsarix.mooyu.http.data.entity.VipEntity
import com.valsarix.mooyu.http.data.entity.VlimHorListEntity
import com.valsarix.mooyu.http.data.entity.VlimListEntity
import com.valsarix.mooyu.http.data.entity.WithdrawBindAccountInfo
import com.valsarix.mooyu.http.data.entity.WithdrawConfigInfo
import com.valsarix.mooyu.http.data.entity.WithdrawRecordEntity
import com.valsarix.mooyu.http.data.entity.withdrawRes
import com.valsarix.mooyu.http.data.request.AliPayAccountBindBody
import com.valsarix.mooyu.http.data.request.CashWithdrawBody
import com.valsarix.mooyu.http.data.request.CoinToCashBody
import com.valsarix.mooyu.http.data.request.EditMemberBody
import com.valsarix.mooyu.http.data.request.VideoDurationReportBody
import com.valsarix.mooyu.http.data.request.WxPayAccountBindBody

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path starts with a slash, which Retrofit treats as absolute: only the scheme and host of
 * the base URL are kept, and any path segment in the base URL is dropped. With Retrofit's default
 * handling of suspend methods that return a plain type instead of Response, a non-2xx status is
 * thrown as HttpException and a network failure as IOException at the call site. Callers therefore
 * need try/catch around these calls rather than checking a status flag first.
 */
interface MooyuApiServices {

    /**
     * @description 信息流广告配置
     * @return 配置结果
     */
    @GET("/api/appSignInApi/getAppAdvertisement")
    suspend fun getAdConfigInfo(
        @Query("sysOrgCode") sysOrgCode: String
    ): ApiResponse<List<AdConfigInfo>>

    /**
     * A single sysOrgCode query, URL-encoded and appended by Retrofit; for example, sysOrgCode
     * "A1" produces GET /api/appApi/allocateFunctionList?sysOrgCode=A1. The payload is declared as
     * MutableList<FunctionEntity>, so callers may sort or filter the returned list in place
     * without copying it first.
     */
    @GET("/api/appApi/allocateFunctionList")
    suspend fun allocateFunctionList (
            @Query("sysOrgCode") sysOrgCode:String
    ): ApiResponse<MutableList<FunctionEntity>>

    /**
     * Same sysOrgCode-only shape as allocateFunctionList but under the /api/wxApi prefix. Because
     * both paths are absolute, they reach the same host whatever prefix they use, and the payload
     * decodes into MutableList<AboutUsEntity>.
     */
    @GET("/api/wxApi/allocatProtocolList")
    suspend fun allocatProtocolList (
            @Query("sysOrgCode") sysOrgCode:String
    ): ApiResponse<MutableList<AboutUsEntity>>

    /**
     * Takes two member ids and no sysOrgCode. Both are plain Strings, so swapping them at a call
     * site still compiles but sends each value under the other name. Retrofit emits the queries in
     * parameter order: addHelpRecord("7", "9") requests
     * ...addAppSignInHelpRecord?helpMemberId=7&memberId=9.
     */
    @GET("/api/appSignInApi/addAppSignInHelpRecord")
    suspend fun addHelpRecord (
            @Query("helpMemberId") helpMemberId:String,
            @Query("memberId") memberId:String
    ): ApiResponse<String>

    /**
     * Sends sysOrgCode, signInId and memberId, in that order, and expects an Int payload.
     * videoTaskRewardObtain has an identical parameter list and return type and differs only in
     * its path. The compiler cannot catch a call made to the wrong one of the two, so the method
     * name is the only safeguard.
     */
    @GET("/api/appSignInApi/getActivityReward")
    suspend fun activityTaskRewardObtain (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("signInId") signInId:String,
            @Query("memberId") memberId:String,
    ): ApiResponse<Int>

    /**
     * Unlike the neighbouring list calls, this one decodes a single ActivityTaskEntity object, not
     * a list. If the server sends a different shape, the converter fails while decoding and the
     * exception propagates out of the suspend call.
     */
    @GET("/api/appSignInApi/activityRewardList")
    suspend fun getActivityTaskList (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("memberId") memberId:String
    ): ApiResponse<ActivityTaskEntity>

    /**
     * The first of several calls with the sysOrgCode-then-memberId pair. No page number or page
     * size is sent, so the whole exchange history arrives in one response, and its length is
     * limited only by what the server returns.
     */
    @GET("/api/appSignInApi/signInExchangeList")
    suspend fun getExchangeRecordList (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("memberId") memberId:String
    ): ApiResponse<MutableList<ExchangeRecordEntity>>

    /**
     * Both parameters are non-null Strings, so Kotlin rejects a null id at the call site before
     * Retrofit builds any request. Otherwise this matches getExchangeRecordList and decodes into
     * MutableList<CoinDetailInfo>.
     */
    @GET("/api/appSignInApi/goldDetailList")
    suspend fun getCoinRecordList (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("memberId") memberId:String
    ): ApiResponse<MutableList<CoinDetailInfo>>

    /**
     * Returns one MemberCoinInfo object rather than a list. This interface keeps no cached copy,
     * so every call issues a new request, and screens that need a current balance simply call it
     * again.
     */
    @GET("/api/appSignInApi/memberGoldCoin")
    suspend fun getMemberCoinInfo(
        @Query("sysOrgCode") sysOrgCode:String,
        @Query("memberId") memberId:String
    ): ApiResponse<MemberCoinInfo>

    /**
     * While the request is in flight, the caller's coroutine is suspended rather than its thread
     * blocked. This makes calling it from the main dispatcher acceptable, and the result decodes
     * into MutableList<HelpRecord>.
     */
    @GET("/api/appSignInApi/helpRecordList")
    suspend fun getHelpRecordList(
        @Query("sysOrgCode") sysOrgCode:String,
        @Query("memberId") memberId:String
    ): ApiResponse<MutableList<HelpRecord>>

    /**
     * Withdrawal history rows decode into WithdrawRecordEntity, while the immediate result of
     * withdrawCash uses withdrawRes, so the two payloads are modelled by separate types.
     * Cancelling the calling coroutine also cancels the underlying HTTP call.
     */
    @GET("/api/appSignInApi/withdrawRecordList")
    suspend fun getWithdrawRecordList(
        @Query("sysOrgCode") sysOrgCode:String,
        @Query("memberId") memberId:String
    ): ApiResponse<MutableList<WithdrawRecordEntity>>


    /**
     * 获取用户绑定的提现账号信息
     *
     * @param memberId
     */
    @GET("/api/appSignInApi/memberInfo")
    suspend fun getMemberBindAccountInfo(
        @Query("memberId") memberId:String
    ): ApiResponse<WithdrawBindAccountInfo>

    /**
     * @description 绑定支付宝账号
     */
    @POST("/api/appSignInApi/editMemberBindAlipay")
    suspend fun bindAliPayAccount(
        @Body body: AliPayAccountBindBody
    ): ApiResponse<String>

    /**
     * @description 绑定微信账号
     */
    @POST("/api/appSignInApi/editMemberBindWx")
    suspend fun bindWxPayAccount(
        @Body body: WxPayAccountBindBody
    ): ApiResponse<String>

    /**
     * @description 签到信息获取
     */
    @GET("/api/appSignInApi/signinManageList")
    suspend fun getSignInInfo(
        @Query("sysOrgCode") sysOrgCode:String,
        @Query("memberId") memberId:String
    ): ApiResponse<SignList>

    /**
     * @description 签到任务获取
     */
    @GET("/api/appSignInApi/signInTaskList")
    suspend fun getDailyTaskList(
        @Query("sysOrgCode") sysOrgCode:String,
        @Query("memberId") memberId:String
    ): ApiResponse<MutableList<DailyTaskEntity>>

    /**
     * @description 福利信息获取
     */
    @GET("/api/appSignInApi/getAppSigninWelfare")
    suspend fun getWelfareInfo(
        @Query("sysOrgCode") sysOrgCode: String,
        @Query("memberId") memberId: String
    ): ApiResponse<BenefitEntity>

    /**
     * @description 上报用户观看视频时长
     */
    @POST("/api/appSignInApi/editMemberDuration")
    suspend fun reportMemberVideoDuration(
        @Body body: VideoDurationReportBody
    ): ApiResponse<String>

    /**
     * @description 视频任务列表
     */
    @GET("/api/appSignInApi/videoBenefitList")
    suspend fun getVideoTaskList(
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("memberId") memberId:String
    ): ApiResponse<VideoTaskEntity>

    /**
     * @description 视频任务奖励获取
     */
    @GET("/api/appSignInApi/getVideoBenefit")
    suspend fun videoTaskRewardObtain (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("signInId") signInId:String,
            @Query("memberId") memberId:String
    ): ApiResponse<Int>

    /**
     * @description 每日任务奖励获取
     */
    @GET("/api/appSignInApi/newSignInWelfare")
    suspend fun dailyTaskRewardObtain (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("signInId") signInId:String,
            @Query("memberId") memberId:String,
            @Query("taskKey") taskKey:String,
    ): ApiResponse<Int>

    /**
     *  我的推广获取
     * @param memberId
     */
    @GET("/api/appDivideApi/getGiveaway")
    suspend fun fenYongObtain(
            @Query("memberId") memberId:String,
    ): ApiResponse<FenYongDataEntity>

    /**
     *  足金推广获取
     *
     * @param memberId
     */
    @GET("/api/appDivideApi/getGoldData")
    suspend fun goldObtain(
            @Query("memberId") memberId:String,
    ): ApiResponse<FenYongDataEntity>

    /**
     *  团队数据
     *
     * @param memberId
     */
    @GET("/api/appDivideApi/getTeamData")
    suspend fun getMyTeamData(
            @Query("memberId") memberId:String,
    ): ApiResponse<TeamDataEntity>

    /**
     *  团队信息
     *
     * @param sysOrgCode
     * @param memberId
     * @param divideType
     */
    @GET("/api/appDivideApi/getTeamDataList")
    suspend fun getMyTeamList(
        @Query("sysOrgCode") sysOrgCode: String,
        @Query("memberId") memberId: String,
        @Query("divideType") divideType: String
    ): ApiResponse<MutableList<TeamInfoEntity>>

    /**
     *  我的团队--最近七天--贡献详情
     *
     * @param bindMemberId
     * @param memberId
     * @param divideModel
     */
    @GET("/api/appDivideApi/getPersonageList")
    suspend fun getMyTeamDetail(
        @Query("bindMemberId") bindMemberId:String,
        @Query("memberId") memberId:String,
        @Query("divideModel") divideModel:String,
    ): ApiResponse<MutableList<TeamDetailEntity>>

    /**
     *  赚钱任务列表
     *
     * @param sysOrgCode
     */
    @GET("/api/moneyMakingTaskApi/getMoneyMakingTaskList")
    suspend fun getMoneyMakingTaskList(
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<MutableList<MoneyMakingEntity>>

    /**
     *  获取提现配置
     *
     * @param sysOrgCode
     * @param memberId
     */
    @GET("/api/appSignInApi/getSignInWithdraw")
    suspend fun getWithdrawConfigInfo(
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("memberId") memberId:String,
    ): ApiResponse<WithdrawConfigInfo>

    /**
     * 领取邀请有礼
     *
     * @param bindMemberId
     * @param memberId
     */
    @GET("/api/appDivideApi/addAppExtendRecord")
    suspend fun appExtendRecord(
            @Query("bindMemberId") bindMemberId:String,
            @Query("memberId") memberId:String,
    ): ApiResponse<String>

    /**
     * 获取首页推荐短剧
     *
     * @param memberID
     * @param pageNo
     * @param pageSize
     * @param sysOrgCode
     */
    @GET("/api/appApi/handpickList")
    suspend fun handpickList(
            @Query("memberId") memberID:String,
            @Query("pageNo") pageNo:Int,
            @Query("pageSize") pageSize:Int,
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<RecommendVideoEntity>

    /**
     * 获取搜索推荐项
     *
     * @param sysOrgCode
     */
    @GET("/api/appApi/searchRecommendedList")
    suspend fun searchRecommendedList(
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<MutableList<SearchRecommonEntity>>

    /**
     * 获取分类
     *
     * @param sysOrgCode
     */
    @GET("/api/wxApi/filmDlassifyList")
    suspend fun filmDlassifyList(
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<MutableList<ClassifyEntity>>

    /**
     * 获取短剧列表
     *
     * @param classifyName
     * @param dramaName
     * @param sysOrgCode
     * @param pageNo
     * @param pageSize
     */
    @GET("/api/appApi/filmDramaList")
    suspend fun filmDramaList(
            @Query("dramaClassify") classifyName:String,
            @Query("dramaName") dramaName:String,
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("pageNo") pageNo:Int,
            @Query("pageSize") pageSize:Int,
    ): ApiResponse<VlimListEntity>

    /**
     * 获取观看历史列表
     *
     * @param memberID
     * @param pageNo
     * @param pageSize
     */
    @GET("/api/appApi/filmViewHistoryList")
    suspend fun filmViewHistoryList(
            @Query("memberId") memberID:String,
            @Query("pageNo") pageNo:Int,
            @Query("pageSize") pageSize:Int,
    ): ApiResponse<VlimHorListEntity>

    /**
     * 删除历史记录
     *
     * @param memberID
     */
    @DELETE("/api/appApi/deleteViewHistory")
    suspend fun deleteViewHistory(
            @Query("memberId") memberID:String,
    ): ApiResponse<DekEntity>

    /**
     * 删除收藏记录
     *
     * @param ids
     */
    @DELETE("/api/appApi/deleteLikeCollect")
    suspend fun deleteLikeCollect(
            @Query("ids") ids:String,
    ): ApiResponse<DekEntity>

    /**
     * 获取收藏列表
     *
     * @param memberID
     * @param pageNo
     * @param pageSize
     */
    @GET("/api/appApi/filmLikeCollectList")
    suspend fun filmLikeCollectList(
            @Query("memberId") memberID:String,
            @Query("pageNo") pageNo:Int,
            @Query("pageSize") pageSize:Int,
    ): ApiResponse<VlimHorListEntity>

    /**
     * 获取热门推荐短剧
     *
     * @param classifyName
     * @param sysOrgCode
     */
    @GET("/api/appApi/hotDramaList")
    suspend fun hotDramaList(
            @Query("classifyName") classifyName:String,
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<MutableList<HomeRecommendTwoEntity>>

    /**
     * 精选短剧推荐
     *
     * @param classifyName
     * @param sysOrgCode
     */
    @GET("/api/appApi/winnowList")
    suspend fun winnowList(
            @Query("classifyName") classifyName:String,
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<MutableList<HomeRecommendTwoEntity>>

    /**
     * 短剧详情获取
     *
     * @param id
     */
    @GET("/api/appApi/filmDramaById")
    suspend fun filmDramaById(
            @Query("id") id:String,
    ): ApiResponse<DramaItemEntity>

    /**
     * 会员权益获取
     *
     * @param sysOrgCode
     */
    @GET("/api/wxApi/vipEequityList")
    suspend fun vipEequityList(
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<MutableList<VipEntity>>

    /**
     * 小程序配置信息获取
     *
     * @param sysOrgCode
     */
    @GET("/api/appApi/allocateAppProgram")
    suspend fun allocateAppProgram(
            @Query("sysOrgCode") sysOrgCode:String,
    ): ApiResponse<AppBean>

    /**
     * app是否过期校验
     *
     * @param memberID
     */
    @GET("/api/wxApi/memberOverdueState")
    suspend fun memberOverdueState(
            @Query("memberId") memberID:String,
    ): ApiResponse<Boolean>

    /**
     * 微信购买短剧通知回调
     *
     * @param orderSn
     */
    @POST("/api/appApi/notifyUrl")
    suspend fun notifyUrl(
            @Query("orderSn") orderSn:String,
    ): ApiResponse<String>

    /**
     * 微信购买短剧
     *
     * @param body
     */
    @POST("/api/appApi/buyDramaSeries")
    suspend fun buyDramaSeries(
            @Body body: RequestBody
    ): ApiResponse<Any>

    /**
     * 微信续费vip
     *
     * @param body
     */
    @POST("/api/appApi/rechargeVip")
    suspend fun rechargeVip(
            @Body body: RequestBody
    ): ApiResponse<String>

    /**
     * 获取vip套餐
     *
     * @param sysOrgCode
     */
    @GET("/api/appApi/vipPackageList")
    suspend fun vipPackageList(
            @Query("sysOrgCode") sysOrgCode: String
    ): ApiResponse<MutableList<PayRecommonEntity>>

    /**
     * 获取小游戏链接
     *
     * @param sysOrgCode
     * @param memberId
     */
    @GET("/api/flashBoxApi/getHomePageExample")
    suspend fun flashGameLinkObtain(
            @Query("sysOrgCode") sysOrgCode: String,
            @Query("memberId") memberId: String
    ): ApiResponse<String>

    /**
     * 获取手机短剧详情
     *
     * @param id
     */
    @GET("/api/appApi/filmDramaMember")
    suspend fun filmDramaMember(
            @Query("id") id: String
    ): ApiResponse<DramaMemberEntity>

    /**
     *  兑换金币
     * @param body
     */
    @POST("/api/appSignInApi/exchangeCash")
    suspend fun exchangeCash (
        @Body body: CoinToCashBody
    ): ApiResponse<String>

    /**
     *  用户信息编辑
     * @param body
     */
    @POST("/api/appSignInApi/editMember")
    suspend fun editMember (
        @Body body: EditMemberBody
    ): ApiResponse<String>

    /**
     *  获取价格分配
     * @param sysOrgCode
     * @param memberId
     */
    @GET("/api/appDivideApi/getAppDivideAllocation")
    suspend fun divideAllocationObtain (
            @Query("sysOrgCode") sysOrgCode:String,
            @Query("memberId") memberId:String,
    ): ApiResponse<DivideAllocationEntity>

    /**
     * 获取短剧影视
     *
     * @param dramaId
     * @param memberId
     * @param sysOrgCode
     * @param pageNo
     * @param pageSize
     */
    @GET("/api/appApi/filmDramaSeriesList")
    suspend fun filmDramaSeriesList(
        @Query("dramaId") dramaId: String,
        @Query("memberId") memberId: String,
        @Query("sysOrgCode") sysOrgCode: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<DramaListEntity>

    /**
     * 预加载短剧剧集
     *
     * @param dramaId
     * @param memberId
     * @param seriesSeries
     */
    @GET("/api/appApi/preloadDramaSeriesList")
    suspend fun preloadDramaSeriesList(
        @Query("dramaId") dramaId: String,
        @Query("memberId") memberId: String,
        @Query("seriesSeries") seriesSeries: Int
    ): ApiResponse<MutableList<DramaVipEntity>>

    /**
     * 获取短剧影视
     *
     * @param body
     */
    @POST("/api/appApi/filmDramaSeriesSecond")
    suspend fun filmDramaSeriesSecond(
        @Body body: RequestBody
    ): ApiResponse<OperateEntity>

    /**
     *  提现
     * @param body
     */
    @POST("/api/appSignInApi/collectCash")
    suspend fun withdrawCash(
        @Body body: CashWithdrawBody
    ): ApiResponse<withdrawRes>

    /**
     * Companion members are reachable as MooyuApiServices.BASE_APP_SERVER_URL without any service
     * instance, so they can be read before a Retrofit proxy has been created.
     */
    companion object {
        // As a const val, this string is inlined into every referencing class at compile time, so
        // changing it only takes effect after all users are recompiled.
        const val BASE_APP_SERVER_URL = ""
    }
}
