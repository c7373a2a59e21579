/*
 * Response whose data is a static nested Comment holding an id and comment text.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class SelfCommentResponseModel extends BaseResponseModel {

    public static class Comment {

        public int id;

        public String comment;
    }

    public Comment data;
}
