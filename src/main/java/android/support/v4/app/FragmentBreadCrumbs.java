/*
 * Draws a breadcrumb trail of fragment back-stack entries inside a single inflated root view.
 * setActivity must run first. It stores the activity and inflater, inflates the root with its
 * crumb container, registers for back-stack changes and builds the crumbs. After that, every
 * back-stack change and each setParentTitle call reruns updateCrumbs. That method matches the
 * container's item views against an ordered list: up to two synthetic crumbs, then the manager's
 * back-stack entries. onMeasure uses the static size-and-state helpers to size this group to its
 * largest visible child plus padding.
 */
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentBreadCrumbs extends ViewGroup implements FragmentManager.OnBackStackChangedListener
{
    // Packs the width state into the high byte and the shifted height state below it
    private static final int getMeasuredState(View child)
    {
        return 0xff000000 & child.getMeasuredWidthAndState() | 0xff00 & child.getMeasuredHeightAndState() >> 16;
    }

    /**
     * Bitwise OR, so a too-small flag raised by any child survives into the combined state.
     */
    public static int combineStates(int curState, int newState)
    {
        return curState | newState;
    }

    /**
     * Chooses the final size from the spec mode and keeps only the high-byte state bits of
     * childState. In AT_MOST mode a wanted size above the limit is clamped and flagged: size 150
     * with limit 100 gives 100 with the 0x1000000 bit set. EXACTLY takes the spec size and falls
     * through to the default return. UNSPECIFIED (mode 0) leaves the wanted size untouched.
     */
    public static int resolveSizeAndState(int size, int measureSpec, int childState)
    {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode)
        {
            case -2147483648:
                if (specSize < size)
                    size = 0x1000000 | specSize;

                return size | childState & -16777216;

            case 1073741824:
                size = specSize;
            default:
                return size | childState & -16777216;

            case 0:
        }

        return size | childState & -16777216;
    }

    public FragmentBreadCrumbs(Context context)
    {
        this(context, null);
    }

    public FragmentBreadCrumbs(Context context, AttributeSet attrs)
    {
        this(context, attrs, com.hag.res.Styles.Widget_HanselAndGretel_FragmentBreadCrumb);
    }

    public FragmentBreadCrumbs(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before anything that reaches updateCrumbs, since that method reads the
     * activity, inflater and container set here.
     */
    public void setActivity(FragmentActivity fragmentActivity)
    {
        activity = fragmentActivity;
        layoutInflater = (LayoutInflater)fragmentActivity.getSystemService("layout_inflater");
        // Inflated with attachToRoot false and then added explicitly below, which makes it this
        // group's child.
        View root = layoutInflater.inflate(com.hag.res.Layouts.hag__fragment_bread_crumbs, this, false);
        container = (LinearLayout)root.findViewById(com.hag.res.Ids.main_container);
        addView(root);
        // Registering here makes onBackStackChanged rebuild the crumbs on every later stack
        // change.
        fragmentActivity.getSupportFragmentManager().addOnBackStackChangedListener(this);
        updateCrumbs();
    }

    /**
     * Values below 1 are rejected. Until this is called, maxVisible stays -1 and updateCrumbs
     * shows every crumb.
     */
    public void setMaxVisible(int visibleCrumbs)
    {
        if (visibleCrumbs < 1)
        {
            throw new IllegalArgumentException("visibleCrumbs must be greater than zero");
        }
        else
        {
            maxVisible = visibleCrumbs;
            return;
        }
    }

    public void setOnBreadCrumbClickListener(n listener)
    {
        breadCrumbListener = listener;
    }

    /**
     * A null title yields a null crumb, so setParentTitle(null, ...) drops the parent crumb on the
     * next update. The record is bound to the activity's fragment manager, so setActivity must
     * already have run.
     */
    private BackStackRecord createCrumb(CharSequence title, CharSequence shortTitle)
    {
        if (title == null)
        {
            return null;
        }
        else
        {
            BackStackRecord crumb = new BackStackRecord((FragmentManagerImpl)activity.getSupportFragmentManager());
            crumb.setBreadCrumbTitle(title);
            crumb.setBreadCrumbShortTitle(shortTitle);
            return crumb;
        }
    }

    public void setParentTitle(CharSequence title, CharSequence shortTitle)
    {
        parentCrumb = createCrumb(title, shortTitle);
        updateCrumbs();
    }

    /**
     * Every child is placed at the padded top-left corner at its measured size, so children
     * overlap rather than stack.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int count = this.getChildCount();


        for (int index = 0; index < count; ++index)
        {
            View child = this.getChildAt(index);
            child.layout(paddingLeft, paddingTop, paddingLeft + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        }
    }

    /**
     * GONE children are skipped. Example: one visible child 120 wide with 8 px left and right
     * padding gives a wanted width of 136, raised to the suggested minimum if that is larger, then
     * resolved against the spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int childState = 0;
        int count = this.getChildCount();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int index = 0;
        int maxWidth = 0;
        int maxHeight = 0;

        while (index < count)
        {
            View child = this.getChildAt(index);

            if (child.getVisibility() != 8)
            {
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                childState = combineStates(childState, getMeasuredState(child));
            }

            ++index;
        }

        maxWidth = Math.max(maxWidth + (paddingLeft + paddingRight), this.getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + (paddingTop + paddingBottom), this.getSuggestedMinimumHeight());
        // getMeasuredState stored the height state 16 bits lower, so it is shifted back up into
        // the high byte that resolveSizeAndState keeps.
        this.setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState), resolveSizeAndState(maxHeight, heightMeasureSpec, childState << 16));
    }

    @Override
    public void onBackStackChanged()
    {
        updateCrumbs();
    }

    /**
     * Counts the synthetic crumbs, 0 to 2, that precede the back-stack entries in the trail.
     */
    private int getPreEntryCount()
    {
        return (int)(topCrumb != null ? 1 : 0) + (parentCrumb == null ? 0 : 1);
    }

    /**
     * With a top crumb, index 0 is the top crumb and any other index is the parent crumb. Without
     * one, every index maps to the parent crumb. Callers pass only indexes below getPreEntryCount.
     */
    private FragmentManager.BackStackEntry getCrumbAt(int index)
    {
        if (topCrumb != null)
        {
            return (FragmentManager.BackStackEntry)(index == 0 ? topCrumb : parentCrumb);
        }
        else
        {
            return parentCrumb;
        }
    }

    /**
     * Walks the expected sequence, synthetic crumbs first and then back-stack entries from index 0
     * upward, against the container's children in the same order.
     */
    void updateCrumbs()
    {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        int preEntryCount = this.getPreEntryCount();
        int childCount = container.getChildCount();

        for (int index = 0; index < backStackCount + preEntryCount; ++index)
        {
            FragmentManager.BackStackEntry entry;

            if (index < preEntryCount)
            {
                entry = this.getCrumbAt(index);
            }
            else
            {
                entry = fragmentManager.getBackStackEntryAt(index - preEntryCount);
            }

            // At the first position whose child tag differs from the expected entry, that child
            // and every later one are removed. Removal is always at this index as the list shifts.
            // childCount then drops to this index so the rest are inflated anew.
            if (index < childCount && container.getChildAt(index).getTag() != entry)
            {
                for (int removed = index; removed < childCount; ++removed)
                {
                    container.removeViewAt(index);
                }

                childCount = index;
            }

            if (index >= childCount)
            {
                // Items are inflated without attaching and then added to the container, not to
                // this view. The first crumb has its icon hidden.
                View item = layoutInflater.inflate(com.hag.res.Layouts.hag__fragment_bread_crumb_item, this, false);
                TextView title = (TextView)item.findViewById(android.R.id.title);
                title.setText(entry.b());
                title.setTag(entry);

                if (index == 0)
                {
                    item.findViewById(android.R.id.icon).setVisibility(View.GONE);
                }

                container.addView(item);
                title.setOnClickListener(crumbClickHandler);
            }
        }

        int totalCount = backStackCount + preEntryCount;

        // Drops trailing items left over when the stack shrank. For example, 4 items for a total
        // of 2 removes index 3 and then index 2.
        for (childCount = container.getChildCount(); childCount > totalCount; --childCount)
        {
            container.removeViewAt(childCount - 1);
        }

        for (int index = 0; index < childCount; ++index)
        {
            View child = container.getChildAt(index);
            // Only the last crumb's title is disabled, so every earlier crumb stays clickable.
            child.findViewById(android.R.id.title).setEnabled(index < childCount - 1);

            // With a limit, only the last maxVisible crumbs are shown. The icon appears only on
            // shown crumbs after the first shown one, and never on index 0. Example: with 5 crumbs
            // and maxVisible 2, indices 3 and 4 are visible and only index 4 shows its icon.
            if (maxVisible > 0)
            {
                child.setVisibility(index >= childCount - maxVisible ? 0 : 8);
                child.findViewById(android.R.id.icon).setVisibility(index > childCount - maxVisible && index != 0 ? 0 : 8);
            }
        }
    }


    FragmentActivity activity;
    /**
     * -1 means no limit, because setMaxVisible accepts only 1 or more.
     */
    int maxVisible = -1;
    BackStackRecord parentCrumb;
    LinearLayout container;
    BackStackRecord topCrumb;
    LayoutInflater layoutInflater;
    n breadCrumbListener;
    View.OnClickListener crumbClickListener;
    /**
     * Set on each crumb title as it is added in updateCrumbs.
     */
    private View.OnClickListener crumbClickHandler = new m(this);
}
