/*
 * Renders coupon rows in a list and tracks one selected row by its position. For each row,
 * bindItemView splits the coupon value into whole and fractional text, picks font sizes from the
 * value's length and colours the row by availability. A tap on an available row toggles
 * selectedIndex, reports the item (or null) to the listener and redraws every row. getSelectCoupon
 * reads the selection back against the current data, while setSelectIndex changes it without a
 * redraw.
 */
package com.valsalin.hoocharge.ui.pile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.CardEntity;

import java.text.SimpleDateFormat;

public class CouponAdapter extends
		BaseListAdapter<CardEntity> {

	private OnItemClickListener onItemClickListener;
	/**
	 * -1 means nothing is selected. The field stores a position in datas, not an item, so it is
	 * not adjusted if the list contents change.
	 */
	private int selectedIndex = -1;

	/**
	 * Splits at the dot and keeps the dot with the fraction, so "12.50" gives ["12", ".50"] and
	 * "8" gives ["8", ""].
	 */
	static public String[] splitNumber(String number) {
		String temp = String.valueOf(number);
		String[] result = new String[2];
		if (temp.contains(".")) {
			String[] resultTemp = temp.split("\\.");
			result[0] = resultTemp[0];
			result[1] = "." + resultTemp[1];
		} else {
			result[0] = temp;
			result[1] = "";
		}
		return result;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_coupon;
	}

	@Override
	protected void bindItemView(final ListViewHolder listViewHolder,
			final int position, Context context) {
		final CardEntity item = datas.get(position);
		if (item != null) {
			listViewHolder.getConverView().setVisibility(View.VISIBLE);
			TextView tv_num = listViewHolder.getItemView(R.id.tv_num);
			TextView tv_unit = listViewHolder.getItemView(R.id.tv_unit);
			TextView tv_title = listViewHolder.getItemView(R.id.tv_title);
			TextView tv_desc = listViewHolder.getItemView(R.id.tv_desc);
			TextView tv_deadline = listViewHolder.getItemView(R.id.tv_deadline);
			TextView tv_type = listViewHolder.getItemView(R.id.tv_type);
			ImageView iv_select = listViewHolder.getItemView(R.id.iv_select);
			String[] temp = splitNumber(item.getValue());
			// 根据数字长度调整字号，数字越长字号越小
			if (item.getValue().length() >= 7) {
				if (temp[1].length() >= 2) {
					tv_num.setTextSize(21);
					tv_unit.setTextSize(9);
				} else {
					tv_num.setTextSize(20);
					tv_unit.setTextSize(8);
				}
			} else if (item.getValue().length() >= 6) {
				if (temp[1].length() >= 2) {
					tv_num.setTextSize(25);
					tv_unit.setTextSize(11);
				} else {
					tv_num.setTextSize(24);
					tv_unit.setTextSize(10);
				}
			} else if (item.getValue().length() >= 5) {
				if (temp[1].length() >= 2) {
					tv_num.setTextSize(29);
					tv_unit.setTextSize(13);
				} else {
					tv_num.setTextSize(28);
					tv_unit.setTextSize(12);
				}
			} else if (item.getValue().length() >= 4) {
				if (temp[1].length() >= 2) {
					tv_num.setTextSize(33);
					tv_unit.setTextSize(15);
				} else {
					tv_num.setTextSize(32);
					tv_unit.setTextSize(14);
				}
			} else if (item.getValue().length() >= 3) {
				if (temp[1].length() >= 2) {
					tv_num.setTextSize(37);
					tv_unit.setTextSize(17);
				} else {
					tv_num.setTextSize(36);
					tv_unit.setTextSize(16);
				}
			} else {
				tv_num.setTextSize(40);
				tv_unit.setTextSize(18);
			}
			tv_num.setText(temp[0]);
			// The fraction is shown in the smaller unit view, ahead of the unit text.
			tv_unit.setText(temp[1] + item.getUnit());
			tv_title.setText(item.getRule().getTitle());
			tv_desc.setText(item.getRule().getDescription());
			tv_type.setText(item.getPackageTypeStr());

			if (position == selectedIndex) {
				iv_select.setImageResource(R.drawable.coupon_select);
			} else {
				iv_select.setImageResource(R.drawable.coupon_unselect);
			}

			// A new formatter is built on every bind. The end date prints as, for example,
			// "2024-01-31 18:00 到期".
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			// A null availability counts as unavailable.
			if (item.getAvailable() != null && item.getAvailable() == true) {
				tv_num.setTextColor(Color.parseColor("#FF5610"));
				tv_unit.setTextColor(Color.parseColor("#FF5610"));
				tv_type.setTextColor(Color.parseColor("#000000"));
				tv_title.setTextColor(Color.parseColor("#000000"));
				tv_desc.setTextColor(Color.parseColor("#6B6B6B"));
				tv_deadline.setTextColor(Color.parseColor("#9A9A9A"));
				if (item.getEndDate() != null) {
					tv_deadline.setText(simpleDateFormat.format(item
							.getEndDate()) + " 到期");
				} else {
					tv_deadline.setText("永久有效");
				}
				// The listener is set again on each bind because row views are recycled. It
				// captures this bind's position and item.
				listViewHolder
						.getConverView()
						.setOnClickListener(
								new OnClickThrottleListener() {

									@Override
									protected void onThrottleClick(View v) {
										// Tapping the row that is already selected clears the
										// selection and reports null instead of an item.
										if (selectedIndex == position) {
											selectedIndex = -1;
											if (CouponAdapter.this.onItemClickListener != null) {
												CouponAdapter.this.onItemClickListener.onItemClick(null);
											}
										} else {
											selectedIndex = position;
											if (CouponAdapter.this.onItemClickListener != null) {
												CouponAdapter.this.onItemClickListener.onItemClick(item);
											}
										}
										// Every row is redrawn so that the previously selected row
										// also switches back to the unselect icon.
										notifyDataSetChanged();
									}
								});
			} else {
				tv_num.setTextColor(Color.parseColor("#9A9A9A"));
				tv_unit.setTextColor(Color.parseColor("#9A9A9A"));
				tv_type.setTextColor(Color.parseColor("#9A9A9A"));
				tv_title.setTextColor(Color.parseColor("#9A9A9A"));
				tv_desc.setTextColor(Color.parseColor("#9A9A9A"));
				tv_deadline.setTextColor(Color.parseColor("#FF5610"));
				tv_deadline.setText(item.getUnavailableReason());

				// This no-op listener replaces any listener left on a recycled view by an
				// available coupon, so unavailable rows can never become selected.
				listViewHolder.getConverView().setOnClickListener(
						new OnClickThrottleListener() {

							@Override
							protected void onThrottleClick(View v) {
								// 不做响应
							}
						});
			}
		} else {
			// Null entries keep their slot but are hidden.
			listViewHolder.getConverView().setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null when nothing is selected or when the stored position lies outside the current
	 * list.
	 */
	public CardEntity getSelectCoupon() {
		if (selectedIndex >= 0 && selectedIndex < datas.size()) {
			return datas.get(selectedIndex);
		}
		return null;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(CardEntity item);
	}

	/**
	 * Neither redraws the rows nor notifies the listener, so the icons change only on the next
	 * bind.
	 */
	public void setSelectIndex(int i) {
		this.selectedIndex = i;
	}

}
