package com.pribebex.officialapp.data.model;

import java.util.List;

/**
 * One page of goods of a category.
 */
public class GoodsListDto {

    private List<GoodsDto> list;

    public List<GoodsDto> getList() {
        return list;
    }

    public void setList(List<GoodsDto> list) {
        this.list = list;
    }
}
