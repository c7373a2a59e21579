/*
 * Serializable request holding only a uid int field.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

/**
 * 历史搜索
 */
public class MySearchHistoryRequestModel implements Serializable {

    public int uid;
}
