// Stand-in for PlaceHolderView's SwipeDirectionalView: only its nested SwipeDirectionalOption type is used.
package com.mindorks.placeholderview;

public class SwipeDirectionalView {
    public static class SwipeDirectionalOption extends SwipePlaceHolderView.SwipeOption {
    }
}
