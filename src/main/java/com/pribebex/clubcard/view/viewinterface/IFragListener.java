package com.pribebex.clubcard.view.viewinterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;

/**
 * Navigation calls of the club card screens (onBack, onNext, onSuccess). The club card has no
 * item clicks, so onItemClick does nothing here.
 */
public interface IFragListener extends IFragmentClickListener {

    @Override
    default void onItemClick(Fragment frament, Bundle tag) {
    }
}
