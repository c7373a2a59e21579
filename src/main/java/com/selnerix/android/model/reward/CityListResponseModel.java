/*
 * Response holding a CityEntity list, empty by default, and an is_zxs flag.
 */
package com.selnerix.android.model.reward;

import java.util.ArrayList;
import java.util.List;

public class CityListResponseModel{
    public List<CityEntity> data = new ArrayList<>();
    public boolean is_zxs;

}
