/*
 * Keeps one static, process-wide list of menu entries that map a display name to an int tt, seeded
 * with three built-in entries when the class loads. getTT looks up a name in that list and falls
 * back to the caller's default. doGetStatusListRequest asks the server for the list, and only a
 * non-empty reply replaces the seeded entries. Lookups made before that success callback runs see
 * the seeded entries.
 */
package com.selnerix.android.model.jobrecommend;

import android.text.TextUtils;
import android.util.Log;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;

import java.util.ArrayList;
import java.util.List;

public class MJobRecommendGetListMenuIdUtil {

    /**
     * 0 所有推荐  1 推荐好友 2 好友推荐
     */
    private static List<RecStatusListResponseModel.StatusItemEntity> dataList = new ArrayList<RecStatusListResponseModel.StatusItemEntity>();

    static {
        dataList.clear();
        // Each entry is a new object, so the three list items stay distinct; they are added in tt
        // order 0, 1, 2.
        RecStatusListResponseModel.StatusItemEntity itemEntity = new RecStatusListResponseModel.StatusItemEntity();
        itemEntity.tt = 0;
        itemEntity.value = "所有推荐";
        dataList.add(itemEntity);
        itemEntity = new RecStatusListResponseModel.StatusItemEntity();
        itemEntity.tt = 1;
        itemEntity.value = "推荐好友";
        dataList.add(itemEntity);
        itemEntity = new RecStatusListResponseModel.StatusItemEntity();
        itemEntity.tt = 2;
        itemEntity.value = "好友推荐";
        dataList.add(itemEntity);
    }


    /**
     * Returns the tt of the first entry whose value equals name exactly, so the second seeded name
     * gives 1. A null, empty or unmatched name returns defaultId unchanged.
     */
    public static int getTT(String name, int defaultId) {
        int result = defaultId;
        // TextUtils.isEmpty catches both null and empty input, so name.equals is never called on
        // null.
        if (!TextUtils.isEmpty(name)) {
            for (RecStatusListResponseModel.StatusItemEntity data : dataList) {
                if (name.equals(data.value)) {
                    result = data.tt;
                    // Stopping at the first match means that if the server sends duplicate values,
                    // the earliest entry wins.
                    break;
                }
            }
        }
        return result;
    }


    public static void doGetStatusListRequest() {
        MiJobApi.getRecStatusList(new HttpResponseHandler<RecStatusListResponseModel>() {
            @Override
            protected void onSuccess(RecStatusListResponseModel responseModel) {
                // Only a non-null, non-empty list replaces the entries; otherwise the current
                // entries stay in use and an error is logged.
                if (responseModel != null && responseModel.data != null && responseModel.data.size() > 0) {
                    // Clearing and then adding all keeps the same list object that getTT iterates,
                    // replacing only its contents.
                    dataList.clear();
                    dataList.addAll(responseModel.data);
                } else {
                    Log.e("MJobRecommendGetList","警告，获取menu tt 错误！");
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                // A failed request only logs, so the entries already in the list remain in use.
                Log.e("MJobRecommendGetList","警告，获取menu tt 错误！" + errorCode+" : " + errorInfo);
            }

            @Override
            protected void onFinish() {

            }
        });
    }

}
