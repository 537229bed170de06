/*
 * Holds the paging query for one goods category as plain fields. category, page and pageSize all
 * start at 0 until set.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * One page of goods of a category.
 */
public class GoodsRequest {

    private int category;
    private int page;
    private int pageSize;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
