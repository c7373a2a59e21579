package com.selnerix.android.model;

import java.io.Serializable;

/**
 * 所有数据模型的基类, 可放入 Bundle 传递
 */
public abstract class AbstractModel implements Serializable {
}
