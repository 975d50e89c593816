// Stand-in for PlaceHolderView's SwipeDirection (used only as a parameter type).
package com.mindorks.placeholderview;

public enum SwipeDirection {
}
