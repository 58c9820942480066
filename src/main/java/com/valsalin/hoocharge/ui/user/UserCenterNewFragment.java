/*
 * Empty fragment with no members; all its behaviour comes from BaseFragment.
 */
package com.valsalin.hoocharge.ui.user;

import com.valsalin.hoocharge.ui.BaseFragment;

public class UserCenterNewFragment extends BaseFragment {}
