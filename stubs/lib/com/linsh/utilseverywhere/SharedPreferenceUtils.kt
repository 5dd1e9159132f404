// Stand-in for the UtilsEverywhere library (com.linsh.utilseverywhere, not served): default preferences.
package com.linsh.utilseverywhere

import android.content.Context
import android.content.SharedPreferences

object SharedPreferenceUtils {
    /** The app's default preferences file (`<package>_preferences`), from the context given to [Utils.init]. */
    @JvmStatic
    fun getSharedPreferences(): SharedPreferences =
        Utils.context.getSharedPreferences("${Utils.context.packageName}_preferences", Context.MODE_PRIVATE)
}
