/*
 * Extends the base load-data view contract with a renderDataView callback that takes an untyped
 * results object.
 */
package com.pribebex.officialapp.view.ViewInterface;

import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;

public interface IDataViewInterface<T> extends BaseNormalLoadDataView<T> {


    void renderDataView(Object results);

}
