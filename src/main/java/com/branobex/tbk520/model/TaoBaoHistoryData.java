/*
 * Records one past search as a greenDAO entity; TaoBaoHistoryDataDao reads and writes its four
 * fields by column position.
 */
package com.branobex.tbk520.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 淘宝搜索历史 (greenDAO entity, table TAO_BAO_HISTORY_DATA; its DAO is written by hand).
 * searchType 0 searches by keyWord only; other types also pass catId.
 */
@Entity
public class TaoBaoHistoryData {

    /**
     * Leave id null before insert so the DAO binds no key and SQLite picks the next row id, which
     * is then set back on this object.
     */
    @Id(autoincrement = true)
    private Long id;
    private int searchType;
    private String keyWord;
    private String catId;

    /**
     * Argument order matches the column order that the DAO's readEntity uses: id, searchType,
     * keyWord, catId.
     */
    public TaoBaoHistoryData(Long id, int searchType, String keyWord, String catId) {
        this.id = id;
        this.searchType = searchType;
        this.keyWord = keyWord;
        this.catId = catId;
    }

    public TaoBaoHistoryData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
