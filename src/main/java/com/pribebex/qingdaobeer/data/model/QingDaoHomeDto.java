/*
 * Plain holder pairing a QingDaoSysSetsDto and a QingDaoUserDto so both travel as one value; each
 * stays null until its setter is called.
 */
package com.pribebex.qingdaobeer.data.model;

public class QingDaoHomeDto{
    QingDaoSysSetsDto sysSetsDto;
    QingDaoUserDto qingDaoUserDto;

    public QingDaoSysSetsDto getSysSetsDto() {
        return sysSetsDto;
    }

    public void setSysSetsDto(QingDaoSysSetsDto sysSetsDto) {
        this.sysSetsDto = sysSetsDto;
    }

    public QingDaoUserDto getQingDaoUserDto() {
        return qingDaoUserDto;
    }

    public void setQingDaoUserDto(QingDaoUserDto qingDaoUserDto) {
        this.qingDaoUserDto = qingDaoUserDto;
    }
}
