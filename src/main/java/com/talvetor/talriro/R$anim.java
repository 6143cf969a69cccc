/*
 * Maps animation resource names to fixed int identifiers, so Java code can name an animation
 * resource by a constant instead of a string. The class holds no state and no methods. Each public
 * static final int is a compile-time constant, so callers get the number copied into their own
 * class files, and a changed value only takes effect once they are rebuilt. All 82 values share
 * the prefix 0x7f04 and differ only in the low 16 bits. Those bits run from 0x0000 to 0x0051 with
 * no gaps, in the alphabetical order of the names.
 */
package com.talvetor.talriro;

/**
 * Being final with only static fields, the class cannot be subclassed and serves only as a
 * namespace of constants; the $ in its name is a legal Java identifier character.
 */
public final class R$anim
{
    /**
     * In Android's resource ID layout, the top byte 0x7f marks the application's own package. The
     * next byte is the resource type, shared by every entry here, and the low 16 bits are the
     * entry index, which is 0 for abc_fade_in.
     */
    public static final int abc_fade_in                        = 0x7f040000;
    public static final int abc_fade_out                       = 0x7f040001;
    public static final int abc_grow_fade_in_from_bottom       = 0x7f040002;
    public static final int abc_popup_enter                    = 0x7f040003;
    public static final int abc_popup_exit                     = 0x7f040004;
    public static final int abc_shrink_fade_out_from_bottom    = 0x7f040005;
    public static final int abc_slide_in_bottom                = 0x7f040006;
    public static final int abc_slide_in_top                   = 0x7f040007;
    public static final int abc_slide_out_bottom               = 0x7f040008;
    public static final int abc_slide_out_top                  = 0x7f040009;
    /**
     * Indices follow the sorted names, so activity_in_anim is 0x7f04000a (index 10) because the
     * ten abc_ entries sort ahead of it. A name added earlier in the alphabet would move every
     * later value up by one.
     */
    public static final int activity_in_anim                   = 0x7f04000a;
    public static final int activity_in_anim1                  = 0x7f04000b;
    public static final int activity_in_stay                   = 0x7f04000c;
    public static final int activity_out_anim                  = 0x7f04000d;
    public static final int activity_out_anim1                 = 0x7f04000e;
    public static final int activity_out_to_top                = 0x7f04000f;
    public static final int appear                             = 0x7f040010;
    public static final int area_select_back_in                = 0x7f040011;
    public static final int area_select_back_out               = 0x7f040012;
    public static final int area_select_in                     = 0x7f040013;
    public static final int area_select_out                    = 0x7f040014;
    public static final int backward_activity_move_in          = 0x7f040015;
    public static final int backward_activity_move_out         = 0x7f040016;
    public static final int button_rotate_in                   = 0x7f040017;
    public static final int button_rotate_out                  = 0x7f040018;
    public static final int dialog_in                          = 0x7f040019;
    public static final int dialog_out                         = 0x7f04001a;
    /**
     * disappear sits at 0x7f04001b, eleven entries after appear, because only alphabetical
     * position sets an index; names that read as a pair get no neighbouring values.
     */
    public static final int disappear                          = 0x7f04001b;
    public static final int fab_in                             = 0x7f04001c;
    public static final int fab_out                            = 0x7f04001d;
    public static final int forward_activity_move_in           = 0x7f04001e;
    public static final int forward_activity_move_out          = 0x7f04001f;
    public static final int fragment_fade_in                   = 0x7f040020;
    public static final int fragment_fade_out                  = 0x7f040021;
    public static final int gallery_in_anim                    = 0x7f040022;
    public static final int gallery_out_anim                   = 0x7f040023;
    public static final int grow_from_bottom                   = 0x7f040024;
    public static final int grow_from_bottomleft_to_topright   = 0x7f040025;
    public static final int grow_from_bottomright_to_topleft   = 0x7f040026;
    public static final int grow_from_top                      = 0x7f040027;
    public static final int grow_from_topleft_to_bottomright   = 0x7f040028;
    public static final int grow_from_topright_to_bottomleft   = 0x7f040029;
    public static final int guide_out_anim                     = 0x7f04002a;
    /**
     * leftin and leftout (0x2b, 0x2c), like rightin and rightout further down, have no separator
     * and sort exactly as spelled, which places them between guide_out_anim and
     * local_video_control_in.
     */
    public static final int leftin                             = 0x7f04002b;
    public static final int leftout                            = 0x7f04002c;
    public static final int local_video_control_in             = 0x7f04002d;
    public static final int local_video_control_out            = 0x7f04002e;
    public static final int lock_activity_anim_left            = 0x7f04002f;
    public static final int lock_activity_anim_right           = 0x7f040030;
    public static final int popup_window_enter                 = 0x7f040031;
    public static final int popup_window_exit                  = 0x7f040032;
    public static final int pull_from_bottom_in                = 0x7f040033;
    public static final int pull_from_bottom_out               = 0x7f040034;
    public static final int pull_from_left_in                  = 0x7f040035;
    public static final int pull_from_left_out                 = 0x7f040036;
    public static final int pull_from_right_in                 = 0x7f040037;
    public static final int pull_from_right_out                = 0x7f040038;
    public static final int pull_from_top_in                   = 0x7f040039;
    public static final int pull_from_top_out                  = 0x7f04003a;
    public static final int pump_bottom                        = 0x7f04003b;
    public static final int pump_top                           = 0x7f04003c;
    public static final int push_bottom_in                     = 0x7f04003d;
    /**
     * push_bottom_leave falls between push_bottom_in and push_bottom_out by spelling alone, so the
     * three take indices 0x3d, 0x3e and 0x3f.
     */
    public static final int push_bottom_leave                  = 0x7f04003e;
    public static final int push_bottom_out                    = 0x7f04003f;
    public static final int rightin                            = 0x7f040040;
    public static final int rightout                           = 0x7f040041;
    public static final int shrink_from_bottom                 = 0x7f040042;
    public static final int shrink_from_bottomleft_to_topright = 0x7f040043;
    public static final int shrink_from_bottomright_to_topleft = 0x7f040044;
    public static final int shrink_from_top                    = 0x7f040045;
    public static final int shrink_from_topleft_to_bottomright = 0x7f040046;
    public static final int shrink_from_topright_to_bottomleft = 0x7f040047;
    public static final int slide_in_from_bottom               = 0x7f040048;
    public static final int slide_in_from_top                  = 0x7f040049;
    public static final int slide_out_to_bottom                = 0x7f04004a;
    public static final int slide_out_to_top                   = 0x7f04004b;
    public static final int snackbar_in                        = 0x7f04004c;
    public static final int snackbar_out                       = 0x7f04004d;
    public static final int view_voice_progress_my_style       = 0x7f04004e;
    public static final int view_voice_progress_other_style    = 0x7f04004f;
    public static final int zoomin                             = 0x7f040050;
    /**
     * zoomout at 0x7f040051 is the last entry: 0x51 is 81, so indices 0 to 81 give 82 identifiers,
     * and every value in this class lies between 0x7f040000 and 0x7f040051.
     */
    public static final int zoomout                            = 0x7f040051;
}
