package com.branobex.tbk520.model;

/**
 * One goods' comment in SubmitGoodCommentData.commentList.
 */
public class EveryGoodCommentData {
}
