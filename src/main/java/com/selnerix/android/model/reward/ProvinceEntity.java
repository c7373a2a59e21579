/*
 * Province entry that adds an iszxs flag, false by default, to BasePopEntity.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class ProvinceEntity extends BasePopEntity {
    public boolean iszxs = false;
}
