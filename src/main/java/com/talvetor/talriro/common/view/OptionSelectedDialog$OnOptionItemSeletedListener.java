/*
 * Callback that receives the chosen option text, the preselected position, the caller's tag and
 * the clicked position.
 */
package com.talvetor.talriro.common.view;

import java.io.Serializable;

public interface OptionSelectedDialog$OnOptionItemSeletedListener
{
    
    public abstract void onOptionSelected(String option, int selectedPosition, Serializable tag, int position);
}
