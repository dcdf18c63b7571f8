package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.share.LogUtil;

import java.util.List;

/**
 * Replaces this user's cached liaoba rows with the current in-memory list.
 */
class LiaobaCacheSaveTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final LiaobaActivity activity;

    LiaobaCacheSaveTask(LiaobaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return cacheLiaobaList(params);
    }

    protected Boolean cacheLiaobaList(Void... params) {
        LiaobaDaoImpl liaobaDao = new LiaobaDaoImpl(activity);

        // Old rows for this yuid are deleted first so repeated saves do not duplicate entries.
        List<Liaoba> condilist = liaobaDao.findByCondition("yuid", activity.yuid);
        // 添加数据之前 需要先删除表中存在的数据
        for (int i = 0; i < condilist.size(); i++) {
            liaobaDao.delete(condilist.get(i).getId());
        }
        for (int j = 0; j < activity.liaobaList.size(); j++) {
            LiaobaBean liaoba = activity.liaobaList.get(j);
            Liaoba oneliaoba = new Liaoba();
            // Null fields are stored as empty strings, so the cache never holds nulls for these
            // columns.
            if (liaoba.getAsname() == null) {
                oneliaoba.setAsname("");
            } else {
                oneliaoba.setAsname(liaoba.getAsname());
            }

            if (liaoba.getCctimes() == null) {
                oneliaoba.setCctimes("");
            } else {
                oneliaoba.setCctimes(liaoba.getCctimes());
            }

            if (liaoba.getCmnums() == null) {
                oneliaoba.setCmnums("");
            } else {
                oneliaoba.setCmnums(liaoba.getCmnums());
            }
            if (liaoba.getImgext() == null) {
                oneliaoba.setImgext("");
            } else {
                oneliaoba.setImgext(liaoba.getImgext());
            }

            if (liaoba.getImgpath() == null) {
                oneliaoba.setImgpath("");
            } else {
                oneliaoba.setImgpath(liaoba.getImgpath());
            }

            if (liaoba.getImgratio() == null) {
                oneliaoba.setImgratio("");
            } else {
                oneliaoba.setImgratio(liaoba.getImgratio());
            }

            if (liaoba.getMcpath() == null) {
                oneliaoba.setMcpath("");
            } else {
                oneliaoba.setMcpath(liaoba.getMcpath());
            }

            if (liaoba.getMctimes() == null) {
                oneliaoba.setMctimes("");
            } else {
                oneliaoba.setMctimes(liaoba.getMctimes());
            }

            if (liaoba.getPlaynums() == null) {
                oneliaoba.setPlaynums("");
            } else {
                oneliaoba.setPlaynums(liaoba.getPlaynums());
            }

            if (liaoba.getShnums() == null) {
                oneliaoba.setShnums("");
            } else {
                oneliaoba.setShnums(liaoba.getShnums());
            }

            if (liaoba.getU_id() == null) {
                oneliaoba.setU_id("");
            } else {
                oneliaoba.setU_id(liaoba.getU_id());
            }

            if (liaoba.getUimg() == null) {
                oneliaoba.setUimg("");
            } else {
                oneliaoba.setUimg(liaoba.getUimg());
            }
            if (liaoba.getUimgext() == null) {
                oneliaoba.setUimgext("");
            } else {
                oneliaoba.setUimgext(liaoba.getUimgext());
            }
            if (liaoba.getBid() == null) {
                oneliaoba.setBid("");
            } else {
                oneliaoba.setBid(liaoba.getBid());
            }
            if (liaoba.getTxt() == null) {
                oneliaoba.setTxt("");
            } else {
                oneliaoba.setTxt(liaoba.getTxt());
            }
            // Each row is tagged with the yuid so the delete above can find it next time.
            oneliaoba.setYuid(activity.yuid);

            liaobaDao.insert(oneliaoba);
        }
        // The database is closed only on the normal path; an exception earlier would leave it
        // open.
        liaobaDao.closeDB();
        LogUtil.debug("将微博列表存入数据库", "将微博列表存入数据库");
        return true;
    }

}
