/*
 * Handles taps on the common settings list by row position. Row 0 opens the suggestion screen, 1
 * clears caches, 2 runs the activity's version check, 3 opens the about screen and 4 opens the
 * terms web page; other positions do nothing. Each screen change is followed by the slide-left
 * transition.
 */
package com.lordaria.exo.activity;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.share.cache.CacheCleaner;

import java.io.File;

class SettingCommonItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingCommonItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                CommonUtils.startActivity(activity, SettingSuggest.class);
                activity.overridePendingTransition(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 1:
                ImageLoader.getInstance().clearDiskCache();
                new CacheCleaner().clearCache();

                // When app.exists reports "/1A", the folder of that name under external storage is
                // deleted recursively. Otherwise every file in the context's private file list is
                // deleted, so only one of the two locations is cleared per tap.
                if (activity.app.exists("/1A")) {
                    File dir = new File(Environment.getExternalStorageDirectory(), "/1A");
                    activity.deleteRecursive(dir);
                } else {
                    // fileList returns bare names, which is the form deleteFile takes; an empty
                    // array leaves the loop with nothing to do.
                    String[] files = activity.context.fileList();
                    for (int i = 0; i < files.length; i++) {
                        activity.context.deleteFile(files[i]);
                    }
                }
                // The toast shows whatever the deletes did, since none of their results are
                // checked.
                ToastUtil.show(activity, "已清除");
                break;
            case 2:
                activity.checkVersion();
                break;
            case 3:
                CommonUtils.startActivity(activity, AboutMeActivity.class);
                activity.overridePendingTransition(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 4:
                // 服务条款
                CommonUtils.startActivity(
                        activity,
                        LvliWebActivity.class,
                        "http://host.example/Apps/disclaimer",
                        "messUrl");
                activity.overridePendingTransition(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
