/*
 * One carousel job with every field, id included, kept as a string.
 */
package com.selnerix.android.model.home;

/**
 * 首页轮播的一个职位
 */
public class HomePagerJobItemEntity {
    public String id;
    public String sn;
    public String name;
    public String com_rec_fixed;
    public String com_share;
    public String com_name;
}
