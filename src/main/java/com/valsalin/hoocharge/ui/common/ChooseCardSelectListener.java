package com.valsalin.hoocharge.ui.common;

import com.valsalin.hoocharge.entity.CardEntity;

class ChooseCardSelectListener implements CommonDialog.OnSelectListener {

	final ChooseCardClickListener outer;

	ChooseCardSelectListener(ChooseCardClickListener owner) {
		this.outer = owner;
	}

	@Override
	public void onSelect(int[] index) {
		// An empty array or a negative first index means no card: -1 is stored and the label shows
		// the no-coupon text.
		if (index.length > 0 && index[0] >= 0) {
			// A card without a rule is still selected; its label is empty, as in the card list.
			try {
				CardEntity card = (CardEntity) this.outer.cards.get(index[0]);
				this.outer.selectedIndex[0] = index[0];
				this.outer.ruleText.setText(card.getRule() != null ? card.getRule().getTitle() : "");
			} catch (Exception e) {
			}
		} else {
			this.outer.selectedIndex[0] = -1;
			this.outer.ruleText.setText("不使用券");
		}
	}
}
