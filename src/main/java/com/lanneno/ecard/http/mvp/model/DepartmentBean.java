/*
 * A department for instant consultation with an online flag. The no-argument constructor leaves
 * deptName null and isLine 0, which means offline.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 即时会诊的科室，isLine 1 在线，0 不在线
 */
public class DepartmentBean {
    private String deptName;
    private int isLine;

    public DepartmentBean() {
    }

    public DepartmentBean(String deptName, int isLine) {
        this.deptName = deptName;
        this.isLine = isLine;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setIsLine(int isLine) {
        this.isLine = isLine;
    }
}
