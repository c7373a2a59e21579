package com.selnerix.android.model.qrcode;

/**
 * Three int ids and a tel string; the ints default to 0 when unset.
 */
public class ConfirmLoginRequestMode {

    public int id;// 用户id
    public int uid;// 二维码识别的id
    public int rid;// 推荐企业id
    public String tel;// 二维码识别的手机号
}
