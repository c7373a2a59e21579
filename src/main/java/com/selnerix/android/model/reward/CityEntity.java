/*
 * City entry that adds nothing to BasePopEntity beyond its own type.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

public class CityEntity extends BasePopEntity {
}
