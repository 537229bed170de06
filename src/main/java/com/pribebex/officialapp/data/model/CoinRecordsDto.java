package com.pribebex.officialapp.data.model;

import java.util.List;

/**
 * A page of coin records plus the text for each change type.
 */
public class CoinRecordsDto {

    private List<CoinDto> list;
    private List<CoinExtraDto> extra;

    public List<CoinDto> getList() {
        return list;
    }

    public void setList(List<CoinDto> list) {
        this.list = list;
    }

    public List<CoinExtraDto> getExtra() {
        return extra;
    }

    public void setExtra(List<CoinExtraDto> extra) {
        this.extra = extra;
    }
}
