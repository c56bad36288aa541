/*
 * One article entry with title, addTime and articleId, all Strings.
 */
package com.branobex.tbk520.model;

public class ArticleList {

    private String title;
    private String addTime;
    /**
     * A String id, so compare it with equals.
     */
    private String articleId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
