/*
 * Handles a click on one card row. It ignores expired cards; otherwise it writes the row position
 * into the adapter's shared selection slot and redraws the whole list so the selected icon moves.
 */
package com.valsalin.hoocharge.ui.common;

import android.view.View;

class CardItemClickListener implements View.OnClickListener {

	final CardListAdapter adapter;

	final boolean expired;

	final int position;

	CardItemClickListener(CardListAdapter cardListAdapter, boolean expired, int position) {
		this.adapter = cardListAdapter;
		this.expired = expired;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.expired) {
			return;
		}
		this.adapter.selectedIndex[0] = this.position;
		if (this.adapter.recyclerView.getAdapter() != null) {
			this.adapter.recyclerView.getAdapter().notifyDataSetChanged();
		}
	}
}
