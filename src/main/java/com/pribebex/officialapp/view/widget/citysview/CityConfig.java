package com.pribebex.officialapp.view.widget.citysview;

import android.content.Context;

/**
 * Settings of the city wheel: the context its dialog is shown in.
 */
public class CityConfig {
    private final Context context;

    private CityConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
