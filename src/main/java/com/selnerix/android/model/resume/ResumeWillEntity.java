/*
 * Expectation entry inside ResumeEntity: three province and city pairs numbered 1 to 3, plus
 * salary, year_salary, yearSalary, pos_name, func_name, indu_name and work_nature. Every field is
 * a string.
 */
package com.selnerix.android.model.resume;

public class ResumeWillEntity {

    // 居住省
    public String prov1;

    // 居住市
    public String city1;

    // 居住省
    public String prov2;

    // 居住市
    public String city2;

    // 居住省
    public String prov3;

    // 居住市
    public String city3;

    public String salary;

    public String year_salary;

    public String yearSalary;

    public String pos_name;

    public String func_name;

    public String indu_name;
    public String work_nature;
}
