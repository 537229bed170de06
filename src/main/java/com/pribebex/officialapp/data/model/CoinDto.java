package com.pribebex.officialapp.data.model;

/**
 * One coin record. operateType 1 adds coins, any other value spends them. desc is filled in by
 * the client from the change type.
 */
public class CoinDto {

    private long createDate;
    private int changeType;
    private int operateType;
    private int numbers;
    private String desc;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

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

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
