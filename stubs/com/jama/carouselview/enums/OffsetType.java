// Stand-in for the carouselview library, which no registry serves here: where items settle.
package com.jama.carouselview.enums;

public enum OffsetType {
    /** Items line up from the left edge and scroll freely. */
    START
}
