/*
 * Lays out a single-choice set of text tags as a flow that wraps into rows. onMeasure and onLayout
 * walk the children in the same order and apply the same wrapping test, so the rows counted for
 * the size are the rows that get placed; both skip GONE children. setTags rebuilds all the tags at
 * once, and each TagView toggles its own state and clears its siblings through the enclosing
 * group.
 */
package com.weldedor.sheikogold.workout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A group of text tags laid out in rows that wrap. At most one tag is checked: a click reports
 * the tag (with its state before the click) to the listener, then checks it, unchecking the
 * others, or unchecks it when it was checked.
 */
public class TagGroup extends ViewGroup {

    /**
     * Gap between tags and between rows, in pixels.
     */
    public int spacing;
    public OnTagClickListener onTagClickListener;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels for this display, for example 16 px at density 2.0; the same
        // value also sizes each tag's padding.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tag);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Replaces the tags with one unchecked tag per label, in list order.
     */
    public void setTags(List<String> tags) {
        // Old tags and their checked state are discarded; an empty list leaves the group with no
        // tags.
        removeAllViews();
        for (String tag : tags) {
            addView(new TagView(getContext(), tag));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every tag stays on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag wraps only when the row already holds a tag, so a tag wider than the limit
            // sits alone on its own row.
            if (rowWidth > 0 && rowWidth + spacing + w > maxWidth) {
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            // Spacing is added only between tags: widths 50 and 60 with a spacing of 16 give a row
            // 126 wide.
            rowWidth += (rowWidth > 0 ? spacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // The last row is added here because the loop adds a row's height only when the next row
        // starts.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the parent's width; in the other modes the widest row plus padding is
        // requested, and resolveSize caps that under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same test as in onMeasure, expressed with x: after a tag, x already includes the
            // trailing spacing, so x + w equals the left padding plus rowWidth + spacing + w.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * One tag; checked tells whether it is the selected one.
     */
    public class TagView extends TextView implements View.OnClickListener {

        public boolean checked;

        public TagView(Context context, CharSequence text) {
            super(context);
            setText(text);
            setGravity(Gravity.CENTER);
            setPadding(spacing * 2, spacing, spacing * 2, spacing);
            setOnClickListener(this);
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
        }

        @Override
        public void onClick(View v) {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(this);
            }
            // The new state is taken before the loop below clears every tag, this one included, so
            // clicking the checked tag leaves no tag checked.
            boolean check = !checked;
            // getChildCount and getChildAt here belong to the enclosing TagGroup, because TextView
            // has neither; each child is cast to TagView, which matches what setTags adds.
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
            setChecked(check);
        }
    }
}
