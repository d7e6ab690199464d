/*
 * Static helpers. init must run before isConnected, which uses the stored application context.
 * isEmpty also treats text made only of whitespace as empty. save and find keep one cached answer
 * per url in the FinalDb table of the given class.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

public class Util {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    /** Keeps data as the cached answer of url, in place of the one before. */
    public static void save(FinalDb fdb, Class<? extends DBListBean> clazz, String data, String url) {
        DBListBean bean = new DBListBean();
        bean.setUrl(url);
        bean.setData(data);
        // Deleting first keeps a single row per url; saving the same url twice leaves only the
        // second data.
        fdb.deleteByWhere(clazz, "url = ?", url);
        fdb.save(bean);
    }

    /** The cached answer of url, or null. */
    public static DBListBean find(FinalDb fdb, Class<? extends DBListBean> clazz, String url) {
        List<? extends DBListBean> list = fdb.findAllByWhere(clazz, "url = ?", url);
        // The first matching row is returned, and null means nothing has been cached for that url
        // yet.
        return list.isEmpty() ? null : list.get(0);
    }
}
