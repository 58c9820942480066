/*
 * Looks up the card row views by id once, in the constructor, so binding code can set text and
 * images without searching the view tree again.
 */
package com.valsalin.hoocharge.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;

/**
 * Holds the same row views, found by the same ids as CommonDialog.CardHolder.
 */
class CommonDialog$2Holder extends RecyclerView.ViewHolder {

	TextView titleView;
	TextView valueView;
	TextView unitView;
	TextView descView;
	TextView dateView;
	ImageView imageBg;
	ImageView selectedIcon;
	View layoutBg;

	/**
	 * findViewById returns null for an id the inflated layout does not contain, so a field can be
	 * null if the layout lacks that view.
	 */
	public CommonDialog$2Holder(View itemView) {
		super(itemView);
		titleView = itemView.findViewById(R.id.tv_title);
		valueView = itemView.findViewById(R.id.tv_value);
		unitView = itemView.findViewById(R.id.tv_unit);
		descView = itemView.findViewById(R.id.tv_desc);
		dateView = itemView.findViewById(R.id.tv_date);
		layoutBg = itemView.findViewById(R.id.ll_bg);
		imageBg = itemView.findViewById(R.id.iv_bg);
		selectedIcon = itemView.findViewById(R.id.iv_selected);
	}
}
