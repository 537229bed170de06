/*
 * Holds two separate lists of GoodsDto, goodsList1 and goodsList2, whose getters and setters pass
 * the list references through unchanged, null included.
 */
package com.pribebex.officialapp.data.model;

import java.util.List;

public class GoodsHomeDto {

    private List<GoodsDto> goodsList1;
    private List<GoodsDto> goodsList2;

    public List<GoodsDto> getGoodsList1() {
        return goodsList1;
    }

    public void setGoodsList1(List<GoodsDto> goodsList1) {
        this.goodsList1 = goodsList1;
    }

    public List<GoodsDto> getGoodsList2() {
        return goodsList2;
    }

    public void setGoodsList2(List<GoodsDto> goodsList2) {
        this.goodsList2 = goodsList2;
    }
}
