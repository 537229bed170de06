/*
 * Callback contract that receives the chosen province, city and district entries, or a
 * cancellation.
 */
package com.pribebex.officialapp.view.widget.citysview;

import com.pribebex.officialapp.view.widget.citysview.data.CityDto;

/**
 * 滚轮点击事件接口
 * 
 */
public interface OnCityItemClickListener {
    void onSelected(CityDto provinceBean, CityDto cityBean, CityDto districtBean);

    void onCancel();
}
