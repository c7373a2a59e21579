/*
 * Response carrying one ResumeEduExpEntity, created up front so data is not null before anything
 * assigns it; the sample above shows its JSON shape.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class EduExpEditResponseModel extends BaseResponseModel {

    /**
     * msg : 修改成功
     * total : 1
     * status : 200
     * other :
     * data : {"id":237,"resume_id":1519,"start_time":"2009年10月","school_name":"底无","major_name":"哼哼","eduexp_funame":"啊啊哦","degree":"硕士","politics":"团员"}
     */

    public ResumeEduExpEntity data = new ResumeEduExpEntity();
}
