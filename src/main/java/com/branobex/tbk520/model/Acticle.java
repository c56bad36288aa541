/*
 * Holds a page of ArticleList items together with totalPage; the list stays null until set.
 */
package com.branobex.tbk520.model;

import java.util.List;

public class Acticle {

    private List<ArticleList> articleList;
    private int totalPage;

    public List<ArticleList> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleList> articleList) {
        this.articleList = articleList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
