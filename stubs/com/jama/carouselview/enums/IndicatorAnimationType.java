// Stand-in for the carouselview library, which no registry serves here: the page-indicator
// animation (the stand-in draws no indicator).
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    SCALE
}
