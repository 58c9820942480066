package com.valsalin.hoocharge.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;

/**
 * Caches the views of one charge_choose_card_dialog_item row once, so binding does not repeat
 * findViewById. A view id missing from the layout leaves its field null.
 */
class CommonDialog$1Holder extends RecyclerView.ViewHolder {

	TextView titleView;
	TextView valueView;
	TextView unitView;
	TextView descView;
	TextView dateView;
	ImageView imageBg;
	ImageView selectedIcon;
	View layoutBg;

	public CommonDialog$1Holder(View itemView) {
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
