/*
 * Response holding a DistEntity list that is empty by default.
 */
package com.selnerix.android.model.reward;

import java.util.ArrayList;
import java.util.List;

public class DistListResponseModel{
    public List<DistEntity> data = new ArrayList<>();

}
