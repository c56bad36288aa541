package com.branobex.tbk520.commonclass;

import android.content.Context;

import com.branobex.tbk520.model.DaoMaster;
import com.branobex.tbk520.model.TaoBaoHistoryData;
import com.branobex.tbk520.model.TaoBaoHistoryDataDao;

import java.util.ArrayList;

/**
 * 搜索历史的本地数据库操作 (greenDAO, on the app's database DB_NAME).
 */
public class OperateMobileSQLite {
    public static final String DB_NAME = "tbk520.db";
    private TaoBaoHistoryDataDao taoBaoHistoryDataDao;

    public OperateMobileSQLite(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        taoBaoHistoryDataDao = new DaoMaster(helper.getWritableDb()).newSession().getTaoBaoHistoryDataDao();
    }

    /**
     * 保存一条搜索记录; an earlier record of the same keyword is removed, so the keyword moves to the newest place.
     *
     * @return true when the record was written
     */
    public boolean insertDb(int searchType, String keyWord, String catId) {
        taoBaoHistoryDataDao.queryBuilder().where(TaoBaoHistoryDataDao.Properties.KeyWord.eq(keyWord))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        long rowId = taoBaoHistoryDataDao.insert(new TaoBaoHistoryData(null, searchType, keyWord, catId));
        return rowId > 0;
    }

    /**
     * 全部搜索记录, oldest first (the search screen reverses them).
     */
    public ArrayList<TaoBaoHistoryData> queryDb() {
        return new ArrayList<>(taoBaoHistoryDataDao.queryBuilder().orderAsc(TaoBaoHistoryDataDao.Properties.Id).list());
    }

    /**
     * 清空搜索记录
     */
    public void deleteAllDb() {
        taoBaoHistoryDataDao.deleteAll();
    }
}
