/*
 * Maps HistorySearchData to the HISTORY_SEARCH_DATA table in greenDAO's form. Entities go into
 * statements through bindValues and come back from cursors through readKey and readEntity. After
 * an insert, the generated id is written back into the entity. Column order is shared by every
 * path: id first and KEY_WORD second, in the Properties ordinals, the bind indexes 1 and 2 and the
 * cursor offsets 0 and 1.
 */
package com.branobex.tbk520.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_SEARCH_DATA", in the form greenDAO's generator gives (written by hand).
 */
public class HistorySearchDataDao extends AbstractDao<HistorySearchData, Long> {

    public static final String TABLENAME = "HISTORY_SEARCH_DATA";

    /**
     * Properties of entity HistorySearchData; DaoConfig reads them by reflection.
     */
    public static class Properties {
        /**
         * The ordinal, the column name and the primary-key flag must agree with createTable and
         * the cursor offsets; changing one alone makes columns be read into the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
    }

    public HistorySearchDataDao(DaoConfig config) {
        super(config);
    }

    public HistorySearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY_WORD\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchData entity) {
        // Clearing first matters because null fields are skipped rather than bound; a reused
        // statement would otherwise keep the previous entity's value, while cleared parameters
        // bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT column assigns a new key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchData entity) {
        // Same binding as above for the platform SQLiteStatement; the two overloads must stay in
        // step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row: offset + 0 is _id
        // and offset + 1 is KEY_WORD.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistorySearchData readEntity(Cursor cursor, int offset) {
        return new HistorySearchData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, HistorySearchData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistorySearchData entity, long rowId) {
        // Called after an insert with the new row id, so the in-memory entity matches its stored
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistorySearchData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistorySearchData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
