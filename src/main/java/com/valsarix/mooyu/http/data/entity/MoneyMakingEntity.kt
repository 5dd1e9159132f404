/*
 * Provider configuration for one earning channel; AdSdkHelper reads only appId and appSecret, and
 * passes a null appSecret on unchanged.
 */
package com.valsarix.mooyu.http.data.entity

data class MoneyMakingEntity(
    val id:String,
    val createTime:String,
    val channelIdentification:String,
    val appId:String,
    val appSecret:String? = null,
    val gainName:String,
    val gainDescribe:String,
    val gainTag:String,
    val gainKey:String,
    val gainIcon:String,
    val gainSort:Int,
    val gainStatus:Int,
    val delFlag:Int,
    val tenantId:Int,
    val notifyUrl:String,
    val channelName:String,
)
