/*
 * Computes where to place a view (view1) relative to an anchor view's edges, returning a Point in
 * the anchor's parent coordinates. Most methods branch on view1's tag, which must be an Integer,
 * to choose the alignment and the number of margins to offset by. A tag without a case leaves the
 * Point at (0, 0). The anchor-only methods return a corner, sometimes shifted by one margin.
 * getLeft, getTop, getWidth and the like read 0 before layout, so results are meaningful only
 * after both views have been laid out.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

public class MarginTopLeftRightBottom {
	
	Context context;

	/**
	 * Places view1 to the left of the anchor, overlapping it by margin: x = left - width(view1) +
	 * margin. Tags 0-2 align tops, tags 4, 5, 6 and 8 centre vertically, and tags 10-12 align
	 * bottoms; tags 3, 7, 9 and 13 have no case. Example: anchor left 200, view1 width 50 and
	 * margin 8 give x 158.
	 */
	public Point getMarginTopLeftHeight(View view1,View anchor,int margin)
	{
		Point point = new Point();
		// A null tag fails on unboxing with a NullPointerException, and a non-Integer tag fails
		// with a ClassCastException.
		switch((Integer)view1.getTag()) 
    	{
	    	case (0):
				point.x = anchor.getLeft() - view1.getWidth() + margin;
				point.y = anchor.getTop();
    		break;
	    	case (1):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getTop();
    		break;
	    	case (2):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getTop();
    		break;
	    	case (4):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		// Both centring forms give the same value because Java integer division truncates
	    		// toward zero. With anchor top 100, anchor height 40 and view1 height 60: 100 -
	    		// 20/2 = 90 and 100 + (-20)/2 = 90.
	    		point.y = anchor.getTop() - (view1.getHeight() - anchor.getHeight())/2;
    		break;
	    	case (5):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getTop() + (anchor.getHeight() - view1.getHeight())/2;
    		break;
	    	case (6):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getTop() - (view1.getHeight() - anchor.getHeight())/2;
    		break;
	    	case (8):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getTop() + (anchor.getHeight() - view1.getHeight())/2;
    		break;
	    	case (10):
				point.x = anchor.getLeft() - view1.getWidth() + margin;
				point.y = anchor.getBottom() - view1.getHeight();
    		break;
	    	case (11):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getBottom() - view1.getHeight();
    		break;
	    	case (12):
	    		point.x = anchor.getLeft() - view1.getWidth() + margin;
	    		point.y = anchor.getBottom() - view1.getHeight();
    		break;
    	}
		return point;
	}
	
	/**
	 * Places view1 starting at the anchor's right edge, pulled back by margin so the two overlap.
	 * Tags 1-3 align tops, tags 5, 6, 7 and 9 centre vertically, and tags 11-13 align bottoms.
	 */
	public Point getMarginRightTopHeight(View view1,View anchor,int margin)
	{
		Point point = new Point();
		switch((Integer)view1.getTag()) 
    	{
	    	case (1):
				point.x = anchor.getRight() - margin;
				point.y = anchor.getTop();
    		break;
	    	case (2):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getTop();
    		break;
	    	case (3):
				point.x = anchor.getRight() - margin;
				point.y = anchor.getTop();
    		break;
	    	case (5):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getTop() + (anchor.getHeight() - view1.getHeight())/2;
    		break;
	    	case (6):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getTop() - (view1.getHeight() - anchor.getHeight())/2;
    		break;
	    	case (7):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getTop() + (anchor.getHeight() - view1.getHeight())/2;
    		break;
	    	case (9):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getTop() - (view1.getHeight() - anchor.getHeight())/2;
    		break;
	    	case (11):
	    		point.x = anchor.getRight() - margin;
				point.y = anchor.getBottom() - view1.getHeight();
    		break;
	    	case (12):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getBottom() - view1.getHeight();
    		break;
	    	case (13):
	    		point.x = anchor.getRight() - margin;
	    		point.y = anchor.getBottom() - view1.getHeight();
    		break;
    	}
		
		return point;
	}
	
	/**
	 * Places view1 below the anchor, overlapping by margin: y = bottom - margin. Tags 4, 8 and 10
	 * align left edges, tags 5, 6, 11 and 12 centre horizontally, and tags 7, 9 and 13 align right
	 * edges. Example: anchor right 300 and view1 width 80 give x 220 for the right-aligned tags.
	 */
	public Point getMarginLeftBottomWidth(View view1,View anchor,int margin)
	{
		Point point = new Point();
		switch((Integer)view1.getTag()) 
    	{
	    	case (4):
				point.x = anchor.getLeft();
				point.y = anchor.getBottom() - margin;
    		break;
	    	case (5):
	    		point.x = anchor.getLeft() - (view1.getWidth() - anchor.getWidth())/2;
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (6):
	    		point.x = anchor.getLeft() + (anchor.getWidth() - view1.getWidth())/2;
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (7):
	    		point.x = anchor.getRight() - view1.getWidth();
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (8):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (9):
	    		point.x = anchor.getRight() - view1.getWidth();
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (10):
				point.x = anchor.getLeft();
				point.y = anchor.getBottom() - margin;
    		break;
	    	case (11):
	    		point.x = anchor.getLeft() - (view1.getWidth() - anchor.getWidth())/2;
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (12):
	    		point.x = anchor.getLeft() + (anchor.getWidth() - view1.getWidth())/2;
	    		point.y = anchor.getBottom() - margin;
    		break;
	    	case (13):
	    		point.x = anchor.getRight() - view1.getWidth();
	    		point.y = anchor.getBottom() - margin;
    		break;
    	}
		return point;
	}
	
	/**
	 * Places view1 above the anchor: y = top - height(view1) + margin. Tags 0, 4 and 8 are
	 * left-aligned, tags 1, 2, 5 and 6 are centred, and tags 3, 7 and 9 are right-aligned.
	 * Example: anchor top 100, view1 height 30 and margin 5 give y 75.
	 */
	public Point getMarginLeft(View view1,View anchor,int margin)
	{
		Point point = new Point();
		switch((Integer)view1.getTag()) 
    	{
	    	case (0):
				point.x = anchor.getLeft();
				point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (1):
	    		point.x = anchor.getLeft() + (anchor.getWidth() - view1.getWidth())/2;
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (2):
	    		point.x = anchor.getLeft() - (view1.getWidth() - anchor.getWidth())/2;
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (3):
	    		point.x = anchor.getRight() - view1.getWidth();
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (4):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (5):
	    		point.x = anchor.getLeft() - (view1.getWidth() - anchor.getWidth())/2;
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (6):
	    		point.x = anchor.getLeft() + (anchor.getWidth() - view1.getWidth())/2;
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (7):
	    		point.x = anchor.getRight() - view1.getWidth();
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (8):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
	    	case (9):
	    		point.x = anchor.getRight() - view1.getWidth();
	    		point.y = anchor.getTop() - view1.getHeight() + margin;
    		break;
    	}
		return point;
	}
	
	/**
	 * Returns the anchor's top-left corner moved left by margin. Unlike the tag-based methods,
	 * view1's size and tag play no part.
	 */
	public Point getLeftTop(View anchor,int margin)
	{
		Point point = new Point();
		point.x = anchor.getLeft() - margin;
		point.y = anchor.getTop();
		return point;
	}
	
	/**
	 * Returns the anchor's top-right corner, with no offset.
	 */
	public Point getRightTop(View anchor)
	{
		Point point = new Point();
		point.x = anchor.getRight();
		point.y = anchor.getTop();
		return point;
	}
	
	/**
	 * Returns the anchor's bottom-left corner, with no offset.
	 */
	public Point getLeftBottom(View anchor)
	{
		Point point = new Point();
		point.x = anchor.getLeft();
		point.y = anchor.getBottom();
		return point;
	}
	
	/**
	 * Returns the anchor's top-left corner moved up by margin.
	 */
	public Point getTopLeft(View anchor,int margin)
	{
		Point point = new Point();
		point.x = anchor.getLeft();
		point.y = anchor.getTop() - margin;
		return point;
	}
	
	/**
	 * Offsets the anchor's top-left corner by whole multiples of margin, chosen by tags 0-7. x
	 * moves left by one to three margins, while y stays, drops or rises by one margin. Example
	 * with margin 10 and the anchor at (100, 50): tag 1 gives (70, 50), tag 4 gives (80, 60) and
	 * tag 6 gives (90, 40).
	 */
	public Point getMarginLeftTop(View view1,View anchor,int margin)
	{
		int no = (Integer)view1.getTag();
		Point point = new Point();
		switch(no) 
    	{
	    	case (0):
				point.x = anchor.getLeft() - margin;
				point.y = anchor.getTop();
    		break;
	    	case (1):
	    		point.x = anchor.getLeft() - (3*margin);
	    		point.y = anchor.getTop();
    		break;
	    	case (2):
	    		point.x = anchor.getLeft() - (2*margin);
	    		point.y = anchor.getTop();
    		break;
	    	case (3):
	    		point.x = anchor.getLeft() - (2*margin);
	    		point.y = anchor.getTop();
    		break;
	    	case (4):
				point.x = anchor.getLeft() - (2*margin);
				point.y = anchor.getTop() + margin;
    		break;
	    	case (5):
				point.x = anchor.getLeft() - (2*margin);
				point.y = anchor.getTop();
    		break;
	    	case (6):
	    		point.x = anchor.getLeft() - margin;
	    		point.y = anchor.getTop() - margin;
    		break;
	    	case (7):
	    		point.x = anchor.getLeft() - (3*margin);
	    		point.y = anchor.getTop();
    		break;
    	}
		
		return point;
	}
	
	/**
	 * Moves x right of the anchor's left edge by one to three margins. Only tag 5 raises y and
	 * only tag 7 lowers it, each by one margin.
	 */
	public Point getMarginToLeft(View view1,View anchor,int margin)
	{
		Point point = new Point();
		switch((Integer)view1.getTag()) 
    	{
    	case (0):
    		point.x = anchor.getLeft() + (2*margin);
    		point.y = anchor.getTop();
    		break;
    	case (1):
    		point.x = anchor.getLeft() + margin;
            point.y = anchor.getTop();
    		break;
    	case (2):
    		point.x = anchor.getLeft() + (3*margin);
    		point.y = anchor.getTop();
    		break;
    	case (3):
    		point.x = anchor.getLeft() + (2*margin);
    		point.y = anchor.getTop();
    		break;
    	case (4):
    		point.x = anchor.getLeft() + (3*margin);
    		point.y = anchor.getTop();
    		break;
    	case (5):
    		point.x = anchor.getLeft() + (2*margin);
    		point.y = anchor.getTop() - margin;
    		break;
    	case (6):
    		point.x = anchor.getLeft() + (2*margin);
    		point.y = anchor.getTop();
    		break;
    	case (7):
    		point.x = anchor.getLeft() + margin;
    		point.y = anchor.getTop() + margin;
    		break;
    	}
		
		return point;
	}
	
	/**
	 * Starts from the anchor's bottom-left corner. Tags 0-3 return that corner exactly and tags
	 * 4-7 lift y by margin; tag 5 also shifts x right by margin and tag 7 shifts it left.
	 */
	public Point getMarginLeftBottom(View view1,View anchor,int margin)
	{
		Point point = new Point();
		switch((Integer)view1.getTag()) 
    	{
    	case (0):
    		point.x = anchor.getLeft();
    		point.y = anchor.getBottom();
    		break;
    	case (1):
    		point.x = anchor.getLeft();
            point.y = anchor.getBottom();
    		break;
    	case (2):
    		point.x = anchor.getLeft();
    		point.y = anchor.getBottom();
    		break;
    	case (3):
    		point.x = anchor.getLeft();
    		point.y = anchor.getBottom();
    		break;
    	case (4):
    		point.x = anchor.getLeft();
    		point.y = anchor.getBottom() - margin;
    		break;
    	case (5):
    		point.x = anchor.getLeft() + margin;
    		point.y = anchor.getBottom() - margin;
    		break;
    	case (6):
    		point.x = anchor.getLeft();
    		point.y = anchor.getBottom() - margin;
    		break;
    	case (7):
    		point.x = anchor.getLeft() - margin;
    		point.y = anchor.getBottom() - margin;
    		break;
    	}
		
		return point;
	}
	
	/**
	 * Raises the anchor's top-left corner by one to three margins, depending on the tag. Tag 1
	 * also shifts x left by one margin and tag 3 shifts it right. Example with margin 6 and top
	 * 40: tags 5 and 6 give y 22.
	 */
	public Point getLeftTopMargin(View view1,View anchor,int margin)
	{
		Point point = new Point();
		switch((Integer)view1.getTag()) 
    	{
	    	case (0):
				point.x = anchor.getLeft();
				point.y = anchor.getTop() - (2*margin);
    		break;
	    	case (1):
		    	point.x = anchor.getLeft() - margin;
				point.y = anchor.getTop() - margin;
    		break;
	    	case (2):
	    		point.x = anchor.getLeft();
	            point.y = anchor.getTop() - margin;
    		break;
	    	case (3):
	    		point.x = anchor.getLeft() + margin;
	    		point.y = anchor.getTop() - (2*margin);
    		break;
	    	case (4):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getTop() - (2*margin);
    		break;
	    	case (5):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getTop() - (3*margin);
    		break;
	    	case (6):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getTop() - (3*margin);
    		break;
	    	case (7):
	    		point.x = anchor.getLeft();
	    		point.y = anchor.getTop() - (2*margin);
    		break;
    	}
		
		return point;
	}
}
