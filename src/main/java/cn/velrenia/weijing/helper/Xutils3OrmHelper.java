/*
 * Wraps one xUtils3 DbManager for the local database velrenia_db and exposes save, query, update
 * and delete calls through a shared, lazily created instance used by UserInfoHelper. Every data
 * method catches DbException itself: the trace is printed and most failures are also logged. After
 * a failure, queries return null and writes do nothing, so callers only learn of a failure through
 * a null result.
 */
package cn.velrenia.weijing.helper;

import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class Xutils3OrmHelper<D> {

    /**
     * Raw-typed and created once by getInstance(), so all callers share one DbManager and the
     * generic D goes unchecked for each of them.
     */
    private static Xutils3OrmHelper instance;
    private DbManager.DaoConfig daoConfig;
    private DbManager dbManager;

    private static final boolean DEBUG = true;
    private static final String TAG = "helper.Xutils3OrmHelper";
    private static LogInterface mLog = LogTool.getLogType();

    /**
     * The database is at version 1 with an empty upgrade listener, so raising the version later
     * would run no migration code here.
     */
    private Xutils3OrmHelper() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName("velrenia_db")
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        // Obtains the DbManager for this config once; every method below reuses it.
        dbManager = x.getDb(daoConfig);
    }

    public static Xutils3OrmHelper getInstance() {
        if (instance == null) {
            instance = new Xutils3OrmHelper();
        }
        return instance;
    }

    public void save(Object object) {
        try {
            dbManager.save(object);
        } catch (DbException e) {
            e.printStackTrace();
            mLog.e(TAG, e.toString());
        }
    }

    /**
     * Saves the items one by one, each inside its own try, so a failing item is logged and the
     * remaining items are still saved; no transaction wraps the loop.
     */
    public void saveAll(List<D> list) {
        for (D item : list) {
            try {
                dbManager.save(item);
            } catch (DbException e) {
                e.printStackTrace();
                mLog.e(TAG, e.toString());
            }
        }
    }

    public Object findFirst(Class c) {
        Object object = null;
        try {
            object = dbManager.selector(c).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            mLog.e(TAG, e.toString());
        }
        return object;
    }

    /**
     * Matches idKey = idValue, with the value passed as a String. On DbException it only prints
     * the trace, unlike findFirst, and returns null.
     */
    public Object findFirstById(Class c, String idKey, String idValue) {
        Object object = null;
        try {
            object = dbManager.selector(c)
                    .where(idKey, "=", idValue).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null when the query throws, so callers such as UserInfoHelper.getUserInfo() must
     * check for null.
     */
    public List<D> findAll(Class c) {
        List<D> list = null;
        try {
            list = dbManager.selector(c).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            mLog.e(TAG, e.toString());
        }
        return list;
    }

    public List<D> findAllById(Class c, String idKey, String idValue) {
        List<D> list = null;
        try {
            list = dbManager.selector(c).where(idKey, "=", idValue).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void update(D d) {
        try {
            dbManager.update(d);
        } catch (DbException e) {
            e.printStackTrace();
            mLog.e(TAG, e.toString());
        }
    }

    public void updateById(final Class c, String idKey, String idValue){
        try {
            dbManager.update(c, WhereBuilder.b(idKey, "=", idValue), new KeyValue(idKey, idValue));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(D d) {
        try {
            dbManager.delete(d);
        } catch (DbException e) {
            e.printStackTrace();
            mLog.e(TAG, e.toString());
        }
    }

    //删除全部
    public void deleteAllDate(Class<?> c) {
        // Passing the class rather than an entity removes every row of its table; errors are only
        // printed, not logged.
        try {
            dbManager.delete(c);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
