/*
 * Pairs rid with an img string; serves as UploadHeaderIconResponseModel's data.
 */
package com.selnerix.android.model.resume;

public class ResumeHeaderIconEntity {

    public int rid;

    // 文件名
    public String img;
}
