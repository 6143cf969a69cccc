/*
 * Lays out its children as overlapping cards and switches between a collapsed stack and an
 * expanded view through touch. While collapsed, the view handles every touch itself: a drag fans
 * the cards apart, and a tap selects the card under the finger, animating it to the top while the
 * other cards slide to the bottom. While expanded, a press and release inside the bottom band
 * animates the cards back into the stack. The state field controls both the layout and the routing
 * of touches.
 */
package com.talvetor.talriro.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PassbookView extends FrameLayout {

	/**
	 * Vertical step between collapsed cards, and also the row height used to map a tap's Y
	 * position to a card index.
	 */
	private int layoutDistance = 100;
	/**
	 * Height of the bottom band, where expanded cards stack and where a tap collapses them.
	 */
	private int expandedHeight = 150;

	private float touchSlop = 10;

	private int stateCollapsed = 0;
	private int stateDragging = 1;
	private int stateExpanded = 2;

	private int state = stateCollapsed;
	private int selectedIndex = 0;

	private float dragOffset = 0;
	private float minDragOffset = -100;
	private float maxDragOffset = 1000;

	private float downX = 0;
	private float downY = 0;
	int itemHeight = 0;

	@SuppressLint("NewApi")
	public PassbookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PassbookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PassbookView(Context context) {
		super(context);
	}

	public void setLayoutDistance(int distance) {
		this.layoutDistance = distance;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		super.onLayout(changed, l, t, r, b);
		// Each card is the view's height minus two steps: an 800 px view with a step of 100 gives
		// 600 px cards, so collapsed card 2 spans 200 to 800.
		itemHeight = b - t - layoutDistance * 2;

		if (state == stateCollapsed) {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));

				child.layout(0, i * layoutDistance, r - l, i * layoutDistance + itemHeight);
			}
		}

		if (state == stateExpanded) {
			layoutExpanded();
		}
	}

	private void layoutExpanded() {
		int childCount = getChildCount();
		// Integer division runs before the float conversion, and a single child gets no spacing;
		// with 4 cards the spacing is 150/3 = 50.
		float fullDistance = childCount > 1 ? expandedHeight / (childCount - 1) : 0;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int newLeft = 0;
			int newTop = 0;
			if (i == selectedIndex) {
				newLeft = child.getLeft();
				newTop = 0;
			} else {
				newLeft = child.getLeft();
				int distance = 0;
				// Skipping the selected card closes the gap: with 4 cards, card 1 selected and a
				// height of 800, cards 0, 2 and 3 get tops of 650, 700 and 750.
				if (i < selectedIndex) {
					distance = i;
				} else if (i > selectedIndex) {
					distance = i - 1;
				}

				int h = getBottom() - getTop();
				newTop = (int) (h - (childCount - distance - 1) * fullDistance);
			}
			child.layout(newLeft, newTop, newLeft + child.getWidth(), newTop + itemHeight);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;

		// While collapsed, every event goes to handleTouch and none reach the children, because
		// super is not called.
		if (state == stateCollapsed) {
			handleTouch(ev);
			result = true;
		} else if (state == stateExpanded) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// For an 800 px view the band starts at y 650, so a press below that line arms the
				// collapse.
				if (ev.getY() > getBottom() - getTop() - expandedHeight) {
					pendingExpand = true;
				}
			}

			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (ev.getY() > getBottom() - getTop() - expandedHeight) {
					// A collapse needs both the press and the release inside the band; a release
					// anywhere else only disarms it.
					if (pendingExpand) {
						animateCollapse(500);
					}
				}
				pendingExpand = false;
			}

			// Once armed, the whole gesture is kept from the children until the finger lifts.
			if (pendingExpand) {
				result = true;
			} else {
				result = super.dispatchTouchEvent(ev);
			}

		} else {
			result = super.dispatchTouchEvent(ev);
		}

		return result;
	}

	private void handleTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Squared distances are compared, so no square root is needed: the finger must move
			// more than 10 px from the press. The flag is recomputed on each move, so returning
			// close to the press point clears it.
			moved = (downX - ev.getX()) * (downX - ev.getX()) + (downY - ev.getY()) * (downY - ev.getY()) > touchSlop
					* touchSlop;
			if (moved) {
				dragOffset = ev.getY() - downY;
				if (dragOffset < minDragOffset) {
					dragOffset = minDragOffset;
				}
				if (dragOffset > maxDragOffset) {
					dragOffset = maxDragOffset;
				}
				applyDragOffset();
			}
		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			boolean click = (downX - ev.getX()) * (downX - ev.getX()) + (downY - ev.getY()) * (downY - ev.getY()) < touchSlop
					* touchSlop;

			if (click && !moved && getChildCount() > 0) {
				// The tap's Y position picks the card in that step, clamped to the last card: y
				// 250 with a step of 100 selects card 2, and y 900 with 4 cards selects card 3.
				selectedIndex = (int) (ev.getY() / layoutDistance);
				if (selectedIndex >= getChildCount()) {
					selectedIndex = getChildCount() - 1;
				}
				// The state changes before the animations start, so touches made during them are
				// already routed as expanded.
				state = stateExpanded;
				animateSelectedChild();
				animateOthers();
			}

			if (moved) {
				animateCollapse(200);
				moved = false;
			}

		}
	}

	private void applyDragOffset() {
		int childCount = getChildCount();
		if (state == stateCollapsed) {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// Card i moves down by a quarter of the offset times i, so a 200 px drag moves
				// card 2 by 100 px while card 0 stays put.
				child.layout(0, i * layoutDistance + (int) (dragOffset / 4.0 * i), child.getWidth(), i * layoutDistance
						+ itemHeight + (int) (dragOffset / 4.0 * i));
			}
		}
	}

	boolean settled = false;
	private boolean moved = false;
	private boolean pendingExpand = false;

	private void animateSelectedChild() {
		View child = getChildAt(selectedIndex);
		float x = child.getLeft();
		float oldX = child.getLeft();
		float toX = x;
		float oldY = child.getTop();
		float toY = 0;

		PassbookTranslationAnim anim = new PassbookTranslationAnim(child.getTop(), oldX, toX, oldY, toY);
		anim.setDuration(500);

		anim.setAnimationListener(new PassbookView$PassbookAnimationListener(this, child, (int) x, (int) toY));

		child.startAnimation(anim);

	}

	private void animateOthers() {
		int childCount = getChildCount();
		float fullDistance = childCount > 1 ? expandedHeight / (childCount - 1) : 0;

		for (int i = 0; i < childCount; i++) {
			if (i != selectedIndex) {
				View child = getChildAt(i);
				float x = child.getLeft();
				float oldX = child.getLeft();
				float toX = x;
				float oldY = child.getTop();

				int distance = 0;
				if (i < selectedIndex) {
					distance = i;
				} else if (i > selectedIndex) {
					distance = i - 1;
				}

				// The targets match layoutExpanded, so positions after the animation agree with
				// the next onLayout pass.
				float toY = getBottom() - getTop() - (childCount - distance - 1) * fullDistance;

				PassbookTranslationAnim anim = new PassbookTranslationAnim(child.getTop(), oldX, toX, oldY, toY);
				anim.setDuration(500);

				anim.setAnimationListener(new PassbookView$PassbookAnimationListener(this, child, (int) x, (int) toY));

				child.startAnimation(anim);
			}
		}
	}

	private void animateCollapse(long duration) {
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			float x = child.getLeft();
			float oldX = child.getLeft();
			float toX = x;
			float oldY = child.getTop();
			// The collapsed targets are i steps down, the same tops that onLayout gives in
			// collapsed state.
			float toY = i * layoutDistance;

			PassbookTranslationAnim anim = new PassbookTranslationAnim(child.getTop(), oldX, toX, oldY, toY);
			anim.setDuration(duration);

			anim.setAnimationListener(new PassbookView$PassbookAnimationListener(this, child, (int) x, (int) toY));

			child.startAnimation(anim);
		}

		// State, the arming flag and the drag offset reset at once, before the animations finish.
		state = stateCollapsed;
		pendingExpand = false;
		dragOffset = 0;
	}
}
