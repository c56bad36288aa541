/*
 * Stores one past search keyword as a row with an auto-increment Long id, written and read through
 * HistorySearchDataDao.
 */
package com.branobex.tbk520.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史 (greenDAO entity, table HISTORY_SEARCH_DATA; its DAO is written by hand).
 */
@Entity
public class HistorySearchData {

    /**
     * A null id lets the database assign one on insert, and the DAO then writes the new row id
     * back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String keyWord;

    public HistorySearchData(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    public HistorySearchData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
