/*
 * greenDAO session owning the DAOs for HistorySearchData and TaoBaoHistoryData. The constructor
 * takes each entity's DaoConfig from the supplied map, builds a DAO on it and registers the DAO
 * under its entity class. The getters hand out these same instances, and clear empties the
 * identity caches of both configs.
 */
package com.branobex.tbk520.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/*** Master of all DAOs. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historySearchDataDaoConfig;
    private final DaoConfig taoBaoHistoryDataDaoConfig;

    private final HistorySearchDataDao historySearchDataDao;
    private final TaoBaoHistoryDataDao taoBaoHistoryDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Works on a clone, so the identity scope set up here belongs to this session's copy and
        // not to the shared map entry.
        historySearchDataDaoConfig = daoConfigMap.get(HistorySearchDataDao.class).clone();
        historySearchDataDaoConfig.initIdentityScope(type);

        taoBaoHistoryDataDaoConfig = daoConfigMap.get(TaoBaoHistoryDataDao.class).clone();
        taoBaoHistoryDataDaoConfig.initIdentityScope(type);

        historySearchDataDao = new HistorySearchDataDao(historySearchDataDaoConfig, this);
        taoBaoHistoryDataDao = new TaoBaoHistoryDataDao(taoBaoHistoryDataDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO.
        registerDao(HistorySearchData.class, historySearchDataDao);
        registerDao(TaoBaoHistoryData.class, taoBaoHistoryDataDao);
    }

    /**
     * Drops cached entities, so later loads read from the database again.
     */
    public void clear() {
        historySearchDataDaoConfig.clearIdentityScope();
        taoBaoHistoryDataDaoConfig.clearIdentityScope();
    }

    public HistorySearchDataDao getHistorySearchDataDao() {
        return historySearchDataDao;
    }

    public TaoBaoHistoryDataDao getTaoBaoHistoryDataDao() {
        return taoBaoHistoryDataDao;
    }

}
