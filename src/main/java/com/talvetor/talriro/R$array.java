/*
 * Maps array resource names to int identifiers of the kind that Resources.getStringArray and
 * obtainTypedArray accept, with no state or behaviour beyond the constants. Its 26 values run
 * without gaps from 0x7f0d0000 to 0x7f0d0019 in alphabetical name order. They share the type byte
 * 0x0d, which sets them apart from the 0x04 animation identifiers.
 */
package com.talvetor.talriro;

public final class R$array
{
    /**
     * These ints carry no Java type distinction from other resource IDs, so the compiler accepts
     * one passed where an animation ID is expected; only the 0x0d byte in the value tells them
     * apart.
     */
    public static final int contact_relation                 = 0x7f0d0000;
    public static final int floor_index                      = 0x7f0d0001;
    public static final int floor_suggest_tongji             = 0x7f0d0002;
    public static final int gender                           = 0x7f0d0003;
    public static final int hospital_modules_action          = 0x7f0d0004;
    public static final int hospital_modules_description     = 0x7f0d0005;
    public static final int hospital_modules_icon            = 0x7f0d0006;
    public static final int hospital_modules_title           = 0x7f0d0007;
    public static final int month_of_year                    = 0x7f0d0008;
    public static final int order_detail_type                = 0x7f0d0009;
    public static final int order_source                     = 0x7f0d000a;
    public static final int order_status                     = 0x7f0d000b;
    public static final int order_type                       = 0x7f0d000c;
    public static final int phone_consult_status_array       = 0x7f0d000d;
    public static final int pref_example_list_titles         = 0x7f0d000e;
    public static final int pref_example_list_values         = 0x7f0d000f;
    public static final int pref_sync_frequency_titles       = 0x7f0d0010;
    public static final int pref_sync_frequency_values       = 0x7f0d0011;
    public static final int rating_indicate                  = 0x7f0d0012;
    public static final int register_reason                  = 0x7f0d0013;
    public static final int register_reason_input_hint       = 0x7f0d0014;
    public static final int roboguice_modules                = 0x7f0d0015;
    public static final int visit_type                       = 0x7f0d0016;
    public static final int waiting_time_indicate            = 0x7f0d0017;
    public static final int week_array                       = 0x7f0d0018;
    /**
     * weekday_array at index 0x19 (25) closes the sequence, which gives 26 entries counting from
     * 0.
     */
    public static final int weekday_array                    = 0x7f0d0019;
}
