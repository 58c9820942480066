/*
 * Nearly every dialog goes through a few private builders. show assembles an AlertDialog from an
 * optional title, message, view and two buttons, and shows it. showMessage gives a single button,
 * and ask gives yes and no, where Back counts as no. bindButton replaces a shown button's click
 * handler, so that button no longer closes the dialog by itself. Four static fields keep the
 * latest dialog of a kind, so other classes can close or check it. Lists, amount entry and time
 * pickers are built in code, and callbacks run from the dialog's click, cancel or dismiss on the
 * main thread.
 */
package com.valsalin.hoocharge.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.ActivityInfoEntity;
import com.valsalin.hoocharge.entity.BalanceMigrationEntity;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.PlaceRateEntity;
import com.valsalin.hoocharge.entity.ReceiverCoupon;
import com.valsalin.hoocharge.entity.SelectTimeEntity;
import com.valsalin.hoocharge.entity.UnpayOrderInfo;
import com.valsalin.hoocharge.entity.VersionUpdateEntity;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingrecord.TranslateChargingRecord;
import com.valsalin.hoocharge.entity.groundlock.GroundLock;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.CarModelStatisticRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.LockCarportAdapter;
import com.valsalin.hoocharge.ui.LockPlaceAdapter;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.pile.CarAdapter;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;
import com.valsalin.hoocharge.ui.pile.CouponAdapter;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;
import com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm;
import com.valsalin.hoocharge.widget.ProgressView;
import com.valsalin.hoocharge.widget.booktime.BookTimeView;
import com.valsalin.hoocharge.widget.booktime.BookView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * The app's dialogs. Each show method builds a plain AlertDialog (or a Dialog around one view),
 * shows it at once and reports the user's choice to the caller's callback. A null callback only
 * closes the dialog.
 */
public class CommonDialog {

	/**
	 * Recharge page, opened in the web view by goToRecharge with its header hidden and a
	 * statistics page name added.
	 */
	private static final String RECHARGE_URL = "https://web2.charge-app.example/v3/recharge.html";

	/** The pause notice, closed by PileChargingItemVm when the pile recovers. */
	public static Dialog sChargePauseDialog;
	/** The car-not-connected notice, closed by StartChargeVm when the car connects. */
	public static Dialog sCcDialog;
	/** The order-completed dialog, whose activity part MainTabActivity hides after a payment. */
	public static Dialog sOrderCompletedDialog;
	/** The version-update dialog; AdUtils shows no ad while it is up. */
	public static Dialog sUpdateDialog;

	public interface OnConfirmListener { void onConfirm(); }

	/** Gets {index} for a picked item and {-1} when nothing is picked. */
	public interface OnSelectListener { void onSelect(int[] index); }

	/**
	 * showNavDialog calls the first method for item 0 and the second method for any other item.
	 */
	public interface OnNavSelectedListener { void selectBaiduNav(); void selectAmapNav(); }

	public interface PermissionUserRequestCallBack { void onAgree(); void onRefuse(); }

	public interface PromptCallBack { void onAgree(); void onRefuse(); }

	public interface UserAgreementCallBack { void onAgree(); void onRefuse(); }

	public interface CommonErrorCallBack { void onSure(); }

	public interface WarmPromptCallBack { void onSure(); }

	public interface RenderCancelCallBack { void onSure(); }

	public interface ReceiverRefuseCallBack { void onSure(); }

	public interface GotoModifyPhoneCallBack { void onSure(); }

	public interface OnCloseCallBack { void onClose(); }

	public interface TimePassCallBack { void pass(); }

	public interface DownConfrimCallBack { void clickDown(); }

	public interface MoneyOntEnoughCallBack { void startCharge(); }

	public interface ChargeRightNowCallBack { void start(); }

	public interface ReserveWarnCallBack { void next(); }

	/**
	 * payType is one of the codes in showSelectPayStyleDialog's table.
	 */
	public interface SelectPayStyleCallBack { void pay(int payType); }

	public interface UpdateCallBack { void never(); void update(); }

	public interface StopConfrimCallBack { void stop(); void cancel(); }

	public interface ChargeSignCallBack { void onChange(); void onCancel(); }

	/**
	 * onSelectLimit only ever receives an amount above zero, because the dialog rejects anything
	 * else.
	 */
	public interface ChargeSelectCallBack { void onSelectFull(); void onSelectLimit(float money); }

	public interface LimitMoneyCantChargeOneHourCallBack { void ReSelect(); void startCharge(); }

	public interface PileErrorDialogCallBack { void onDismissDialog(); void onStartAgain(); }

	public interface OrderCompletedCallBack { void buy(); void checkOrder(); void onSure(); }

	public interface WyChargeCallBack { void normalCharge(); void wyCharge(); void close(); }

	public interface BalanceMigrationCallBack { void close(); void migration(); void cancel(); }

	public interface BookTimeCallBack { void onSetTime(BookTimeEntity entity); void onUnsetTime(); }

	public interface ReserveConfirmCallBack { void next(String[] reserveTime, SelectTimeEntity selectTimeEntity); void cancel(); }

	/**
	 * type is 0 or 1, as set by showSetMoveTimeDialog. The dialog is handed over because the
	 * callback is expected to close it.
	 */
	public interface SetTimeCallBack { void onSuccess(Dialog dialog, int type, int sh, int sm, int eh, int em); }

	/**
	 * A booking window. Days use BookTimeView's codes: 999992 today, 999993 tomorrow, 999991
	 * (end only) until full.
	 */
	public static class BookTimeEntity {
		/**
		 * False means no booking window is set; showBookTimeChooseDialog then starts from the
		 * current time with an end of until full.
		 */
		public boolean isNeedBookTime;
		public int startTimeDay;
		public int startTimeHour;
		public int startTimeMinute;
		public int endTimeDay;
		public int endTimeHour;
		public int endTimeMinute;
		/**
		 * Display text, built as "start - end" from BookTimeView.formatTime.
		 */
		public String timeString;
	}

	private static String str(Context context, int id, Object... args) {
		// Shorthand for getString with format arguments, e.g. a resource "%1$s at %2$s" with ("A",
		// "B") gives "A at B".
		return context.getString(id, args);
	}

	/** Builds, shows and returns an AlertDialog; a null button text leaves that button out. */
	private static AlertDialog show(Context context, CharSequence title, CharSequence message, View view,
									CharSequence positive, DialogInterface.OnClickListener positiveListener,
									CharSequence negative, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// An empty title is left out as well as a null one, so no empty title bar is shown.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		// Unlike the title, an empty message is still set; only null is left out.
		if (message != null) {
			builder.setMessage(message);
		}
		if (view != null) {
			builder.setView(view);
		}
		if (positive != null) {
			builder.setPositiveButton(positive, positiveListener);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, negativeListener);
		}
		// When cancelable is false, neither Back nor a tap outside closes the dialog.
		builder.setCancelable(cancelable);
		AlertDialog dialog = builder.create();
		// The dialog is shown before it is returned, so getButton works for bindButton and callers
		// receive a live dialog.
		dialog.show();
		return dialog;
	}

	/** A message with one button that runs action (which may be null). */
	private static AlertDialog showMessage(Context context, CharSequence title, CharSequence message, CharSequence button, final Runnable action) {
		// The button text defaults to dialog_know. Back closes the dialog without running action.
		return show(context, title, message, null, button != null ? button : str(context, R.string.dialog_know),
				(d, w) -> { if (action != null) action.run(); }, null, null, true);
	}

	/** A question: yes runs yes, no (or Back) runs no; either may be null. */
	private static AlertDialog ask(Context context, CharSequence title, CharSequence message, CharSequence yesText, final Runnable yes,
								   CharSequence noText, final Runnable no) {
		AlertDialog dialog = show(context, title, message, null,
				yesText != null ? yesText : str(context, R.string.positive), (d, w) -> { if (yes != null) yes.run(); },
				noText != null ? noText : str(context, R.string.dialog_cancel), (d, w) -> { if (no != null) no.run(); }, true);
		// Back or a tap outside runs no, so any close without a button counts as refusal.
		dialog.setOnCancelListener(d -> { if (no != null) no.run(); });
		return dialog;
	}

	/** Lets a button call a View listener (with the button as its view) and leaves closing to it. */
	private static void bindButton(AlertDialog dialog, int which, View.OnClickListener listener) {
		// A button that show left out (null text) has no view and is skipped.
		if (listener != null && dialog.getButton(which) != null) {
			dialog.getButton(which).setOnClickListener(listener);
		}
	}

	/** One text row per item, tagged with the item, as the callers' item listeners read it. */
	private static View itemList(Context context, List<?> items, List<String> texts, View.OnClickListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Rows get 16dp of padding, with half as much again on the left (padding * 3 / 2, e.g. 32
		// gives 48).
		int padding = UIHelper.convertDpToPxInt(context, 16);
		for (int i = 0; i < items.size(); i++) {
			TextView row = new TextView(context);
			row.setText(texts.get(i));
			row.setTextSize(16);
			row.setPadding(padding * 3 / 2, padding, padding, padding);
			// The tag lets one shared listener tell rows apart: it reads the item back from the
			// clicked view.
			row.setTag(items.get(i));
			row.setOnClickListener(listener);
			layout.addView(row);
		}
		// Wrapped in a ScrollView, so a long list scrolls inside the dialog.
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);
		return scrollView;
	}

	private static void goToRecharge(Context context) {
		// The URL is first marked to hide the page header, then given the account page's
		// statistics name.
		WebActHelper.goToWebView(context, WebActHelper.addStatisticsUrl(WebActHelper.setHeadHide(RECHARGE_URL), StatisticsPageEnum.MY_ACCOUNT_PAGE.name));
	}

	private static View agreementText(Context context, int messageId) {
		TextView textView = new TextView(context);
		int padding = UIHelper.convertDpToPxInt(context, 20);
		textView.setPadding(padding, padding, padding, 0);
		textView.setText(messageId);
		UserNormalLoginActivity.showAgreement(textView);
		return textView;
	}

	/** First start: agreeing lets the app start, refusing is left to the caller. */
	public static void showUserAgreementDialog(Activity activity, final UserAgreementCallBack callBack) {
		// Not cancelable, so the user has to press one of the two buttons.
		show(activity, str(activity, R.string.dialog_user_agreement_title), null, agreementText(activity, R.string.dialog_user_agreement_message),
				str(activity, R.string.dialog_agree), (d, w) -> callBack.onAgree(),
				str(activity, R.string.dialog_refuse), (d, w) -> callBack.onRefuse(), false);
	}

	public static void showLoginAgreementDialog(Context context, final UserAgreementCallBack callBack) {
		// Cancelable here, and Back or a tap outside calls neither callback.
		show(context, str(context, R.string.dialog_user_agreement_title), null, agreementText(context, R.string.dialog_login_agreement_message),
				str(context, R.string.dialog_agree), (d, w) -> callBack.onAgree(),
				str(context, R.string.dialog_refuse), (d, w) -> callBack.onRefuse(), true);
	}

	/**
	 * The login has expired (the user is already logged out): the button keeps only the home
	 * screen and switches it to its first tab.
	 */
	public static Dialog showTokenTimeOutDialog(Activity activity, String msg) {
		// A null or empty msg falls back to the standard timeout text. Not cancelable, so only the
		// button closes the dialog.
		return show(activity, null, TextUtils.isEmpty(msg) ? str(activity, R.string.user_token_timeout_message) : msg, null,
				str(activity, R.string.positive), (d, w) -> {
					// Every activity except MainTabActivity is closed first; then a local
					// broadcast asks for the first tab.
					MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
					LocalBroadcastManager.getInstance(AppContext.getInstance())
							.sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
				}, null, null, false);
	}

	public static void showUserPermissionDialog(Context context, String title, String message, final PermissionUserRequestCallBack callBack) {
		// Going through ask means Back or a tap outside reports onRefuse.
		ask(context, title, message, str(context, R.string.dialog_allow), callBack::onAgree, null, callBack::onRefuse);
	}

	/** An empty refuse text leaves the refuse button out. */
	public static void showPromptDialog(Context context, String title, String message, String agreeText, String refuseText, final PromptCallBack callBack) {
		AlertDialog dialog = show(context, title, message, null, agreeText, (d, w) -> callBack.onAgree(),
				TextUtils.isEmpty(refuseText) ? null : refuseText, (d, w) -> callBack.onRefuse(), true);
		// Back also reports refusal, even when no refuse button is shown.
		dialog.setOnCancelListener(d -> callBack.onRefuse());
	}

	public static Dialog showConfirmCancelDialog(Context context, String title, String message, String confirmText, String cancelText, final OnConfirmListener listener) {
		// Null texts fall back to the charge dialog defaults. The cancel button and Back call
		// nothing.
		return ask(context, title, message, confirmText != null ? confirmText : str(context, R.string.charge_dialog_positive_default),
				listener == null ? null : listener::onConfirm,
				cancelText != null ? cancelText : str(context, R.string.charge_dialog_negative_default), null);
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText, final OnConfirmListener listener) {
		return showMessage(context, title, message, confirmText != null ? confirmText : str(context, R.string.positive),
				listener == null ? null : listener::onConfirm);
	}

	/** Closing the dialog in any way counts as onSure, so a scanner waiting on it resumes. */
	public static void showCommonErrorDialog(Context context, String title, String message, final CommonErrorCallBack callBack) {
		AlertDialog dialog = showMessage(context, title, message, null, null);
		// The dismiss listener also fires after the button click, so onSure runs once for each
		// close.
		dialog.setOnDismissListener(d -> { if (callBack != null) callBack.onSure(); });
	}

	public static void showPrivateScanErrorDialog(Context context, String message, CommonErrorCallBack callBack) {
		showCommonErrorDialog(context, str(context, R.string.dialog_tip), message, callBack);
	}

	public static void showPrivateBindDialog(Context context, String message, PromptCallBack callBack) {
		showPromptDialog(context, str(context, R.string.dialog_tip), message, str(context, R.string.dialog_private_bind), str(context, R.string.dialog_cancel), callBack);
	}

	public static void showPrivateRenewDialog(Context context, String message, PromptCallBack callBack) {
		showPromptDialog(context, str(context, R.string.dialog_tip), message, str(context, R.string.dialog_private_renew), str(context, R.string.dialog_cancel), callBack);
	}

	public static void showLockCodeScanFailedDialog(Context context, final OnCloseCallBack callBack) {
		AlertDialog dialog = showMessage(context, null, str(context, R.string.dialog_lock_code_scan_failed), null, null);
		// onClose is tied to dismiss rather than to the button, so Back reports it too.
		dialog.setOnDismissListener(d -> callBack.onClose());
	}

	/** Cancel and Back report {-1}. */
	public static Dialog showSingleChoiceDialog(Context context, String[] items, final OnSelectListener listener) {
		// setItems closes the dialog on a tap and reports the row's index.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(items, (d, which) -> listener.onSelect(new int[]{which}))
				.setNegativeButton(R.string.dialog_cancel, (d, w) -> listener.onSelect(new int[]{-1}))
				.setOnCancelListener(d -> listener.onSelect(new int[]{-1}))
				.create();
		dialog.show();
		return dialog;
	}

	/** Card list: confirming reports the marked card, the other button reports {-1}. */
	public static void showChooseCardDialog(Activity activity, List cards, int selectedIndex, String date, final OnSelectListener listener) {
		RecyclerView recyclerView = new RecyclerView(activity);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// A one-element array, so the adapter and the confirm lambda share the same mark.
		final int[] selected = {selectedIndex};
		int[] images = {R.drawable.charging_card_bg_place_holder};
		recyclerView.setAdapter(new CardListAdapter(activity, new int[1], cards, date, selected, images, images, recyclerView,
				UIHelper.convertDpToPxInt(activity, 15)));
		show(activity, str(activity, R.string.dialog_choose_card), null, recyclerView,
				str(activity, R.string.positive), (d, w) -> listener.onSelect(new int[]{selected[0]}),
				str(activity, R.string.dialog_no_coupon), (d, w) -> listener.onSelect(new int[]{-1}), true);
	}

	/** Coupon list: confirming reports the marked coupon, or null when none is marked. */
	public static void showSelectCouponDialog(Context context, List<CardEntity> cards, CardEntity selected, String[] reserveTime,
											  final CouponAdapter.OnItemClickListener listener) {
		final CouponAdapter adapter = new CouponAdapter();
		adapter.setDatas(cards);
		// indexOf gives -1 when selected is null or not in the list, and then nothing is marked.
		adapter.setSelectIndex(cards.indexOf(selected));
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		// Only the first reserve time appears in the message; a null or empty array gives no
		// message.
		String message = reserveTime != null && reserveTime.length > 0 ? str(context, R.string.dialog_reserve_time, reserveTime[0]) : null;
		show(context, str(context, R.string.dialog_select_coupon), message, listView,
				str(context, R.string.positive), (d, w) -> listener.onItemClick(adapter.getSelectCoupon()),
				str(context, R.string.dialog_cancel), null, true);
	}

	/** Pay types as the order requests take them: 1 WeChat, 2 Alipay, 12 UnionPay. */
	public static void showSelectPayStyleDialog(Context context, String price, final SelectPayStyleCallBack callBack) {
		// Indexes follow R.array.dialog_pay_styles: row 0 pays with type 1, row 1 with 2 and row 2
		// with 12. Cancel and Back call nothing.
		final int[] payTypes = {1, 2, 12};
		new AlertDialog.Builder(context)
				.setTitle(str(context, R.string.dialog_select_pay_style, price))
				.setItems(context.getResources().getStringArray(R.array.dialog_pay_styles), (d, which) -> callBack.pay(payTypes[which]))
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	public static void showNavDialog(Activity activity, final OnNavSelectedListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_nav_title)
				.setItems(R.array.dialog_navs, (d, which) -> {
					// Item 0 goes to the first navigation method, and every other item to the
					// second.
					if (which == 0) {
						listener.selectBaiduNav();
					} else {
						listener.selectAmapNav();
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	public static void showMoneyNotEnoughDialog(final Context context, boolean canStart, final MoneyOntEnoughCallBack callBack) {
		DialogInterface.OnClickListener recharge = (d, w) -> goToRecharge(context);
		// canStart offers starting anyway next to recharging; without it, only recharging or
		// cancelling is offered.
		if (canStart) {
			show(context, str(context, R.string.charging_notice_title), str(context, R.string.charging_notice_less_one_hour), null,
					str(context, R.string.charging_notice_go_to_charge), (d, w) -> { if (callBack != null) callBack.startCharge(); },
					str(context, R.string.charging_notice_go_to_preapid), recharge, true);
		} else {
			show(context, str(context, R.string.charging_notice_title), str(context, R.string.charging_notice_no_money), null,
					str(context, R.string.charging_notice_go_to_preapid), recharge, str(context, R.string.dialog_cancel), null, true);
		}
	}

	/**
	 * Start refused for money: 2215 and 2217 may go on with listener, 2216 can only recharge.
	 * Returns whether a dialog was shown.
	 */
	public static boolean showChargeMoneyNotEnoughDialog(final Activity activity, Integer code, DialogInterface.OnClickListener listener) {
		// false tells the caller to handle the code itself, which also happens when the activity
		// is missing or finishing.
		if (code == null || activity == null || activity.isFinishing()) {
			return false;
		}
		DialogInterface.OnClickListener recharge = (d, w) -> goToRecharge(activity);
		String title = str(activity, R.string.charging_notice_title);
		String charge = str(activity, R.string.charging_notice_go_to_charge);
		String prepaid = str(activity, R.string.charging_notice_go_to_preapid);
		switch (code) {
			case HttpCodes.CODE_LESS_ONE_HOUR:
				// listener runs on the go-on button, and the other button opens recharge.
				UIHelper.showPositiveNegativeDialog(activity, listener, str(activity, R.string.charging_notice_less_one_hour), title, charge, prepaid, true, recharge);
				return true;
			case HttpCodes.CODE_NO_BALANCE:
				// Only recharging is offered for this code.
				UIHelper.showPositiveDialog(activity, recharge, str(activity, R.string.charging_notice_no_money), title, prepaid, true);
				return true;
			case HttpCodes.CODE_CAN_NOT_FULL:
				UIHelper.showPositiveNegativeDialog(activity, listener, str(activity, R.string.charging_notice_cant_not_full), title, charge, prepaid, true, recharge);
				return true;
			default:
				return false;
		}
	}

	public static void showUnpayOrderDialog(final Context context, UnpayOrderInfo info) {
		// The order's place, start time, end time, energy and money fill the message in that
		// order.
		ask(context, null, str(context, R.string.dialog_unpay_order, info.getPlaceName(), info.getStartTime(), info.getEndTime(), info.getEnergy(), info.getMoney()),
				str(context, R.string.charging_notice_go_to_preapid), () -> goToRecharge(context), null, null);
	}

	public static void showChargeCardDialog(Context context, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		// Not cancelable, so Back cannot close the dialog without a choice.
		show(context, null, message, null, str(context, R.string.dialog_use_charge_card), yesListener,
				str(context, R.string.dialog_not_use), noListener, false);
	}

	public static void showUserFreezeDialog(Activity activity) {
		showMessage(activity, null, str(activity, R.string.dialog_user_freeze), null, null);
	}

	public static void showChargePauseDialog(Context context, String message) {
		// Kept in sChargePauseDialog so another class can dismiss it later; each call replaces the
		// reference.
		sChargePauseDialog = showMessage(context, null, message, null, null);
	}

	public static void showStreamsChargingDialog(Context context) {
		showMessage(context, null, str(context, R.string.dialog_streams_charging), null, null);
	}

	public static void showChargeFailReasonDialog(Context context) {
		showMessage(context, str(context, R.string.dialog_charge_fail_reason_title), str(context, R.string.dialog_charge_fail_reason), null, null);
	}

	public static void showDisconnectDialog(Context context) {
		// sCcDialog also holds only the latest notice.
		sCcDialog = showMessage(context, str(context, R.string.dialog_disconnect_title), str(context, R.string.dialog_disconnect), null, null);
	}

	public static void showLockDownFailedDialog(Activity activity) {
		showMessage(activity, null, str(activity, R.string.dialog_lock_down_failed), null, null);
	}

	public static void showBookingRetryDialog(Context context) {
		showMessage(context, null, str(context, R.string.dialog_booking_retry), null, null);
	}

	public static void showChargeSetDescriptionDialog(Context context) {
		showMessage(context, null, str(context, R.string.dialog_charge_set_description), null, null);
	}

	public static void showAskVerifyDialog(Activity activity) {
		showMessage(activity, null, str(activity, R.string.dialog_ask_verify), null, null);
	}

	public static Dialog showPowerBeanDialog(Activity activity) {
		return showMessage(activity, null, str(activity, R.string.dialog_power_bean), null, null);
	}

	public static void showMoveAwardDialog(Activity activity, String orderId, String desc) {
		showMessage(activity, str(activity, R.string.dialog_move_award_title), desc, null, null);
	}

	public static void showReceiveCouponDialog(Activity activity, Float energy) {
		// The energy is turned into text, so a null shows as "null".
		showMessage(activity, null, str(activity, R.string.dialog_receive_coupon, String.valueOf(energy)), null, null);
	}

	public static void showReceiverCouponDialog(Context context, List<ReceiverCoupon> coupons) {
		StringBuilder text = new StringBuilder();
		for (ReceiverCoupon coupon : coupons) {
			// Each coupon gives one line "title valueunit" with missing parts empty, e.g. title
			// "Gift", value 5 and unit "kWh" give "Gift 5kWh".
			text.append(coupon.getRule() != null ? coupon.getRule().getTitle() : "").append(' ')
					.append(coupon.getValue() != null ? coupon.getValue() : "").append(coupon.getUnit() != null ? coupon.getUnit() : "").append('\n');
		}
		// trim removes the last newline, so the message has no trailing blank line.
		showMessage(context, str(context, R.string.dialog_receiver_coupon_title), text.toString().trim(), null, null);
	}

	public static void showActivitySignDialog(Context context, ActivityInfoEntity info) {
		// The coupon instruction takes priority; the charge info shows only when the instruction
		// is null.
		showMessage(context, info.getActivityName(), info.getCouponInstruction() != null ? info.getCouponInstruction() : info.getChargeInfo(), null, null);
	}

	/** A single button, or sure and cancel; only sure calls back. */
	public static void showWarmPromptDialog(Context context, String title, String message, boolean singleButton, boolean cancelable, final WarmPromptCallBack callBack) {
		// singleButton drops cancel, and cancelable decides whether Back closes the dialog.
		show(context, title, message, null, str(context, R.string.positive), (d, w) -> { if (callBack != null) callBack.onSure(); },
				singleButton ? null : str(context, R.string.dialog_cancel), null, cancelable);
	}

	public static void showAskSelfPhoneNumber(Context context, WarmPromptCallBack callBack) {
		// Built on ask: the default cancel button and Back call nothing here.
		ask(context, null, str(context, R.string.dialog_ask_self_phone), str(context, R.string.dialog_call), callBack::onSure, null, null);
	}

	public static void showUnGetPositionDialog(Context context, WarmPromptCallBack callBack) {
		ask(context, null, str(context, R.string.dialog_unget_position), null, callBack::onSure, null, null);
	}

	public static void showCancelDialog(Context context, String title, String message, RenderCancelCallBack callBack) {
		ask(context, title, message, null, callBack::onSure, null, null);
	}

	public static void showReceiverRefuseDialog(Context context, ReceiverRefuseCallBack callBack) {
		ask(context, null, str(context, R.string.dialog_receiver_refuse), null, callBack::onSure, null, null);
	}

	public static void showAskModifyPhoneSignDialog(Context context, String phone, GotoModifyPhoneCallBack callBack) {
		ask(context, null, str(context, R.string.dialog_ask_modify_phone, phone), null, callBack::onSure, null, null);
	}

	public static void showAskDownOtherLockDialog(Activity activity, String placeName, String seatId, DownConfrimCallBack callBack) {
		ask(activity, null, str(activity, R.string.dialog_ask_down_other_lock, placeName, seatId), null, callBack::clickDown, null, null);
	}

	public static void showChargeSignDialog(Context context, String message, ChargeSignCallBack callBack) {
		// Both the cancel button and Back report onCancel.
		ask(context, null, message, str(context, R.string.dialog_switch), callBack::onChange, null, callBack::onCancel);
	}

	public static void showChargeStopDialog(Context context, StopConfrimCallBack callBack) {
		// cancel is reported for Back as well as for the button.
		ask(context, null, str(context, R.string.charging_stop_message), str(context, R.string.charging_stop_confirm), callBack::stop, null, callBack::cancel);
	}

	public static void showReserveStopDialog(Context context, StopConfrimCallBack callBack) {
		ask(context, null, str(context, R.string.dialog_reserve_stop), null, callBack::stop, null, callBack::cancel);
	}

	public static void showReserveWarnDialog(Context context, ReserveWarnCallBack callBack) {
		ask(context, str(context, R.string.dialog_reserve_title), str(context, R.string.dialog_reserve_warn), str(context, R.string.dialog_next), callBack::next, null, null);
	}

	public static void showConfirmChargeRightNowDialog(Context context, ChargeRightNowCallBack callBack) {
		ask(context, null, str(context, R.string.dialog_charge_right_now), null, callBack::start, null, null);
	}

	public static void showLimitMoneyCantChargeOneHourDialog(Context context, LimitMoneyCantChargeOneHourCallBack callBack) {
		// Back closes the dialog without calling either callback.
		show(context, null, str(context, R.string.dialog_limit_money_one_hour), null, str(context, R.string.charging_notice_go_to_charge),
				(d, w) -> callBack.startCharge(), str(context, R.string.dialog_reselect), (d, w) -> callBack.ReSelect(), true);
	}

	public static void showChargeAgainDialog(final Activity activity, final String pid, String carportNo, String placeNature, String placeName) {
		// Confirming opens the charge confirmation for pid. The message names the place and the
		// carport.
		ask(activity, null, str(activity, R.string.dialog_charge_again, placeName, carportNo), null,
				() -> ChargeConfirmActivity.startChargeConfirmActivity(activity, pid), null, null);
	}

	public static void showBalanceMigrationDialog(Activity activity, BalanceMigrationEntity data, final BalanceMigrationCallBack callBack) {
		AlertDialog dialog = show(activity, null, str(activity, R.string.dialog_balance_migration, data.getMobile(), String.valueOf(data.getBalance())), null,
				str(activity, R.string.dialog_migrate), (d, w) -> callBack.migration(),
				str(activity, R.string.dialog_cancel), (d, w) -> callBack.cancel(), true);
		// Back and taps outside report close, which is kept apart from the cancel button's cancel.
		dialog.setOnCancelListener(d -> callBack.close());
	}

	/** Shown for two seconds (or until closed), then the caller goes on. */
	public static void showRegisterSuccessDialog(Activity activity, final TimePassCallBack callBack) {
		// There are no buttons, so only Back, a tap outside or the timer closes the dialog.
		final AlertDialog dialog = show(activity, null, str(activity, R.string.user_register_success), null, null, null, null, null, true);
		// pass runs from the dismiss, so it fires once whichever way the dialog closes.
		dialog.setOnDismissListener(d -> callBack.pass());
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			// isShowing skips the dismiss when the user has already closed the dialog.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}, 2000);
	}

	/** Either update, skip this version (never) or just close. */
	public static void showVersionUpdateDialog(Activity activity, VersionUpdateEntity entity, final UpdateCallBack callBack) {
		StringBuilder text = new StringBuilder();
		// A null description gives an empty message. Otherwise each line ends with a newline, and
		// the last one is trimmed.
		if (entity.getDescription() != null) {
			for (String line : entity.getDescription()) {
				text.append(line).append('\n');
			}
		}
		// Kept in sUpdateDialog for other classes. A missing version name leaves an empty slot in
		// the title.
		sUpdateDialog = new AlertDialog.Builder(activity)
				.setTitle(str(activity, R.string.dialog_version_title, entity.getVerName() != null ? entity.getVerName() : ""))
				.setMessage(text.toString().trim())
				.setPositiveButton(R.string.dialog_update, (d, w) -> callBack.update())
				.setNeutralButton(R.string.dialog_never, (d, w) -> callBack.never())
				.setNegativeButton(R.string.dialog_later, null)
				.show();
	}

	public static void showWyChargeDialog(Context context, boolean cancelable, String imageUrl, final WyChargeCallBack callBack) {
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		ImageHelper.displayImage(imageView, imageUrl);
		AlertDialog dialog = show(context, null, null, imageView, str(context, R.string.dialog_wy_charge), (d, w) -> callBack.wyCharge(),
				str(context, R.string.dialog_normal_charge), (d, w) -> callBack.normalCharge(), cancelable);
		// close can only come from Back or a tap outside, which requires cancelable to be true.
		dialog.setOnCancelListener(d -> callBack.close());
	}

	/** Closing removes the finished charge; starting again also opens the pile. */
	public static void showPileErrorDialog(Activity activity, String message, int errorCode, final PileErrorDialogCallBack callBack) {
		// Both buttons also dismiss the dialog, so onStartAgain is always followed by
		// onDismissDialog.
		AlertDialog dialog = show(activity, null, message, null, str(activity, R.string.dialog_start_again), (d, w) -> callBack.onStartAgain(),
				str(activity, R.string.dialog_know), null, true);
		dialog.setOnDismissListener(d -> callBack.onDismissDialog());
	}

	/** The activity part (R.id.ll_activity_info) offers the place's activity package when the place is known. */
	public static void showOrderCompletedDialog(Activity activity, String placeNature, boolean buyoutShow, ChargingData data, Long placeId,
												final OrderCompletedCallBack callBack) {
		// Any earlier order dialog is closed first, so the static reference points at one dialog
		// at most.
		closeOrderCompletedDialog();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = UIHelper.convertDpToPxInt(activity, 20);
		layout.setPadding(padding, padding, padding, 0);
		TextView info = new TextView(activity);
		// Integer division by 60, e.g. 150 gives 2 minutes; a null time gives 0.
		int minutes = data.getElapsedTime() == null ? 0 : data.getElapsedTime() / 60;
		info.setText(str(activity, R.string.dialog_order_completed, data.getEnergy(), minutes, String.valueOf(data.getMoney())));
		layout.addView(info);
		LinearLayout activityInfo = new LinearLayout(activity);
		activityInfo.setId(R.id.ll_activity_info);
		// With no placeId the buy row is hidden.
		activityInfo.setVisibility(placeId != null ? View.VISIBLE : View.GONE);
		TextView buy = new TextView(activity);
		buy.setText(R.string.dialog_buy);
		buy.setPadding(0, padding, 0, 0);
		// Tapping buy does not close the dialog; that is left to the callback.
		buy.setOnClickListener(v -> callBack.buy());
		activityInfo.addView(buy);
		layout.addView(activityInfo);
		sOrderCompletedDialog = show(activity, str(activity, R.string.dialog_order_completed_title), null, layout,
				str(activity, R.string.positive), (d, w) -> callBack.onSure(),
				str(activity, R.string.dialog_check_order), (d, w) -> callBack.checkOrder(), true);
	}

	public static void closeOrderCompletedDialog() {
		if (sOrderCompletedDialog != null && sOrderCompletedDialog.isShowing()) {
			sOrderCompletedDialog.dismiss();
		}
		// Cleared even when the dialog was already gone, so a later check sees null.
		sOrderCompletedDialog = null;
	}

	/** Amount dialog: R.id.tv_balance shows the balance, which ChargeConfirmVm refreshes. */
	private static Dialog showSelectChargeDialog(Context context, float balance, final ChargeSelectCallBack callBack) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = UIHelper.convertDpToPxInt(context, 20);
		layout.setPadding(padding, padding, padding, 0);
		LinearLayout balanceRow = new LinearLayout(context);
		TextView label = new TextView(context);
		label.setText(R.string.dialog_balance);
		TextView balanceView = new TextView(context);
		balanceView.setId(R.id.tv_balance);
		// String.valueOf of a float, e.g. 12.5f shows "12.5" and 10f shows "10.0".
		balanceView.setText(String.valueOf(balance));
		balanceRow.addView(label);
		balanceRow.addView(balanceView);
		layout.addView(balanceRow);
		final EditText money = new EditText(context);
		money.setHint(R.string.dialog_charge_money_hint);
		// Decimal digits without a sign flag, so a minus cannot be typed.
		money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		layout.addView(money);
		// The positive button gets a null listener here only so that it is added; its real handler
		// comes from bindButton below.
		final AlertDialog dialog = show(context, null, null, layout, str(context, R.string.dialog_charge_limit), null,
				str(context, R.string.dialog_charge_full), (d, w) -> callBack.onSelectFull(), true);
		// The amount must be a positive number; otherwise the dialog stays open.
		bindButton(dialog, DialogInterface.BUTTON_POSITIVE, v -> {
			float value;
			try {
				value = Float.parseFloat(money.getText().toString());
			} catch (NumberFormatException e) {
				// Empty or non-numeric text counts as 0 and is rejected, e.g. "2.5" passes and "0"
				// does not.
				value = 0;
			}
			if (value > 0) {
				// The dialog is dismissed first, and then onSelectLimit receives the amount.
				dialog.dismiss();
				callBack.onSelectLimit(value);
			}
		});
		return dialog;
	}

	/**
	 * The full and limit entry points build the same dialog.
	 */
	public static Dialog showSelectChargeFullDialog(Context context, float balance, ChargeSelectCallBack callBack) {
		return showSelectChargeDialog(context, balance, callBack);
	}

	public static Dialog showSelectChargeLimitDialog(Context context, float balance, ChargeSelectCallBack callBack) {
		return showSelectChargeDialog(context, balance, callBack);
	}

	/** The buttons hand their listeners the button itself; the listeners close the dialog. */
	public static Dialog showNoPlaceDialog(Context context, String message, View.OnClickListener refreshListener, View.OnClickListener searchListener) {
		// Both buttons start with null listeners so that show adds them; bindButton then attaches
		// the callers' listeners.
		AlertDialog dialog = show(context, null, message, null, str(context, R.string.dialog_search_place), null,
				str(context, R.string.dialog_refresh), null, true);
		bindButton(dialog, DialogInterface.BUTTON_POSITIVE, searchListener);
		bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, refreshListener);
		return dialog;
	}

	/** A tapped row hands itemListener a view tagged with its ChargingPlace. */
	public static Dialog showChoosePlaceDialog(Context context, String title, List<ChargingPlace> places, View.OnClickListener searchListener,
											   View.OnClickListener refreshListener, View.OnClickListener itemListener) {
		List<String> names = new ArrayList<>();
		for (ChargingPlace place : places) {
			// Names follow the list order, which itemList relies on to pair each text with its
			// tag.
			names.add(place.getName());
		}
		AlertDialog dialog = show(context, title, null, itemList(context, places, names, itemListener),
				str(context, R.string.dialog_search_place), null, str(context, R.string.dialog_refresh), null, true);
		bindButton(dialog, DialogInterface.BUTTON_POSITIVE, searchListener);
		bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, refreshListener);
		return dialog;
	}

	/** A tapped row hands itemListener a view tagged with its ChargingPile. */
	public static Dialog showChooseCarportDialog(Context context, String title, List<ChargingPile> piles, View.OnClickListener itemListener) {
		List<String> names = new ArrayList<>();
		for (ChargingPile pile : piles) {
			names.add(pile.getCarportNo());
		}
		// Only a cancel button; picking a row leaves closing to itemListener.
		return show(context, title, null, itemList(context, piles, names, itemListener), null, null,
				str(context, R.string.dialog_cancel), null, true);
	}

	public static void showLockSelectPlaceDialog(Context context, ArrayList<GroundLockPlace> places, final LockPlaceAdapter.SelectCallBack callBack) {
		LockPlaceAdapter adapter = new LockPlaceAdapter();
		adapter.setDatas(places);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		final AlertDialog dialog = show(context, str(context, R.string.dialog_select_place), null, listView, null, null, str(context, R.string.dialog_cancel), null, true);
		// The pick closes the dialog before the caller receives the position.
		adapter.setSelectOrderCallBack(position -> {
			dialog.dismiss();
			callBack.onSelect(position);
		});
	}

	public static void showLockSelectCarportDialog(Context context, List<GroundLock> carports, final LockCarportAdapter.SelectCallBack callBack) {
		LockCarportAdapter adapter = new LockCarportAdapter();
		adapter.setDatas(carports);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		final AlertDialog dialog = show(context, str(context, R.string.dialog_select_carport), null, listView, null, null, str(context, R.string.dialog_cancel), null, true);
		adapter.setSelectOrderCallBack(position -> {
			dialog.dismiss();
			callBack.onSelect(position);
		});
	}

	public static void showSelectOrderDialog(Context context, ArrayList<TranslateChargingRecord> records, final CarAdapter.SelectOrderCallBack callBack) {
		CarAdapter adapter = new CarAdapter();
		adapter.setDatas(records);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		final AlertDialog dialog = show(context, str(context, R.string.dialog_select_order), null, listView, null, null, str(context, R.string.dialog_cancel), null, true);
		adapter.setSelectOrderCallBack(position -> {
			dialog.dismiss();
			callBack.onSelect(position);
		});
	}

	/** The car's position moving down (or up) while the lock works. */
	public static Dialog showLockDownAndUpAnimationDialog(Context context, boolean down) {
		// down chooses the text, the image and the animation direction together.
		return showProgressLoadingDialog(context, str(context, down ? R.string.lock_down_loading : R.string.lock_up_loading),
				down ? R.drawable.ground_lock_down : R.drawable.ground_lock_up, down ? ProgressView.AnimDirection.DOWN : ProgressView.AnimDirection.UP);
	}

	public static Dialog showProgressLoadingDialog(Context context, String message, int imageRes, ProgressView.AnimDirection direction) {
		final ProgressView progressView = new ProgressView(context);
		progressView.setLoadingText(message).setPic(imageRes).setAnimDirection(direction);
		Dialog dialog = new Dialog(context);
		int size = UIHelper.convertDpToPxInt(context, 150);
		dialog.setContentView(progressView, new LinearLayout.LayoutParams(size, size));
		// Back cannot close the dialog, so the caller must dismiss it when the lock has finished.
		dialog.setCancelable(false);
		// Stopping in the dismiss listener ends the animation however the dialog is closed.
		dialog.setOnDismissListener(d -> progressView.stopLoading());
		dialog.show();
		// Loading starts after show, once the view is in the dialog's window.
		progressView.startLoading();
		return dialog;
	}

	/** A dialog around the caller's own view. */
	public static Dialog createAlertDialog(Context context, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * Agreeing sends nothing to the server (it has no request for it): it hands the caller's
	 * observer an empty answer, which records the agreement on the device.
	 */
	public static Dialog showMoveCarProtocalDialog(long uid, Activity activity, final DisposableObserver<BaseResponse> observer) {
		// Observable.just emits the empty BaseResponse and completes, so the observer receives
		// onNext and then onComplete on the main thread.
		return ask(activity, str(activity, R.string.dialog_move_car_protocol_title), str(activity, R.string.dialog_move_car_protocol),
				str(activity, R.string.dialog_agree), () -> Observable.just(new BaseResponse()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer),
				null, null);
	}

	/** Asks the car type and sends it (1 based) to the statistics request. */
	public static void showCarModelStatisticDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_car_model_title)
				.setItems(R.array.dialog_car_models, (d, which) -> new CarModelStatisticRequest().updateUserVehicleModel(which + 1)
						.subscribe(response -> { }, error -> { }))
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	/** Start and end time of a booking; the end may be "until full". */
	public static void showBookTimeChooseDialog(Activity activity, BookTimeEntity current, final BookTimeCallBack callBack) {
		Calendar now = Calendar.getInstance();
		// The current hour and minute go to both views along with the time they show.
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		final BookTimeView start = new BookTimeView(activity);
		final BookTimeView end = new BookTimeView(activity);
		// A current window counts only when isNeedBookTime is set. Otherwise the start is today at
		// the current time, and the end is until full at 0:00.
		if (current != null && current.isNeedBookTime) {
			start.initData(BookTimeView.STYLE_START_TIME, current.startTimeDay, current.startTimeHour, current.startTimeMinute, hour, minute);
			end.initData(BookTimeView.STYLE_END_TIME, current.endTimeDay, current.endTimeHour, current.endTimeMinute, hour, minute);
		} else {
			start.initData(BookTimeView.STYLE_START_TIME, BookTimeView.STYLE_DAY_TODAY, hour, minute, hour, minute);
			end.initData(BookTimeView.STYLE_END_TIME, BookTimeView.STYLE_DAY_FULL, 0, 0, hour, minute);
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(start);
		layout.addView(end);
		show(activity, str(activity, R.string.dialog_book_time_title), null, layout, str(activity, R.string.positive), (d, w) -> {
			BookTimeView.TimeEntity startTime = start.getSelectTime();
			BookTimeView.TimeEntity endTime = end.getSelectTime();
			BookTimeEntity entity = new BookTimeEntity();
			entity.isNeedBookTime = true;
			entity.startTimeDay = startTime.day;
			entity.startTimeHour = startTime.hour;
			entity.startTimeMinute = startTime.minute;
			entity.endTimeDay = endTime.day;
			entity.endTimeHour = endTime.hour;
			entity.endTimeMinute = endTime.minute;
			entity.timeString = BookTimeView.formatTime(startTime) + " - " + BookTimeView.formatTime(endTime);
			callBack.onSetTime(entity);
		}, str(activity, R.string.dialog_unset_time), (d, w) -> callBack.onUnsetTime(), true);
	}

	/** The place's rates and a start time, which is offered from the pile's clock on. */
	public static void showReserveConfirmChargeDialog(Context context, List<PlaceRateEntity> rates, Long pileTimeStamp, final ReserveConfirmCallBack callBack) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (rates != null) {
			StringBuilder text = new StringBuilder();
			for (PlaceRateEntity rate : rates) {
				// One line per rate: start - end, two spaces, then the cost. ChargeConfirmVm turns
				// the minute values into clock text.
				text.append(ChargeConfirmVm.formatMinutesToTime(rate.getStartTime())).append(" - ").append(ChargeConfirmVm.formatMinutesToTime(rate.getEndTime())).append("  ").append(rate.getCost()).append('\n');
			}
			TextView ratesView = new TextView(context);
			int padding = UIHelper.convertDpToPxInt(context, 20);
			ratesView.setPadding(padding, padding, padding, 0);
			ratesView.setText(text.toString().trim());
			layout.addView(ratesView);
		}
		Calendar now = Calendar.getInstance();
		if (pileTimeStamp != null) {
			// When given, the pile's clock replaces the device clock, so the offered times follow
			// the pile.
			now.setTimeInMillis(pileTimeStamp);
		}
		final BookView bookView = new BookView(context);
		bookView.setCurrentTimeStamp(pileTimeStamp);
		// The reserve time saved in SPData is also passed to the view.
		bookView.initStartTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), new SPData().getReserveTime());
		layout.addView(bookView);
		AlertDialog dialog = show(context, str(context, R.string.dialog_reserve_title), null, layout,
				str(context, R.string.dialog_reserve_next), (d, w) -> callBack.next(bookView.getStartTime(), bookView.getSelectTimeEntity()),
				str(context, R.string.dialog_cancel), (d, w) -> callBack.cancel(), true);
		// Back and the cancel button both report cancel.
		dialog.setOnCancelListener(d -> callBack.cancel());
	}

	/**
	 * Type 0 is any time, type 1 the window from the first to the second clock. The dialog stays
	 * open until the caller closes it (on success).
	 */
	public static void showSetMoveTimeDialog(Context context, final SetTimeCallBack callBack) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final CheckBox anyTime = new CheckBox(context);
		anyTime.setText(R.string.dialog_any_time);
		final TimePicker startPicker = new TimePicker(context);
		final TimePicker endPicker = new TimePicker(context);
		// 24-hour pickers, so hours run from 0 to 23.
		startPicker.setIs24HourView(true);
		endPicker.setIs24HourView(true);
		layout.addView(anyTime);
		layout.addView(startPicker);
		layout.addView(endPicker);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);
		final AlertDialog dialog = show(context, str(context, R.string.dialog_set_move_time_title), null, scrollView,
				str(context, R.string.positive), null, str(context, R.string.dialog_cancel), null, true);
		// Both clocks are sent even for type 0. The dialog stays open until the callback dismisses
		// the dialog it is given.
		bindButton(dialog, DialogInterface.BUTTON_POSITIVE, v -> callBack.onSuccess(dialog, anyTime.isChecked() ? 0 : 1,
				startPicker.getHour(), startPicker.getMinute(), endPicker.getHour(), endPicker.getMinute()));
	}

	/**
	* Caches the views of one charge_choose_card_dialog_item row once, so binding does not repeat
	* findViewById. A view id missing from the layout leaves its field null.
	*/
	static class CardHolder extends RecyclerView.ViewHolder {

		TextView titleView;
		TextView valueView;
		TextView unitView;
		TextView descView;
		TextView dateView;
		ImageView imageBg;
		ImageView selectedIcon;
		/**
		 * The row's background container, kept as a plain View.
		 */
		View layoutBg;

		public CardHolder(View itemView) {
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
}
