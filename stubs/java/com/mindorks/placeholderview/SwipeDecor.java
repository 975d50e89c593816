// Stand-in for PlaceHolderView's SwipeDecor (used only as a type argument).
package com.mindorks.placeholderview;

public class SwipeDecor {
}
