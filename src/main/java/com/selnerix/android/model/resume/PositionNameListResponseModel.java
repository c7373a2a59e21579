/*
 * Response holding a list of id and name pairs; data starts null until assigned.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class PositionNameListResponseModel extends BaseResponseModel {


    public List<CommonEntity> data;

    /**
     * Non-static inner class, so each instance needs an enclosing PositionNameListResponseModel.
     */
    public class CommonEntity {

        public int id;

        public String name;
    }

}
