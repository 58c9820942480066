/*
 * Binds a list of CardEntity objects into card rows in a RecyclerView. Each row is sized from the
 * screen width, given a validity text and an expiry state, and given either a bundled image or one
 * loaded from a URL. Selection state lives in one-element arrays that are shared by reference:
 * CardItemClickListener writes the clicked position, and the adapter reads it on every bind to
 * pick the selected or unselected icon. Row padding taken at view creation is written into another
 * shared array and reused during binding.
 */
package com.valsalin.hoocharge.ui.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class CardListAdapter extends RecyclerView.Adapter {

	final Activity activity;

	/**
	 * One-element array. onCreateViewHolder writes the layout's top padding here, and
	 * onBindViewHolder applies it to every row except the first.
	 */
	final int[] paddingTops;

	final List cards;

	/**
	 * Parsed with the same yyyy-MM-dd HH:mm:ss pattern used to show dates; null turns off the
	 * expiry check.
	 */
	final String currentDate;

	final RecyclerView recyclerView;

	/**
	 * Slot 0 holds the selected position and is shared with CardItemClickListener, which writes
	 * the clicked position into it.
	 */
	final int[] selectedIndex;

	/**
	 * Indexed by card.getImage(); an index outside the array uses element 0, so the array needs at
	 * least one entry.
	 */
	final int[] expiredImages;

	/**
	 * Same indexing and fallback to element 0 as expiredImages, used for cards that are not
	 * expired.
	 */
	final int[] defaultImages;

	final int defaultPaddingTop;

	CardListAdapter(Activity activity, int[] paddingTops, List cards, String currentDate, int[] selectedIndex, int[] expiredImages, int[] defaultImages, RecyclerView recyclerView, int defaultPaddingTop) {
		this.activity = activity;
		this.paddingTops = paddingTops;
		this.cards = cards;
		this.currentDate = currentDate;
		this.selectedIndex = selectedIndex;
		this.expiredImages = expiredImages;
		this.defaultImages = defaultImages;
		this.recyclerView = recyclerView;
		this.defaultPaddingTop = defaultPaddingTop;
	}

	@Override
	public int getItemCount() {
		return this.cards.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		final CardEntity card = (CardEntity) this.cards.get(position);

		boolean expired = false;
		int image = 0;

		int screenWidth = ScreenUtils.getScreenWidth(this.activity);
		// In wide-screen mode the card is sized from a fixed 375dp instead of the real screen
		// width.
		if (ScreenUtils.isWideScreenMode(this.activity)) {
			screenWidth = ScreenUtils.dip2px(this.activity, 375F);
		}
		CommonDialog.CardHolder holder = (CommonDialog.CardHolder) viewHolder;

		RelativeLayout.LayoutParams imageBgParams = (RelativeLayout.LayoutParams) holder.imageBg.getLayoutParams();
		RelativeLayout.LayoutParams layoutBgParams = (RelativeLayout.LayoutParams) holder.layoutBg.getLayoutParams();
		// Width is 85% of the base width and height is width / 2.4. Example: 1080px gives 918px
		// wide and 382px high (382.5 truncated).
		float cardWidth = screenWidth * 0.85F;
		layoutBgParams.width = imageBgParams.width = (int) cardWidth;
		layoutBgParams.height = imageBgParams.height = (int) (cardWidth / 2.4);

		holder.imageBg.setLayoutParams(imageBgParams);
		holder.layoutBg.setLayoutParams(layoutBgParams);

		if (card.getImage() == null) {
			image = 0;
		} else {
			image = card.getImage();
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// A missing start or end, or an end of 0, is shown as permanent validity and is never
			// marked expired.
			if (card.getStartDate() == null || card.getEndDate() == null || card.getEndDate() == 0) {
				holder.dateView.setText("有效期：永久");
			} else {
				holder.dateView.setText(simpleDateFormat.format(new Date(card.getStartDate())) + "-" + simpleDateFormat.format(new Date(card.getEndDate())));
				// Expired when the end time in milliseconds is before currentDate. If parsing
				// fails, the catch below swallows it, the card stays unexpired, and the date text
				// is already set.
				if (this.currentDate != null && card.getEndDate() != null && card.getEndDate() < simpleDateFormat.parse(this.currentDate).getTime()) {
					expired = true;
				}
			}
		} catch (Exception e) {
		}

		// Expired cards always get the unselected icon, even when slot 0 points at them.
		if (this.selectedIndex[0] != position || expired) {
			holder.selectedIcon.setImageResource(R.drawable.charging_card_unselected);
		} else {
			holder.selectedIcon.setImageResource(R.drawable.charging_card_selected);
		}
		// The bound card is kept on the image view so a late image callback can tell whether the row
		// still shows that card.
		holder.imageBg.setTag(card);
		if (expired) {
			holder.imageBg.setImageResource(image >= 0 && image < this.expiredImages.length ? this.expiredImages[image] : this.expiredImages[0]);
		} else {
			if (TextUtils.isEmpty(card.getImageUrl())) {
				holder.imageBg.setImageResource(image >= 0 && image < this.defaultImages.length ? this.defaultImages[image] : this.defaultImages[0]);
			} else {
				// The placeholder replaces whatever a recycled row showed before, until the load
				// finishes.
				holder.imageBg.setImageResource(R.drawable.charging_card_bg_place_holder);
				final int finalImage = image;
				ImageHelper.loadImage(card.getImageUrl(), new RequestListener<String, Bitmap>() {

					@Override
					public boolean onException(Exception e, String s, Target<Bitmap> target, boolean isFirstResource) {
						if (holder.imageBg.getTag() != card) {
							return false;
						}
						// A failed load falls back to the same bundled image a card without a URL
						// would get. Returning false lets Glide carry on with its own failure
						// handling.
						holder.imageBg.setImageResource(finalImage >= 0 && finalImage < CardListAdapter.this.defaultImages.length ? CardListAdapter.this.defaultImages[finalImage] : CardListAdapter.this.defaultImages[0]);
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
						if (holder.imageBg.getTag() != card) {
							return false;
						}
						if (bitmap != null) {
							holder.imageBg.setImageBitmap(bitmap);
						} else {
							holder.imageBg.setImageResource(finalImage >= 0 && finalImage < CardListAdapter.this.defaultImages.length ? CardListAdapter.this.defaultImages[finalImage] : CardListAdapter.this.defaultImages[0]);
						}

						return false;
					}
				});
			}

		}
		holder.titleView.setText(card.getRule() != null && !StringUtils.isBlank(card.getRule().getTitle()) ? card.getRule().getTitle().trim() : "");
		// Value and unit are shown only as a pair. If either is blank, both become INVISIBLE, so
		// the row keeps their space.
		if (StringUtils.isBlank(card.getValue()) || StringUtils.isBlank(card.getUnit())) {
			holder.valueView.setVisibility(View.INVISIBLE);
			holder.unitView.setVisibility(View.INVISIBLE);
		} else {
			holder.valueView.setText(StringUtils.isBlank(card.getValue()) ? "" : card.getValue());
			holder.unitView.setText(StringUtils.isBlank(card.getUnit()) ? "" : card.getUnit());
			holder.valueView.setVisibility(View.VISIBLE);
			holder.unitView.setVisibility(View.VISIBLE);
		}
		holder.descView.setText(card.getRule() != null && !StringUtils.isBlank(card.getRule().getDescription()) ? card.getRule().getDescription().trim() : "");
		// A new listener on each bind captures this bind's expiry state and position.
		viewHolder.itemView.setOnClickListener(new CardItemClickListener(this, expired, position));
		// The first row uses defaultPaddingTop. Other rows use the captured layout padding, which
		// is set before any bind because a holder is created first.
		viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(), position == 0 ? this.defaultPaddingTop : this.paddingTops[0], viewHolder.itemView.getPaddingRight(), viewHolder.itemView.getPaddingBottom());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View v = LayoutInflater.from(this.activity).inflate(R.layout.charge_choose_card_dialog_item, parent, false);
		// Every created row writes the same layout padding into slot 0.
		this.paddingTops[0] = v.getPaddingTop();
		return new CommonDialog.CardHolder(v);
	}
}
