/*
 * Offers an app update when the server's version number is above the installed version code.
 * UpdateApp stores the download URL in a static field and opens a custom dialog. Its confirm
 * button reads that field to download and install the APK, and both buttons close the dialog
 * through the shared AppDialog instance.
 */
package com.valsarix.mooyu.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.valsarix.mooyu.App;
import com.valsarix.mooyu.R;
import com.valsarix.mooyu.ui.login.bean.AppInfoBean;

public class UpdateAppUtils {
    private static AppUpdater mAppUpdater;
    private static String mUrl = "";

    public static void UpdateApp(Context mContext, AppInfoBean bean) {

        // An equal or lower server version shows nothing.
        if (AppUtils.getAppVersionCode() < bean.getVersionNo()) {
            // Read only when confirm is clicked, so a later UpdateApp call before that click
            // changes the URL downloaded.
            mUrl = bean.getDownloadConnection();
            showUpdateDialog(mContext,bean.getVersionDescription(), bean.getProgramName() + "", bean);
        }

    }
    private static ProgressBar progressBar;
    private static TextView tvProgress;
    private static void showUpdateDialog(Context mContext,String content, String title, AppInfoBean bean) {
        // Inflated with the application context, while the dialog itself is shown with mContext.
        View view =
                LayoutInflater.from(App.instance).inflate(R.layout.dialog_custom, null, false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        TextView tvTime = view.findViewById(R.id.tvTime);
        tvTime.setText(bean.getVersionTime());
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText("发现新版本(" + bean.getVersion() + " | " + bean.getVersionSize() / 1024 + "M)");
        view.findViewById(R.id.btnCancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDialog.INSTANCE.dismissDialog();

                    }
                });

        view.findViewById(R.id.btnConfirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file name app.apk, a version code of -1, vibration and installing
                        // after download are fixed, and the download runs through OkHttpManager.
                        mAppUpdater = new AppUpdater.Builder(mContext)
                                .setUrl(mUrl)
                                .setVersionCode(-1L)
                                .setFilename("app.apk")
                                .setVibrate(true)
                                .setInstallApk(true)
                                .build();
                        mAppUpdater.setHttpManager(OkHttpManager.getInstance())
                                .start();
                        AppDialog.INSTANCE.dismissDialog();
                    }
                });

        AppDialog.INSTANCE.showDialog(mContext, view, false);
    }





}
