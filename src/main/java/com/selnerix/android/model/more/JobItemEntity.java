/*
 * One job entry with name, pay and headcount, all held as strings.
 */
package com.selnerix.android.model.more;

public class JobItemEntity {
    public String job_name = "";// 职位名称
    public String job_money = "";// 职位薪资
    public String job_num = "";// 需求人数

    /**
     * Stores the arguments as given, so a null argument replaces the empty-string default.
     */
    public JobItemEntity(String job_name, String job_money, String job_num) {
        this.job_name = job_name;
        this.job_money = job_money;
        this.job_num = job_num;
    }
}
