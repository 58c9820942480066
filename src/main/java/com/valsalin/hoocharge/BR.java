package com.valsalin.hoocharge;

/**
 * Ids of the data-binding variables (normally generated). The numbers are the ones that the
 * *BindingImpl classes and DataBinderMapperImpl's InnerBrLookup use; 0 means "all properties".
 */
public class BR {
    public static final int _all = 0;
    public static final int cost = 1;
    public static final int costType = 2;
    public static final int info = 3;
    public static final int itemClickListener = 4;
    public static final int presenter = 5;
    public static final int text = 6;
    public static final int viewModel = 7;
    public static final int vm = 8;
}
