/*
 * Holds one staff member's monthly pay breakdown as read-only strings. Unlike the other beans it
 * is not Serializable, so it cannot travel as a Serializable Intent extra.
 */
package com.torvabex.top.bean;

/** One person's pay for a month, as the salary list and the pay sheet read it. */
public class SalaryBean {
    private String service_user_id;
    private String user_name;
    private String calculation_date;
    /**
     * Every amount is text as received, so totals or comparisons need parsing first, with empty or
     * null values handled there.
     */
    private String base_salary;
    private String social_insurance;
    private String late_amount;
    private String performance;
    private String commission;
    private String salary;

    public String getService_user_id() {
        return service_user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCalculation_date() {
        return calculation_date;
    }

    public String getBase_salary() {
        return base_salary;
    }

    public String getSocial_insurance() {
        return social_insurance;
    }

    public String getLate_amount() {
        return late_amount;
    }

    public String getPerformance() {
        return performance;
    }

    public String getCommission() {
        return commission;
    }

    public String getSalary() {
        return salary;
    }
}
