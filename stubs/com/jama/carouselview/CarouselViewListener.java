// Stand-in for the carouselview library, which no registry serves here: binds one carousel item.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
