/*
 * Holds an int id, plus memo and memo_title strings that default to empty.
 */
package com.selnerix.android.model.resume;

public class AdditionalInfoEntity {

    /**
     * "id": 216,
     * "memo": "计算机编程、军事指挥、游泳、游泳、唱歌、唱歌、表演、证券分析、魔术、魔术、足球、古文、钢琴、演讲"
     */

    public int id;
    public String memo = "";
    public String memo_title = "";
}
