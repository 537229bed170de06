package com.pribebex.officialapp.view.widget.citysview.data;

import com.pribebex.officialapp.view.widget.citysview.SelectListItem;

import java.util.List;

/**
 * One node of the province / city / district data (citys.json is a flat list of these linked by
 * parentId; CitysUseCase fills children).
 */
public class CityDto extends SelectListItem<Integer> {
    private int id;
    private String name;
    private int parentId;
    private List<CityDto> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Integer getValue() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<CityDto> getChildren() {
        return children;
    }

    public void setChildren(List<CityDto> children) {
        this.children = children;
    }
}
