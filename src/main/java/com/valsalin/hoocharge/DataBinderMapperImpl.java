/*
 * Turns a layout resource id and an inflated root view into the matching generated binding object,
 * and answers the reverse lookups the data binding runtime asks for. getDataBinder converts the
 * R.layout id to a small internal id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root
 * view's tag against the one expected string for that layout before constructing the binding.
 * getLayoutId goes from a tag string back to the R.layout id via InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric property id into its name via InnerBrLookup. All tables are
 * static, filled once in static initializers and only read afterwards, so the methods need no call
 * order.
 */
package com.valsalin.hoocharge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.databinding.AccountSettingActivityBindingImpl;
import com.valsalin.hoocharge.databinding.CarInfoFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.CarProvinceItemBindingImpl;
import com.valsalin.hoocharge.databinding.ChargeConfirmActivityBindingImpl;
import com.valsalin.hoocharge.databinding.ChargingFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.ChargingPileCostBindingImpl;
import com.valsalin.hoocharge.databinding.CompletedOrderActivityBindingImpl;
import com.valsalin.hoocharge.databinding.GroundLockActivityBindingImpl;
import com.valsalin.hoocharge.databinding.LayoutPileDetailActivityBindingImpl;
import com.valsalin.hoocharge.databinding.LockActivityBindingImpl;
import com.valsalin.hoocharge.databinding.ModifyPassWordActivityBindingImpl;
import com.valsalin.hoocharge.databinding.ModifyPhoneActivityBindingImpl;
import com.valsalin.hoocharge.databinding.MoveListActivityBindingImpl;
import com.valsalin.hoocharge.databinding.MvActivityBindingImpl;
import com.valsalin.hoocharge.databinding.PileCostDetailItemBindingImpl;
import com.valsalin.hoocharge.databinding.PileEntranceFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.PileFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.PileInputSerialNoActivityBindingImpl;
import com.valsalin.hoocharge.databinding.PlaceSearchActivityBindingImpl;
import com.valsalin.hoocharge.databinding.SetPassWordActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserBindMobileFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserCenterFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserLoginFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserModifyMobileActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserModifyNickNameActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserModifyPwdActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserNormalLoginActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserOneKeyLoginFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserPersonalInfoActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserRegFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserRegisterCodeFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserResetPwdActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserSettingActivityBindingImpl;
import com.valsalin.hoocharge.databinding.UserSubmitRegFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.VerifyCodeActivityBindingImpl;
import com.valsalin.hoocharge.databinding.WelcomeActivityBindingImpl;
import com.valsalin.hoocharge.databinding.CreateCharingPileItemBindingImpl;
import com.valsalin.hoocharge.databinding.MoveCarApplyActivityBindingImpl;
import com.valsalin.hoocharge.databinding.MoveCarUnHandleActivityBindingImpl;
import com.valsalin.hoocharge.databinding.PieChargingFragmentItemBindingImpl;
import com.valsalin.hoocharge.databinding.PileChargeFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.PileChargingFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.PileDetailActivityBindingImpl;
import com.valsalin.hoocharge.databinding.PlaceCreatePileActivityBindingImpl;
import com.valsalin.hoocharge.databinding.PlaceMapSearchActivityBindingImpl;
import com.valsalin.hoocharge.databinding.ServiceFragmentBindingImpl;
import com.valsalin.hoocharge.databinding.UserMoveCarSettingActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables describe the same 47 layouts and must stay in step. They are the
 * layout-id-to-internal-id array, the switch in getDataBinder, and the tag-to-layout map in
 * InnerLayoutIdLookup. A layout added to one and not the others either returns null, throws on its
 * tag, or maps back to 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unknown layout; a layout given internal id 0 could never be
   * reached. The values only need to be unique and positive, since they are private and never
   * leave this class.
   */
  private static final int LAYOUT_ACCOUNTSETTINGACTIVITY = 1;

  private static final int LAYOUT_CARINFOFRAGMENT = 2;

  private static final int LAYOUT_CARPROVINCEITEM = 3;

  private static final int LAYOUT_CHARGECONFIRMACTIVITY = 4;

  private static final int LAYOUT_CHARGINGFRAGMENT = 5;

  private static final int LAYOUT_CHARGINGPILECOST = 6;

  private static final int LAYOUT_COMPLETEDORDERACTIVITY = 7;

  private static final int LAYOUT_GROUNDLOCKACTIVITY = 8;

  /**
   * This constant and LAYOUT_PILEDETAILACTIVITY (43) name different layouts,
   * layout_pile_detail_activity and pile_detail_activity, with different tags and different
   * binding classes, so an edit to one must not touch the other's entries.
   */
  private static final int LAYOUT_LAYOUTPILEDETAILACTIVITY = 9;

  private static final int LAYOUT_LOCKACTIVITY = 10;

  private static final int LAYOUT_MODIFYPASSWORDACTIVITY = 11;

  private static final int LAYOUT_MODIFYPHONEACTIVITY = 12;

  private static final int LAYOUT_MOVELISTACTIVITY = 13;

  private static final int LAYOUT_MVACTIVITY = 14;

  private static final int LAYOUT_PILECOSTDETAILITEM = 15;

  private static final int LAYOUT_PILEENTRANCEFRAGMENT = 16;

  private static final int LAYOUT_PILEFRAGMENT = 17;

  private static final int LAYOUT_PILEINPUTSERIALNOACTIVITY = 18;

  private static final int LAYOUT_PLACESEARCHACTIVITY = 19;

  private static final int LAYOUT_SETPASSWORDACTIVITY = 20;

  private static final int LAYOUT_USERBINDMOBILEFRAGMENT = 21;

  private static final int LAYOUT_USERCENTERFRAGMENT = 22;

  private static final int LAYOUT_USERLOGINFRAGMENT = 23;

  private static final int LAYOUT_USERMODIFYMOBILEACTIVITY = 24;

  private static final int LAYOUT_USERMODIFYNICKNAMEACTIVITY = 25;

  private static final int LAYOUT_USERMODIFYPWDACTIVITY = 26;

  private static final int LAYOUT_USERNORMALLOGINACTIVITY = 27;

  private static final int LAYOUT_USERONEKEYLOGINFRAGMENT = 28;

  private static final int LAYOUT_USERPERSONALINFOACTIVITY = 29;

  private static final int LAYOUT_USERREGFRAGMENT = 30;

  private static final int LAYOUT_USERREGISTERCODEFRAGMENT = 31;

  private static final int LAYOUT_USERRESETPWDACTIVITY = 32;

  private static final int LAYOUT_USERSETTINGACTIVITY = 33;

  private static final int LAYOUT_USERSUBMITREGFRAGMENT = 34;

  private static final int LAYOUT_VERIFYCODEACTIVITY = 35;

  /**
   * Ids 1 to 36 follow the alphabetical order of their layout names, ending with welcome_activity.
   */
  private static final int LAYOUT_WELCOMEACTIVITY = 36;

  /**
   * A second alphabetical run starts here and goes to 47, so an id's position does not give its
   * place in name order; the lookups rely only on each value being unique.
   */
  private static final int LAYOUT_CREATECHARINGPILEITEM = 37;

  private static final int LAYOUT_MOVECARAPPLYACTIVITY = 38;

  private static final int LAYOUT_MOVECARUNHANDLEACTIVITY = 39;

  private static final int LAYOUT_PIECHARGINGFRAGMENTITEM = 40;

  private static final int LAYOUT_PILECHARGEFRAGMENT = 41;

  private static final int LAYOUT_PILECHARGINGFRAGMENT = 42;

  private static final int LAYOUT_PILEDETAILACTIVITY = 43;

  private static final int LAYOUT_PLACECREATEPILEACTIVITY = 44;

  private static final int LAYOUT_PLACEMAPSEARCHACTIVITY = 45;

  private static final int LAYOUT_SERVICEFRAGMENT = 46;

  /**
   * The highest id; a new layout would take 48 and need its own put in the static block, a case in
   * getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_USERMOVECARSETTINGACTIVITY = 47;

  /**
   * The capacity of 47 equals the number of puts below. It is only a sizing hint, and the array
   * grows past it if more layouts are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Keys are the generated R.layout resource ids and values the internal ids above.
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not matter, but putting the same key twice would keep only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_setting_activity, LAYOUT_ACCOUNTSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_info_fragment, LAYOUT_CARINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_province_item, LAYOUT_CARPROVINCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charge_confirm_activity, LAYOUT_CHARGECONFIRMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charging_fragment, LAYOUT_CHARGINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charging_pile_cost, LAYOUT_CHARGINGPILECOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.completed_order_activity, LAYOUT_COMPLETEDORDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ground_lock_activity, LAYOUT_GROUNDLOCKACTIVITY);
    // layout_pile_detail_activity is put here under id 9, while pile_detail_activity is put later
    // under id 43, so each resource id keeps its own internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pile_detail_activity, LAYOUT_LAYOUTPILEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_activity, LAYOUT_LOCKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modify_pass_word_activity, LAYOUT_MODIFYPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modify_phone_activity, LAYOUT_MODIFYPHONEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.move_list_activity, LAYOUT_MOVELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mv_activity, LAYOUT_MVACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_cost_detail_item, LAYOUT_PILECOSTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_entrance_fragment, LAYOUT_PILEENTRANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_fragment, LAYOUT_PILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_input_serial_no_activity, LAYOUT_PILEINPUTSERIALNOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_search_activity, LAYOUT_PLACESEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_pass_word_activity, LAYOUT_SETPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_bind_mobile_fragment, LAYOUT_USERBINDMOBILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_fragment, LAYOUT_USERCENTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_fragment, LAYOUT_USERLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_modify_mobile_activity, LAYOUT_USERMODIFYMOBILEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_modify_nick_name_activity, LAYOUT_USERMODIFYNICKNAMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_modify_pwd_activity, LAYOUT_USERMODIFYPWDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_normal_login_activity, LAYOUT_USERNORMALLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_one_key_login_fragment, LAYOUT_USERONEKEYLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_personal_info_activity, LAYOUT_USERPERSONALINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_reg_fragment, LAYOUT_USERREGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_register_code_fragment, LAYOUT_USERREGISTERCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_reset_pwd_activity, LAYOUT_USERRESETPWDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_setting_activity, LAYOUT_USERSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_submit_reg_fragment, LAYOUT_USERSUBMITREGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_code_activity, LAYOUT_VERIFYCODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_activity, LAYOUT_WELCOMEACTIVITY);
    // The puts from here to the end add ids 37 to 47; each still pairs a layout with the constant
    // of the same name, which is what the switch in getDataBinder relies on to pick the right
    // binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_charing_pile_item, LAYOUT_CREATECHARINGPILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.move_car_apply_activity, LAYOUT_MOVECARAPPLYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.move_car_un_handle_activity, LAYOUT_MOVECARUNHANDLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pie_charging_fragment_item, LAYOUT_PIECHARGINGFRAGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_charge_fragment, LAYOUT_PILECHARGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_charging_fragment, LAYOUT_PILECHARGINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pile_detail_activity, LAYOUT_PILEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_create_pile_activity, LAYOUT_PLACECREATEPILEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_map_search_activity, LAYOUT_PLACEMAPSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_fragment, LAYOUT_SERVICEFRAGMENT);
    // Last put; after this block the array holds 47 entries and is only read, by the two
    // getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_move_car_setting_activity, LAYOUT_USERMOVECARSETTINGACTIVITY);
  }

  /**
   * Builds the binding for a single-root layout. Trace for R.layout.welcome_activity: the lookup
   * yields 36, the view's tag must equal "layout/welcome_activity_0", and a new
   * WelcomeActivityBindingImpl over that view is returned. An id this class does not know yields 0
   * and the method returns null without touching the view; a known id with a null tag throws
   * RuntimeException, and any other wrong tag throws IllegalArgumentException naming the layout
   * and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get gives 0 for any id not put in the static block, which the next test
    // treats as an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids that pass the lookup reach the view, so a null view with an unknown layout id still
    // returns null, while a null view with a known id throws NullPointerException at getTag.
    if(localizedLayoutId > 0) {
      // The tag is read once here and reused by whichever case runs.
      final Object tag = view.getTag();
      // Checking for null before the switch lets every case compare strings without its own null
      // test; this message does not name the layout, unlike the per-case messages.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every internal id from 1 to 47 has a case, so a new constant
      // added without a case would silently fall through to return null.
      switch(localizedLayoutId) {
        // Each case follows one pattern: equals is called on the string literal, so a tag that is
        // not a String, such as an Integer, simply fails the test and leads to the
        // IllegalArgumentException below rather than a ClassCastException.
        case  LAYOUT_ACCOUNTSETTINGACTIVITY: {
          if ("layout/account_setting_activity_0".equals(tag)) {
            // The binding is constructed from the component and root view passed in; this method
            // keeps no reference to it, so each call yields a new object.
            return new AccountSettingActivityBindingImpl(bindingComponent, view);
          }
          // The received tag is concatenated into the message, so a view tagged
          // "layout/lock_activity_0" but passed with the account_setting_activity id shows both
          // names in the exception.
          throw new IllegalArgumentException("The tag for account_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CARINFOFRAGMENT: {
          if ("layout/car_info_fragment_0".equals(tag)) {
            return new CarInfoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for car_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CARPROVINCEITEM: {
          if ("layout/car_province_item_0".equals(tag)) {
            return new CarProvinceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for car_province_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARGECONFIRMACTIVITY: {
          if ("layout/charge_confirm_activity_0".equals(tag)) {
            return new ChargeConfirmActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for charge_confirm_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARGINGFRAGMENT: {
          if ("layout/charging_fragment_0".equals(tag)) {
            return new ChargingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for charging_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARGINGPILECOST: {
          if ("layout/charging_pile_cost_0".equals(tag)) {
            return new ChargingPileCostBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for charging_pile_cost is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPLETEDORDERACTIVITY: {
          if ("layout/completed_order_activity_0".equals(tag)) {
            return new CompletedOrderActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for completed_order_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUNDLOCKACTIVITY: {
          if ("layout/ground_lock_activity_0".equals(tag)) {
            return new GroundLockActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ground_lock_activity is invalid. Received: " + tag);
        }
        // This case and LAYOUT_PILEDETAILACTIVITY further down expect different tags, so a view
        // inflated from pile_detail_activity but passed with this layout id is rejected here.
        case  LAYOUT_LAYOUTPILEDETAILACTIVITY: {
          if ("layout/layout_pile_detail_activity_0".equals(tag)) {
            return new LayoutPileDetailActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pile_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCKACTIVITY: {
          if ("layout/lock_activity_0".equals(tag)) {
            return new LockActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lock_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MODIFYPASSWORDACTIVITY: {
          if ("layout/modify_pass_word_activity_0".equals(tag)) {
            return new ModifyPassWordActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for modify_pass_word_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MODIFYPHONEACTIVITY: {
          if ("layout/modify_phone_activity_0".equals(tag)) {
            return new ModifyPhoneActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for modify_phone_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVELISTACTIVITY: {
          if ("layout/move_list_activity_0".equals(tag)) {
            return new MoveListActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for move_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MVACTIVITY: {
          if ("layout/mv_activity_0".equals(tag)) {
            return new MvActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mv_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PILECOSTDETAILITEM: {
          if ("layout/pile_cost_detail_item_0".equals(tag)) {
            return new PileCostDetailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_cost_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PILEENTRANCEFRAGMENT: {
          if ("layout/pile_entrance_fragment_0".equals(tag)) {
            return new PileEntranceFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_entrance_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PILEFRAGMENT: {
          if ("layout/pile_fragment_0".equals(tag)) {
            return new PileFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PILEINPUTSERIALNOACTIVITY: {
          if ("layout/pile_input_serial_no_activity_0".equals(tag)) {
            return new PileInputSerialNoActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_input_serial_no_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACESEARCHACTIVITY: {
          if ("layout/place_search_activity_0".equals(tag)) {
            return new PlaceSearchActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for place_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SETPASSWORDACTIVITY: {
          if ("layout/set_pass_word_activity_0".equals(tag)) {
            return new SetPassWordActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for set_pass_word_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERBINDMOBILEFRAGMENT: {
          if ("layout/user_bind_mobile_fragment_0".equals(tag)) {
            return new UserBindMobileFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_bind_mobile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCENTERFRAGMENT: {
          if ("layout/user_center_fragment_0".equals(tag)) {
            return new UserCenterFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_center_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINFRAGMENT: {
          if ("layout/user_login_fragment_0".equals(tag)) {
            return new UserLoginFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODIFYMOBILEACTIVITY: {
          if ("layout/user_modify_mobile_activity_0".equals(tag)) {
            return new UserModifyMobileActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_modify_mobile_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODIFYNICKNAMEACTIVITY: {
          if ("layout/user_modify_nick_name_activity_0".equals(tag)) {
            return new UserModifyNickNameActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_modify_nick_name_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODIFYPWDACTIVITY: {
          if ("layout/user_modify_pwd_activity_0".equals(tag)) {
            return new UserModifyPwdActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_modify_pwd_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERNORMALLOGINACTIVITY: {
          if ("layout/user_normal_login_activity_0".equals(tag)) {
            return new UserNormalLoginActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_normal_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERONEKEYLOGINFRAGMENT: {
          if ("layout/user_one_key_login_fragment_0".equals(tag)) {
            return new UserOneKeyLoginFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_one_key_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERPERSONALINFOACTIVITY: {
          if ("layout/user_personal_info_activity_0".equals(tag)) {
            return new UserPersonalInfoActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_personal_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERREGFRAGMENT: {
          if ("layout/user_reg_fragment_0".equals(tag)) {
            return new UserRegFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_reg_fragment is invalid. Received: " + tag);
        }
        // equals compares the whole string, so "layout/user_reg_fragment_0" fails this case even
        // though both tags begin with "layout/user_reg"; each case accepts exactly one tag.
        case  LAYOUT_USERREGISTERCODEFRAGMENT: {
          if ("layout/user_register_code_fragment_0".equals(tag)) {
            return new UserRegisterCodeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_register_code_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERRESETPWDACTIVITY: {
          if ("layout/user_reset_pwd_activity_0".equals(tag)) {
            return new UserResetPwdActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_reset_pwd_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSETTINGACTIVITY: {
          if ("layout/user_setting_activity_0".equals(tag)) {
            return new UserSettingActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSUBMITREGFRAGMENT: {
          if ("layout/user_submit_reg_fragment_0".equals(tag)) {
            return new UserSubmitRegFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_submit_reg_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFYCODEACTIVITY: {
          if ("layout/verify_code_activity_0".equals(tag)) {
            return new VerifyCodeActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for verify_code_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEACTIVITY: {
          if ("layout/welcome_activity_0".equals(tag)) {
            return new WelcomeActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for welcome_activity is invalid. Received: " + tag);
        }
        // The resource name, tag and binding class all use create_charing_pile_item; this tag must
        // match the key put for it in InnerLayoutIdLookup exactly, or getLayoutId and
        // getDataBinder disagree about the layout.
        case  LAYOUT_CREATECHARINGPILEITEM: {
          if ("layout/create_charing_pile_item_0".equals(tag)) {
            return new CreateCharingPileItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for create_charing_pile_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVECARAPPLYACTIVITY: {
          if ("layout/move_car_apply_activity_0".equals(tag)) {
            return new MoveCarApplyActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for move_car_apply_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVECARUNHANDLEACTIVITY: {
          if ("layout/move_car_un_handle_activity_0".equals(tag)) {
            return new MoveCarUnHandleActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for move_car_un_handle_activity is invalid. Received: " + tag);
        }
        // pie_charging_fragment_item (40) and pile_charging_fragment (42) are separate layouts
        // with separate tags and binding classes.
        case  LAYOUT_PIECHARGINGFRAGMENTITEM: {
          if ("layout/pie_charging_fragment_item_0".equals(tag)) {
            return new PieChargingFragmentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pie_charging_fragment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PILECHARGEFRAGMENT: {
          if ("layout/pile_charge_fragment_0".equals(tag)) {
            return new PileChargeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_charge_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PILECHARGINGFRAGMENT: {
          if ("layout/pile_charging_fragment_0".equals(tag)) {
            return new PileChargingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_charging_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PILEDETAILACTIVITY: {
          if ("layout/pile_detail_activity_0".equals(tag)) {
            return new PileDetailActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pile_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACECREATEPILEACTIVITY: {
          if ("layout/place_create_pile_activity_0".equals(tag)) {
            return new PlaceCreatePileActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for place_create_pile_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACEMAPSEARCHACTIVITY: {
          if ("layout/place_map_search_activity_0".equals(tag)) {
            return new PlaceMapSearchActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for place_map_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEFRAGMENT: {
          if ("layout/service_fragment_0".equals(tag)) {
            return new ServiceFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_fragment is invalid. Received: " + tag);
        }
        // Each case returns or throws, so once the lookup gives a positive id the final return
        // below is reached only for ids the lookup did not know.
        case  LAYOUT_USERMOVECARSETTINGACTIVITY: {
          if ("layout/user_move_car_setting_activity_0".equals(tag)) {
            return new UserMoveCarSettingActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_move_car_setting_activity is invalid. Received: " + tag);
        }
      }
    }
    // Null here signals an unknown layout id, unlike the exceptions above, which signal a known
    // layout whose root view carries a missing or wrong tag.
    return null;
  }

  /**
   * Overload for layouts given as an array of root views. It reads only the first view's tag and
   * its switch has no cases, so every call either returns null or throws: null for a null or empty
   * array or an unknown id, RuntimeException when a known id comes with an untagged first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before indexing views[0], which would otherwise throw NullPointerException for a
    // null array or ArrayIndexOutOfBoundsException for an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null element at index 0 throws NullPointerException here; elements after index 0 are not
      // inspected at all.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id. "layout/welcome_activity_0" gives
   * R.layout.welcome_activity, which getDataBinder then turns into internal id 36; any string not
   * in the map, and null, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here means a null tag does not trigger the initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional has type int, so tmpVal is unboxed only when it is non-null; 0 is never a
    // valid Android resource id, so callers can read 0 as no layout, and getDataBinder given 0
    // finds no entry and returns null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup: 5 gives "presenter", 0 gives "_all", and any id outside 0 to
   * 8 gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a new instance of the base adapters
   * mapper; the capacity of 1 matches the single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString; as a nested class it is initialized on
   * first use of sKeys, so its puts run only when a property name is first requested.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 equals the number of puts below, which cover keys 0 to 8 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all", and the named ids follow from 1 in alphabetical order of their names, from
      // "cost" to "vm".
      sKeys.put(0, "_all");
      sKeys.put(1, "cost");
      sKeys.put(2, "costType");
      sKeys.put(3, "info");
      sKeys.put(4, "itemClickListener");
      sKeys.put(5, "presenter");
      sKeys.put(6, "text");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "vm");
    }
  }

  /**
   * This map sits in its own nested class, so the JVM builds it only when getLayoutId first
   * touches sKeys. Calls to getDataBinder alone never pay for the 47 string keys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity is 47, the number of entries. With the default load factor the map may
     * still resize once, which does not affect the lookups.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Each key is the exact tag literal tested by the matching case in getDataBinder, and each
      // value is the R.layout id, not the internal id; getLayoutId hands back that resource id,
      // and getDataBinder maps it again through INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/account_setting_activity_0", com.valsalin.hoocharge.R.layout.account_setting_activity);
      sKeys.put("layout/car_info_fragment_0", com.valsalin.hoocharge.R.layout.car_info_fragment);
      sKeys.put("layout/car_province_item_0", com.valsalin.hoocharge.R.layout.car_province_item);
      sKeys.put("layout/charge_confirm_activity_0", com.valsalin.hoocharge.R.layout.charge_confirm_activity);
      sKeys.put("layout/charging_fragment_0", com.valsalin.hoocharge.R.layout.charging_fragment);
      sKeys.put("layout/charging_pile_cost_0", com.valsalin.hoocharge.R.layout.charging_pile_cost);
      sKeys.put("layout/completed_order_activity_0", com.valsalin.hoocharge.R.layout.completed_order_activity);
      sKeys.put("layout/ground_lock_activity_0", com.valsalin.hoocharge.R.layout.ground_lock_activity);
      // The keys for layout_pile_detail_activity here and pile_detail_activity further down are
      // different strings, so the HashMap keeps both; a repeated key would replace the earlier
      // value.
      sKeys.put("layout/layout_pile_detail_activity_0", com.valsalin.hoocharge.R.layout.layout_pile_detail_activity);
      sKeys.put("layout/lock_activity_0", com.valsalin.hoocharge.R.layout.lock_activity);
      sKeys.put("layout/modify_pass_word_activity_0", com.valsalin.hoocharge.R.layout.modify_pass_word_activity);
      sKeys.put("layout/modify_phone_activity_0", com.valsalin.hoocharge.R.layout.modify_phone_activity);
      sKeys.put("layout/move_list_activity_0", com.valsalin.hoocharge.R.layout.move_list_activity);
      sKeys.put("layout/mv_activity_0", com.valsalin.hoocharge.R.layout.mv_activity);
      sKeys.put("layout/pile_cost_detail_item_0", com.valsalin.hoocharge.R.layout.pile_cost_detail_item);
      sKeys.put("layout/pile_entrance_fragment_0", com.valsalin.hoocharge.R.layout.pile_entrance_fragment);
      sKeys.put("layout/pile_fragment_0", com.valsalin.hoocharge.R.layout.pile_fragment);
      sKeys.put("layout/pile_input_serial_no_activity_0", com.valsalin.hoocharge.R.layout.pile_input_serial_no_activity);
      sKeys.put("layout/place_search_activity_0", com.valsalin.hoocharge.R.layout.place_search_activity);
      sKeys.put("layout/set_pass_word_activity_0", com.valsalin.hoocharge.R.layout.set_pass_word_activity);
      sKeys.put("layout/user_bind_mobile_fragment_0", com.valsalin.hoocharge.R.layout.user_bind_mobile_fragment);
      sKeys.put("layout/user_center_fragment_0", com.valsalin.hoocharge.R.layout.user_center_fragment);
      sKeys.put("layout/user_login_fragment_0", com.valsalin.hoocharge.R.layout.user_login_fragment);
      sKeys.put("layout/user_modify_mobile_activity_0", com.valsalin.hoocharge.R.layout.user_modify_mobile_activity);
      sKeys.put("layout/user_modify_nick_name_activity_0", com.valsalin.hoocharge.R.layout.user_modify_nick_name_activity);
      sKeys.put("layout/user_modify_pwd_activity_0", com.valsalin.hoocharge.R.layout.user_modify_pwd_activity);
      sKeys.put("layout/user_normal_login_activity_0", com.valsalin.hoocharge.R.layout.user_normal_login_activity);
      sKeys.put("layout/user_one_key_login_fragment_0", com.valsalin.hoocharge.R.layout.user_one_key_login_fragment);
      sKeys.put("layout/user_personal_info_activity_0", com.valsalin.hoocharge.R.layout.user_personal_info_activity);
      sKeys.put("layout/user_reg_fragment_0", com.valsalin.hoocharge.R.layout.user_reg_fragment);
      sKeys.put("layout/user_register_code_fragment_0", com.valsalin.hoocharge.R.layout.user_register_code_fragment);
      sKeys.put("layout/user_reset_pwd_activity_0", com.valsalin.hoocharge.R.layout.user_reset_pwd_activity);
      sKeys.put("layout/user_setting_activity_0", com.valsalin.hoocharge.R.layout.user_setting_activity);
      sKeys.put("layout/user_submit_reg_fragment_0", com.valsalin.hoocharge.R.layout.user_submit_reg_fragment);
      sKeys.put("layout/verify_code_activity_0", com.valsalin.hoocharge.R.layout.verify_code_activity);
      sKeys.put("layout/welcome_activity_0", com.valsalin.hoocharge.R.layout.welcome_activity);
      // From here the entries follow the second run of internal ids, 37 to 47, in the same order
      // as the static block and the switch, though the HashMap itself does not depend on order.
      sKeys.put("layout/create_charing_pile_item_0", com.valsalin.hoocharge.R.layout.create_charing_pile_item);
      sKeys.put("layout/move_car_apply_activity_0", com.valsalin.hoocharge.R.layout.move_car_apply_activity);
      sKeys.put("layout/move_car_un_handle_activity_0", com.valsalin.hoocharge.R.layout.move_car_un_handle_activity);
      sKeys.put("layout/pie_charging_fragment_item_0", com.valsalin.hoocharge.R.layout.pie_charging_fragment_item);
      sKeys.put("layout/pile_charge_fragment_0", com.valsalin.hoocharge.R.layout.pile_charge_fragment);
      sKeys.put("layout/pile_charging_fragment_0", com.valsalin.hoocharge.R.layout.pile_charging_fragment);
      sKeys.put("layout/pile_detail_activity_0", com.valsalin.hoocharge.R.layout.pile_detail_activity);
      sKeys.put("layout/place_create_pile_activity_0", com.valsalin.hoocharge.R.layout.place_create_pile_activity);
      sKeys.put("layout/place_map_search_activity_0", com.valsalin.hoocharge.R.layout.place_map_search_activity);
      sKeys.put("layout/service_fragment_0", com.valsalin.hoocharge.R.layout.service_fragment);
      // Last of the 47 entries; a tag with no entry here makes getLayoutId return 0 even if
      // getDataBinder accepts that tag.
      sKeys.put("layout/user_move_car_setting_activity_0", com.valsalin.hoocharge.R.layout.user_move_car_setting_activity);
    }
  }
}
