/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.garsano.beenest.general.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
