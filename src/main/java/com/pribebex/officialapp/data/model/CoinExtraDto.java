/*
 * Mutable holder for a change type, an operate type and a description, with plain getters and
 * setters and no validation. Unset ints read as 0 and desc reads as null.
 */
package com.pribebex.officialapp.data.model;

public class CoinExtraDto {

    private int changeType;
    private int operateType;
    private String desc;

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
