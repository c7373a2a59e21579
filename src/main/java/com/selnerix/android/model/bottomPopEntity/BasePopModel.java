/*
 * A picker load result: callBackStatus stays null until assigned, and list starts as an empty
 * ArrayList.
 */
package com.selnerix.android.model.bottomPopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出选择框的数据加载结果, 通过 EventBus 发给选择框
 */
public class BasePopModel {
    public enum Status {
        Sucess, Failed, Empty
    }

    public Status callBackStatus;
    public List<BasePopEntity> list = new ArrayList<BasePopEntity>();
}
