/*
 * Keeps string data as files under the app cache directory, in six folders per logged-in user,
 * with one file per key. Each folder path is rebuilt from the stored user info on every access, so
 * the files used follow whoever is logged in at the time, and the path is empty when nobody is.
 * Save, read and delete calls write, read or remove the file for a single key. cleanTimeOutCache
 * removes files over a day old at most once every two hours, while the clean methods empty a whole
 * folder. Failures are logged or printed, not thrown.
 */
package com.valsarix.mooyu.utils

import com.orhanobut.logger.Logger
import com.valsarix.mooyu.App
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object DataCacheManager {

    /**
     * Resolves to cacheDir/userId/DataCache/ for the current user, or to an empty string when no
     * user info is stored. The five paths below follow the same pattern with other folder names.
     */
    private val cachePath: String
        //缓存数据
        get() {
            val user = UserUtils.readAuthorUserInfo()
            return if (user != null) {
                App.instance.cacheDir
                    .toString() + File.separator + user.userId + File.separator + "DataCache" + File.separator
            } else {
                ""
            }
        }

    //送检数据
    private val inspectCachePath: String
        get() {
            val user = UserUtils.readAuthorUserInfo()
            return if (user != null) {
                App.instance.cacheDir
                    .toString() + File.separator + user.userId + File.separator + "InspectCache" + File.separator
            } else {
                ""
            }
        }

    //复检数据
    private val reinspectCachePath: String
        get() {
            val user = UserUtils.readAuthorUserInfo()
            return if (user != null) {
                App.instance.cacheDir
                    .toString() + File.separator + user.userId + File.separator + "ReinspectCache" + File.separator
            } else {
                ""
            }
        }

    //复检申请数据
    private val selectiveCachePath: String
        get() {
            val user = UserUtils.readAuthorUserInfo()
            return if (user != null) {
                App.instance.cacheDir
                    .toString() + File.separator + user.userId + File.separator + "SelectiveCache" + File.separator
            } else {
                ""
            }
        }

    private val handoverCachePath: String
        get() {
            val user = UserUtils.readAuthorUserInfo()
            return if (user != null) {
                App.instance.cacheDir
                    .toString() + File.separator + user.userId + File.separator + "HandoverCache" + File.separator
            } else {
                ""
            }
        }

    private val assignCachePath: String
        get() {
            val user = UserUtils.readAuthorUserInfo()
            return if (user != null) {
                App.instance.cacheDir
                    .toString() + File.separator + user.userId + File.separator + "Assign" + File.separator
            } else {
                ""
            }
        }

    /**
     * Call this after a user is stored; with no user every path is empty and each folder only logs
     * an error.
     */
    fun init(){
        //初始化缓存数据
        initFolder(cachePath)
        initFolder(inspectCachePath)
        initFolder(reinspectCachePath)
        initFolder(selectiveCachePath)
        initFolder(handoverCachePath)
        initFolder(assignCachePath)
    }

    private fun initFolder(path:String){
        if (path.isNotEmpty()){
            val cacheFile = File(path)
            // File drops the trailing separator, so parentFile here is the user's directory.
            // mkdirs creates that directory, and the named folder itself is made later by
            // saveData.
            if (!cacheFile.exists()) {
                cacheFile.parentFile.mkdirs()
            }
        }
        else Logger.e("DataCacheManager：缓存文件夹为空")
    }

    private fun lastCleanTimeSet(){
        val timeLong = System.currentTimeMillis()
        SpUtils.saveLongValue("CleanTime", timeLong)
    }

    /**
     * True when more than 7,200,000 ms (two hours) have passed since the stored time. The default
     * of 0 makes the very first call true.
     */
    private fun canClean():Boolean{
        val lastTime = SpUtils.readLongValue("CleanTime", 0)
        val timeLong = System.currentTimeMillis()
        return (timeLong - lastTime) > ( 2 * 60 * 60 * 1000)
    }

    //缓存清理
    fun cleanTimeOutCache(){
        // The time is saved only when a clean actually ran, so calls within two hours of it do
        // nothing.
        if (canClean()) {
            clearFiles(cachePath)
            clearFiles(inspectCachePath)
            clearFiles(reinspectCachePath)
            clearFiles(selectiveCachePath)
            clearFiles(handoverCachePath)
            clearFiles(assignCachePath)
            lastCleanTimeSet()
        }
    }

    //清理超时文件
    private fun clearFiles(path:String){
        if (path.isNotEmpty()) {
            val file = File(path)
            if(!file.exists())return
            // listFiles returns null when the path is not a readable directory, and the check
            // below skips that case.
            val childList = file.listFiles()
            if(childList != null && childList.isNotEmpty()){
                // A file is kept while its last write is under 86,400,000 ms (one day) old. For
                // example, a file written 25 hours ago is deleted. Only direct children are
                // checked.
                childList.forEach { f: File ->
                    if (f.lastModified() + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
                        f.delete()
                    }
                }
            }
        }else Logger.e("DataCacheManager：缓存文件夹为空")
    }

    //缓存数据
    fun saveCommonCache(key:String,json:String){
        saveData(cachePath,key,json)
    }

    fun saveInspectCache(key:String,json: String){
        saveData(inspectCachePath, key, json)
    }

    fun saveReinspectCache(key:String,json: String){
        saveData(reinspectCachePath, key, json)
    }

    fun saveSelectiveCache(key:String,json: String){
        saveData(selectiveCachePath, key, json)
    }

    fun saveHandoverCache(key:String,json: String){
        saveData(handoverCachePath, key, json)
    }

    fun saveAssignCache(key:String,json: String){
        saveData(assignCachePath, key, json)
    }

    //读取缓存数据
    fun readInspectCache(key:String):String{
        return readData(inspectCachePath,key)
    }

    fun readReinspectCache(key:String):String{
        return readData(reinspectCachePath,key)
    }

    fun readSelectiveCache(key:String):String{
        return readData(selectiveCachePath,key)
    }

    fun readHandoverCache(key:String):String{
        return readData(handoverCachePath,key)
    }

    fun readAssignCache(key:String):String{
        return readData(assignCachePath,key)
    }

    fun readCommonCache(key:String):String{
        return readData(cachePath,key)
    }

    fun deleteCommonCache(key: String){
        deleteCache(cachePath,key)
    }

    fun deleteInspectCache(key: String){
        deleteCache(inspectCachePath,key)
    }

    fun deleteReinspectCache(key: String){
        deleteCache(reinspectCachePath,key)
    }

    fun deleteSelectiveCache(key: String){
        deleteCache(selectiveCachePath,key)
    }

    fun deleteHandoverCache(key: String){
        deleteCache(handoverCachePath,key)
    }

    fun deleteAssignCache(key: String){
        deleteCache(assignCachePath,key)
    }

    /**
     * Removes the file for one key. A missing file is ignored, and the result of delete is not
     * checked.
     */
    private fun deleteCache(path:String,key: String){
        val file = File(path, key)
        if(file.exists()){
            file.delete()
        }
    }

    //清理缓存数据
    fun cleanInspectCache(){
        emptyFiles(inspectCachePath)
    }

    fun cleanReinspectCache(){
        emptyFiles(reinspectCachePath)
    }

    fun cleanSelectiveCache(){
        emptyFiles(selectiveCachePath)
    }

    fun cleanHandoverCache(){
        emptyFiles(handoverCachePath)
    }

    fun cleanAssignCache(){
        emptyFiles(assignCachePath)
    }

    //存储文件
    private fun saveData(path:String, key:String, json:String){
        // Any IOException is printed and swallowed, so callers cannot tell a failed save from a
        // successful one.
        try {
            val file = File(path, key)
            if (!file.exists()){
                // Creates the per-user folder on the first save; this is where the folder named by
                // the path is actually made.
                file.parentFile.mkdirs()
            }
            // FileWriter truncates, so a save replaces any earlier content for the key. It uses
            // the platform default charset, which FileReader in readData also uses.
            FileWriter(file).use { fileWriter ->
                fileWriter.write(json)
                fileWriter.flush()
            }
        }catch (e:IOException) {
            e.printStackTrace()
        }
    }

    //读取文件
    private fun readData(path:String,key: String):String{
        // An empty result means no file, an empty file or a read error, and callers cannot tell
        // these apart.
        try {
            val file = File(path, key)
            if (!file.exists()) {
                return ""
            }
            val fileReader = FileReader(file)
            val stringBuffer = StringBuffer()
            val chars = CharArray(1024)
            var len: Int
            fileReader.use {
                // Reads up to 1024 chars at a time and appends exactly len of them, so a short
                // final read adds no stale chars from the previous chunk.
                while ((fileReader.read(chars).also { len = it }) != -1) {
                    stringBuffer.append(String(chars, 0, len))
                }
            }
            return stringBuffer.toString()
        }catch (e:IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Unlike clearFiles, this deletes every direct child regardless of age and does not touch the
     * stored clean time.
     */
    private fun emptyFiles(path:String){
        if (path.isNotEmpty()) {
            val file = File(path)
            if(!file.exists())return
            val childList = file.listFiles()
            if(childList != null && childList.isNotEmpty()){
                childList.forEach { f: File ->
                    f.delete()
                }
            }
        }else Logger.e("DataCacheManager：缓存文件夹为空")
    }
}
