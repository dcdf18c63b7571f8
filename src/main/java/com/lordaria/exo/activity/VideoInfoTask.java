/*
 * Loads one video's details in the background from params[0] and params[1]. On the UI thread it
 * stores the result in the activity, shows it, loads the cover image and starts the comment load.
 * The md and vid given to the constructor are used after loading, so they should name the same
 * video as the params. On a null result, the service status is reported unless it is 4.
 */
package com.lordaria.exo.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;

/**
 * 获取视频详情
 */
class VideoInfoTask extends BaseActivity.BaseActivityTask {
    final VideoDetailActivity activity;
    final String md;
    final String vid;

    VideoInfoTask(VideoDetailActivity activity, String md, String vid) {
        activity.super();
        this.activity = activity;
        this.md = md;
        this.vid = vid;
    }

    protected VideoBean loadVideo(String... params) {
        return activity.videoService.getVideo(params[0], params[1]);
    }

    protected void showVideo(VideoBean bean) {

        if (bean != null) {
            activity.video = bean;
            // The constructor's md replaces the bean's own. Later reads of video.getMd(), such as
            // the delete endpoint, the share text and the delete result code, use this value.
            activity.video.setMd(md);
            activity.showVideo(bean);
            String imageUrl = "http://media.example" + bean.getVingMidUrl();
            ImageLoader.getInstance().displayImage(imageUrl, activity.coverImage, activity.displayOptions);

            // Comments are requested only once the video has loaded, using the activity's current
            // pageIndex and pageSize.
            activity.loadComments(activity.pageIndex, activity.pageSize, vid, md);

        } else {
            // 视频详情加载失败
            if (activity.videoService.getStatus() != 4) {
                // As in the other tasks, a status of 4 is not passed on to handleResult.
                activity.handleResult(activity, activity.videoService.getStatus(),
                        activity.videoService.getStatusCode(),
                        activity.videoService.getErrorMessage(),
                        activity.videoService.getErrorDetail());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadVideo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showVideo((VideoBean) result);
    }
}
