package com.selnerix.android.model.resume;

public class CompanyEntity {
    /**
     * "id": 747,
     * "resume_id": 14951,
     * "company_name": "测试公司",
     * "created_at": "15 小时"
     */

    public int id;
    public int resume_id;
    public String company_name;
    /**
     * created_at is a display string such as "15 小时", not a timestamp.
     */
    public String created_at;
}
