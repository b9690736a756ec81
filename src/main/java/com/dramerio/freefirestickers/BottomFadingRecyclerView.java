package com.dramerio.freefirestickers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps only the bottom fading edge; the top fading edge is disabled.
 * */
public class BottomFadingRecyclerView extends RecyclerView {
	
	public BottomFadingRecyclerView(Context context,AttributeSet attrs){
		super(context, attrs);
	}

	/**
	 * Zero strength suppresses the top fade at any scroll position; the bottom fade keeps its
	 * default.
	 */
	@Override
	protected float getTopFadingEdgeStrength() {
		return 0;
	}
}
