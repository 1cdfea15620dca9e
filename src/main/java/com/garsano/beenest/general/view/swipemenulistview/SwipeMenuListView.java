/*
 * A list whose rows can be dragged sideways to show a menu of buttons. setAdapter wraps the
 * adapter so that every row is a MenuLayout: the adapter's view at full width, with the menu
 * buttons laid out just past the right edge. A horizontal drag scrolls the row left by up to the
 * menu's width. onInterceptTouchEvent decides on ACTION_DOWN and ACTION_MOVE whether a drag is a
 * swipe, and onTouchEvent then moves the row and snaps it open or shut. At most one row is open at
 * a time; mOpenRow remembers it, and touching any other row closes it.
 */
package com.garsano.beenest.general.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left under the finger to show the buttons of a SwipeMenu made by the
 * SwipeMenuCreator; a tap on a button reports the row position and the button index.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * The platform's minimum movement in px before a drag counts as a swipe rather than a tap.
	 */
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSwiping;
	/**
	 * The row under the finger since the last ACTION_DOWN, or null when that row has no menu
	 * width.
	 */
	private MenuLayout mTouchRow;
	/**
	 * The row view left open; tracked by view, not by list position.
	 */
	private MenuLayout mOpenRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void smoothCloseMenu() {
		// Jumps the row back with scrollTo, without animation, and forgets it.
		if (mOpenRow != null) {
			mOpenRow.scrollTo(0, 0);
			mOpenRow = null;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wrapping puts every row inside a MenuLayout. getAdapter therefore returns the wrapper,
		// whose getWrappedAdapter gives back the original.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// Off any row, pointToPosition gives -1, getChildAt then finds no child, and mTouchRow
			// stays null.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View child = getChildAt(position - getFirstVisiblePosition());
			// Rows whose menu measures 0 px wide (no buttons, or swipe disabled) can never be
			// swiped.
			mTouchRow = child instanceof MenuLayout && ((MenuLayout) child).menuWidth() > 0 ? (MenuLayout) child : null;
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				// Touching any row other than the open one closes the open one first.
				smoothCloseMenu();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchRow != null
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
			// A move counts only once it passes the touch slop and is more horizontal than
			// vertical; returning true then takes the rest of the gesture away from the row's
			// children.
			mSwiping = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSwiping || mTouchRow == null) {
			return super.onTouchEvent(ev);
		}
		// A row that is already open starts from its full menu width, so the drag continues from
		// where it is.
		int start = mTouchRow == mOpenRow ? mTouchRow.menuWidth() : 0;
		// Dragging left raises x, clamped to 0..menuWidth. With a 200 px menu, a closed row
		// dragged 150 px left gives x = 150; an open row dragged 120 px right gives 200 - 120 =
		// 80.
		int x = Math.max(0, Math.min(mTouchRow.menuWidth(), start + (int) (mDownX - ev.getX())));
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mTouchRow.scrollTo(x, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The row snaps open past half the menu width. In the example, 150 > 100 opens it
				// and 80 closes it.
				boolean open = x > mTouchRow.menuWidth() / 2;
				mTouchRow.scrollTo(open ? mTouchRow.menuWidth() : 0, 0);
				mOpenRow = open ? mTouchRow : null;
				mSwiping = false;
				break;
		}
		return true;
	}

	/** A row: the adapter's view at full width, the menu buttons to its right. */
	private class MenuLayout extends ViewGroup {
		/**
		 * Swapped by setContent when the wrapped adapter returns a different view.
		 */
		View content;
		final ViewGroup menuView;
		/**
		 * Updated on every getView, so a button on a reused row reports the row's current
		 * position.
		 */
		int position;
		/**
		 * Whether this row was built with a menu; MenuAdapter reuses a row only for a position
		 * with the same value.
		 */
		boolean swipe;

		/**
		 * The buttons are built once, here. A reused row keeps the menu it was made with, which is
		 * why reuse is keyed on swipe.
		 */
		MenuLayout(Context context, final SwipeMenu menu) {
			super(context);
			menuView = new android.widget.LinearLayout(context);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.getMenuItems().get(i);
				ImageView button = new ImageView(context);
				button.setImageResource(item.getIcon());
				button.setScaleType(ImageView.ScaleType.CENTER);
				button.setBackgroundColor(Color.rgb(0xF9, 0x3F, 0x25));
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(button, new android.widget.LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		int menuWidth() {
			// Comes from the last measure, so it is 0 until the row has been measured.
			return menuView.getMeasuredWidth();
		}

		void setContent(View view) {
			// The wrapped adapter may return the same view it was given; only a different view
			// replaces the old one. The content goes in at index 0, ahead of the menu.
			if (content != view) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view, 0);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The content gets exactly the list's width and sets the row height.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			int height = content.getMeasuredHeight();
			// The menu takes its natural width, the sum of the item widths, and exactly the
			// content's height.
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			content.layout(0, 0, r - l, b - t);
			// The menu sits just past the right edge, off screen until the row scrolls left.
			menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
		}
	}

	/** Wraps each row of the given adapter in a MenuLayout. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuLayout row;
			// A swipe adapter can turn swiping off per position; any other adapter has swiping on
			// for all rows.
			boolean swipe = !(mAdapter instanceof BaseSwipListAdapter)
					|| ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
			if (convertView instanceof MenuLayout && ((MenuLayout) convertView).swipe == swipe) {
				row = (MenuLayout) convertView;
				row.setContent(mAdapter.getView(position, row.content, row));
				// A reused row may have been left scrolled open, so it is reset to closed.
				row.scrollTo(0, 0);
			} else {
				SwipeMenu menu = new SwipeMenu();
				// A row with swiping off gets an empty menu, so its width measures 0.
				if (mMenuCreator != null && swipe) {
					mMenuCreator.create(menu);
				}
				row = new MenuLayout(getContext(), menu);
				row.swipe = swipe;
				row.setContent(mAdapter.getView(position, null, row));
			}
			row.position = position;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		/**
		 * One type only, since every row is a MenuLayout; the wrapped content is reused only
		 * through row.content.
		 */
		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
