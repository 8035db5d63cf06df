/*
 * Draws group header bars in a RecyclerView and keeps the current group's header pinned at the
 * top. Each pass maps a layout position to a datas index by subtracting headerViewCount.
 * getItemOffsets reserves titleHeight above the first item of each group (a tag differing from the
 * previous item's), onDraw paints headers into that space, and onDrawOver paints the pinned header
 * for the first visible item. One Paint and one textBounds rect are reused by every draw call.
 */
package com.solsanix.hsinghaipiano.decoration;

import base.BaseRepository;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

import java.util.List;

/**
 * 悬浮标题的分割线
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    
    /** 标题bar的高度 */
    public int titleHeight;
    /** 数据集 */
    public List<? extends BaseRepository> datas;
    /** 画笔 */
    public Paint paint;
    /** 当前上下文 */
    public Context context;
    /** 头部结构的数量 */
    public int headerViewCount =0;
    
    /**
     * Set to 18sp in pixels by each constructor call; setTitleFontSize changes only the paint, not
     * this field.
     */
    public static int titleFontSize;
    
    /**
     * The colors are static, so a value set through any instance's setter applies to every
     * instance.
     */
    public static int titleBgColor = Color.WHITE;
    public static int titleFontColor = Color.parseColor("#0F193B");
    
    /**
     * Reused to receive the measured bounds of the tag text, whose height centres the text
     * vertically in the bar.
     */
    public Rect textBounds;
    
    public SuspensionDecoration setDatas(List<? extends BaseRepository> mDatas) {
        this.datas = mDatas;
        return this;
    }
    
    /**
     * Subtracted from every layout position before indexing datas; with 1 header, layout position
     * 3 reads datas index 2.
     */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }
    
    public int getHeaderViewCount() {
        return headerViewCount;
    }
    
    /**
     * Only the paint's text size changes; titleFontSize keeps its constructor value.
     */
    public SuspensionDecoration setTitleFontSize(int mTitleFontSize) {
        paint.setTextSize(mTitleFontSize);
        return this;
    }
    
    public SuspensionDecoration setTitleBgColor(int colorTitleBg) {
        this.titleBgColor = colorTitleBg;
        return this;
    }
    
    public SuspensionDecoration setTitleFontColor(int colorTitleFont) {
        this.titleFontColor = colorTitleFont;
        return this;
    }
    
    /**
     * @param titleHeight title的高度
     */
    public SuspensionDecoration setTitleHeight(int titleHeight) {
        // Read by getItemOffsets and both draw passes, so the reserved gap and the painted bar
        // share this height.
        this.titleHeight = titleHeight;
        return this;
    }
    
    
    public SuspensionDecoration(Context context, List<? extends BaseRepository> list) {
        this.datas = list;
        this.context = context;
        this.paint = new Paint();
        textBounds = new Rect();
        
        // 30dp converted to pixels for the screen density; at density 2.0 this is 60px.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        // 18sp converted to pixels, so the user's font scale applies.
        titleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        paint.setTextSize(titleFontSize);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        
        // Header views give negative positions and footers give positions past the end; the check
        // below skips both, leaving them with no offset.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - getHeaderViewCount();
        if (datas == null || datas.isEmpty() || position > datas.size() - 1 || position <= -1) {
            return;
        }
        
        BaseRepository entity = datas.get(position);
        // Items with isShowSuspension false get no header gap even when they start a new tag.
        if (!entity.isShowSuspension()) {
            return;
        }
        
        //同组的则不绘制title
        if (position == 0) {
            // The first data item always starts a group.
            outRect.set(0, titleHeight, 0, 0);
        } else if (entity.getSuspensionTag()!=null) {
            // A gap is reserved only when the tag differs from the previous item's; tags A, A, B
            // give gaps at positions 0 and 2, and a null tag never gets one.
            if (!entity.getSuspensionTag().equals(datas.get(position - 1).getSuspensionTag())) {
                //不是同一组要绘制title
                outRect.set(0, titleHeight, 0, 0);
            }
        }
    }
    
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        
        // Headers span the RecyclerView's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            
            int position = params.getViewLayoutPosition() - getHeaderViewCount();
            // Same filter as getItemOffsets, so a bar is painted only where a gap was reserved.
            if (datas == null || datas.isEmpty() || (position > datas.size() - 1) || position < 0) {
                continue;
            }
            if (!datas.get(position).isShowSuspension()) {
                continue;
            }
            //同组的则不绘制title
            if (position>-1){
                if (position == 0) {
                    // The first data item always gets its bar; later items get one only when their
                    // tag differs from the previous item's.
                    drawTitle(canvas, left, right, child, params, position);
                } else if (datas.get(position).getSuspensionTag()!=null && !datas.get(position).getSuspensionTag().equals(datas.get(position - 1).getSuspensionTag())) {
                    //不是同一组要绘制title
                    drawTitle(canvas, left, right, child, params, position);
                }
            }
        }
    }
    
    @Override
    public void onDrawOver(Canvas canvas, final RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a LinearLayoutManager for this cast; the visible position is
        // shifted past header views like the others.
        final int firstVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() - getHeaderViewCount();
        if (datas == null || datas.isEmpty() || (firstVisibleItemPosition > datas.size() - 1) || firstVisibleItemPosition < 0) {
            return;
        }
        
        // No pinned header is drawn while the first visible item hides its suspension.
        if (!datas.get(firstVisibleItemPosition).isShowSuspension()) {
            return;
        }
        
        //当前RecyclerView显示的第一个item的tag
        final String tag = datas.get(firstVisibleItemPosition).getSuspensionTag();
        //悬停的View
        final View child = parent.findViewHolderForLayoutPosition(firstVisibleItemPosition + getHeaderViewCount()).itemView;
        
        //当前View是否需要悬停
        boolean flag = false;
        // The push-up effect applies only when another data item follows the first visible one.
        if ((firstVisibleItemPosition + 1) < datas.size()) {
            // A different tag on the next item means this child is the last of its group, so its
            // bottom edge can push the pinned bar.
            if (null!= tag && !tag.equals(datas.get(firstVisibleItemPosition + 1).getSuspensionTag())) {
                // 下一个和当前不一样
                // 根据当前显示的第一项的下一项的标签来绘制title
                Log.d("zxt", "onDrawOver() called with: c = [" + child.getTop());
                // If the child's bottom is above titleHeight, the bar shifts up by the difference;
                // with titleHeight 60, top -30 and height 70, the bottom is 40, so the bar moves
                // up 20px.
                if (child.getHeight() + child.getTop() < titleHeight) {
                    // 需要绘制title
                    //保存当前canvas的状态加上与restore的配合使用，以保证在restore的时候是在除去translate之后的状态
                    canvas.save();
                    // Records that save was called, so restore runs only in that case.
                    flag = true;
                    
                    //相对位移
                    canvas.translate(0, child.getHeight() + child.getTop() - titleHeight);
                }
            }
        }
        
        // The bar sits at the parent's top padding, shifted by the translate when one was applied.
        paint.setColor(titleBgColor);
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, paint);
        paint.setColor(titleFontColor);
        // Baseline is paddingTop + titleHeight - (titleHeight/2 - textHeight/2); with titleHeight
        // 60 and text height 20 it lands at paddingTop + 40, centring the text, with integer
        // division.
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        //这里要注意canvas的Y坐标值以当前RecyclerView的paddingTop值开始的。
        //相对位移只是针对当前的坐标系而言
        canvas.drawText(tag, child.getPaddingLeft() + DisplayUtils.dpToPx(context,10.0), parent.getPaddingTop() + titleHeight - (titleHeight / 2 - textBounds.height() / 2), paint);
        //绘画完之后，恢复canvas的原始状态。
        if (flag) {
            // Undoes the translate so later drawing on this canvas is not shifted.
            canvas.restore();
        }
    }
    
    /**
     * 绘制title
     */
    public final void drawTitle(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // The bar fills the titleHeight strip directly above the child's top margin, which is the
        // gap reserved in getItemOffsets.
        paint.setColor(titleBgColor);
        c.drawRect(left, child.getTop() - params.topMargin - titleHeight,
                right, child.getTop() - params.topMargin, paint);
        paint.setColor(titleFontColor);
        paint.getTextBounds(datas.get(position).getSuspensionTag(), 0, datas.get(position).getSuspensionTag().length(), textBounds);
        // Text starts 10dp right of the child's left padding, and its baseline is centred in the
        // bar as in onDrawOver.
        c.drawText(datas.get(position).getSuspensionTag(), child.getPaddingLeft() + DisplayUtils.dpToPx(context,10.0),
                child.getTop() - params.topMargin - (titleHeight / 2 - textBounds.height() / 2), paint);
    }
}
