/*
 * Plain data holder. id has no setter, so only deserialization sets it, while the other four
 * fields can be changed in place through their setters.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A base-salary plan: its name, the base salary, the social insurance and the late deduction. */
public class BasicBean implements Serializable {
    private int id;
    private String name;
    /**
     * The amounts are kept as String, so no number parsing or rounding happens here; callers must
     * parse them before doing arithmetic.
     */
    private String base_salary;
    private String social_insurance;
    private String late_amount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBase_salary() {
        return base_salary;
    }

    public void setBase_salary(String base_salary) {
        this.base_salary = base_salary;
    }

    public String getSocial_insurance() {
        return social_insurance;
    }

    public void setSocial_insurance(String social_insurance) {
        this.social_insurance = social_insurance;
    }

    public String getLate_amount() {
        return late_amount;
    }

    public void setLate_amount(String late_amount) {
        this.late_amount = late_amount;
    }
}
