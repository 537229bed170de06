/*
 * Callbacks a fragment uses to report back, next, success or item-click events to its host,
 * passing itself and a Bundle of arguments.
 */
package com.pribebex.officialapp.view.ViewInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface IFragmentClickListener {

     void onBack(Fragment frament, Bundle tag);

     void onNext(Fragment frament, Bundle tag);

     void onSuccess(Fragment frament, Bundle tag);

     void onItemClick(Fragment frament, Bundle tag);

}
