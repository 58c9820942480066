/*
 * Opens the card chooser dialog when clicked, passing the current selection from the shared
 * one-element array and a ChooseCardSelectListener that writes the choice back. Nothing happens
 * when the list is empty. The context is cast to Activity.
 */
package com.valsalin.hoocharge.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

class ChooseCardClickListener implements View.OnClickListener {
	final Context context;
	final List cards;
	final int[] selectedIndex;
	final String date;
	final TextView ruleText;

	ChooseCardClickListener(List cards, Context context, int[] selectedIndex, String date, TextView ruleText) {
		this.cards = cards;
		this.context = context;
		this.selectedIndex = selectedIndex;
		this.date = date;
		this.ruleText = ruleText;
	}

	@Override
	public void onClick(View view) {
		if (this.cards.size() > 0) {
			CommonDialog.showChooseCardDialog((Activity) this.context, this.cards, this.selectedIndex[0], this.date, new ChooseCardSelectListener(this));
		}
	}
}
