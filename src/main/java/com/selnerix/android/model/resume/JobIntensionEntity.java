/*
 * Extends the response base class yet serves as the data payload of JobIntensionResponseModel,
 * holding the job-intention fields as strings.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class JobIntensionEntity extends BaseResponseModel {

    /**
     * "data": {
     "work_nature": "0",
     "id": 7776,
     "rid": 41231,
     "prov1": "",
     "city1": "",
     "prov2": "",
     "city2": "",
     "prov3": "",
     "city3": "",
     "indu_id": "",
     "function_id": "",
     "position_id": "",
     "year_salary": "",
     "salary": "",
     "come_time": ""
     }
     */

    public String work_nature = "";
    public int rid;
    public String prov1 = "";
    public String city1 = "";
    public String prov2 = "";
    public String city2 = "";
    public String prov3 = "";
    public String city3 = "";
    /**
     * These ids are strings, while JobIntensionRequestModel declares them as ints, so moving
     * values between the two needs a conversion.
     */
    public String indu_id = "";
    public String function_id = "";
    public String position_id = "";
    public String year_salary = "";
    public String salary = "";
    public String come_time = "";

    /**
     * Display names for the ids above, each defaulting to an empty string.
     */
    public String indu_name = "";
    public String func_name = "";
    public String pos_name = "";
    public String pl_name = "";

    /**
     * These camelCase fields sit beside the snake_case year_salary, salary and come_time above;
     * both sets default to empty strings and are set independently.
     */
    public String yearSalary = "";
    public String momSalary = "";
    public String comTime = "";
    public String plid = "";
}
