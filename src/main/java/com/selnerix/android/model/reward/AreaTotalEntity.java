/*
 * Groups one province, city and district selection with an iszxs flag and an int type.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class AreaTotalEntity implements Serializable {
    public ProvinceEntity provinceEntity;
    public CityEntity cityEntity;
    public DistEntity distEntity;
    public boolean iszxs = false;
    public int type;
    /**
     * Allocates all three entities up front, so callers can set their fields without null checks.
     */
    public AreaTotalEntity(){
        provinceEntity = new ProvinceEntity();
        cityEntity = new CityEntity();
        distEntity = new DistEntity();
    }

}
