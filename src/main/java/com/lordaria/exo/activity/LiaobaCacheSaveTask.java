/*
 * Writes the activity's current liaobaList into the local database as a cache keyed by the
 * activity's yuid. The background step deletes every row already stored for that yuid, then
 * inserts one Liaoba row per LiaobaBean. Each text field is copied, with an empty string stored
 * wherever the bean holds null. A new DAO is made per run and closed at the end, and the task
 * returns true once the loops finish without an exception.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.share.LogUtil;

import java.util.List;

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

        // Only rows with this yuid are read and removed, so cached rows stored under other yuid
        // values are kept.
        List<Liaoba> cachedRows = liaobaDao.findByCondition("yuid", activity.yuid);
        // 添加数据之前 需要先删除表中存在的数据
        for (int i = 0; i < cachedRows.size(); i++) {
            liaobaDao.delete(cachedRows.get(i).getId());
        }
        // Each bean becomes a new row with every column set to a non-null value; for example, a
        // bean without an mcpath is stored with mcpath "".
        for (int j = 0; j < activity.liaobaList.size(); j++) {
            LiaobaBean liaoba = activity.liaobaList.get(j);
            Liaoba row = new Liaoba();
            if (liaoba.getAsname() == null) {
                row.setAsname("");
            } else {
                row.setAsname(liaoba.getAsname());
            }

            if (liaoba.getCctimes() == null) {
                row.setCctimes("");
            } else {
                row.setCctimes(liaoba.getCctimes());
            }

            if (liaoba.getCmnums() == null) {
                row.setCmnums("");
            } else {
                row.setCmnums(liaoba.getCmnums());
            }
            if (liaoba.getImgext() == null) {
                row.setImgext("");
            } else {
                row.setImgext(liaoba.getImgext());
            }

            if (liaoba.getImgpath() == null) {
                row.setImgpath("");
            } else {
                row.setImgpath(liaoba.getImgpath());
            }

            if (liaoba.getImgratio() == null) {
                row.setImgratio("");
            } else {
                row.setImgratio(liaoba.getImgratio());
            }

            if (liaoba.getMcpath() == null) {
                row.setMcpath("");
            } else {
                row.setMcpath(liaoba.getMcpath());
            }

            if (liaoba.getMctimes() == null) {
                row.setMctimes("");
            } else {
                row.setMctimes(liaoba.getMctimes());
            }

            if (liaoba.getPlaynums() == null) {
                row.setPlaynums("");
            } else {
                row.setPlaynums(liaoba.getPlaynums());
            }

            if (liaoba.getShnums() == null) {
                row.setShnums("");
            } else {
                row.setShnums(liaoba.getShnums());
            }

            if (liaoba.getU_id() == null) {
                row.setU_id("");
            } else {
                row.setU_id(liaoba.getU_id());
            }

            if (liaoba.getUimg() == null) {
                row.setUimg("");
            } else {
                row.setUimg(liaoba.getUimg());
            }
            if (liaoba.getUimgext() == null) {
                row.setUimgext("");
            } else {
                row.setUimgext(liaoba.getUimgext());
            }
            if (liaoba.getBid() == null) {
                row.setBid("");
            } else {
                row.setBid(liaoba.getBid());
            }
            if (liaoba.getTxt() == null) {
                row.setTxt("");
            } else {
                row.setTxt(liaoba.getTxt());
            }
            // yuid comes from the activity rather than the bean, so the same
            // findByCondition("yuid", ...) query finds these rows on the next save.
            row.setYuid(activity.yuid);

            liaobaDao.insert(row);
        }
        // This closes the DAO created at the start of this run; the next save opens its own.
        liaobaDao.closeDB();
        LogUtil.debug("将微博列表存入数据库", "将微博列表存入数据库");
        // The return value does not reflect individual insert results; it is true whenever both
        // loops complete.
        return true;
    }

}
