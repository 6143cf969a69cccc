/*
 * Builds rows for the option popup by reading the dialog's options list and its color and line
 * hooks on each call, so it reflects later changes to that list.
 */
package com.talvetor.talriro.common.view;

import com.talvetor.talriro.common.view.adapter.BaseTextListSelectedAdapter;

class OptionSelectedDialog$OptionAdapter extends BaseTextListSelectedAdapter
{

	final OptionSelectedDialog dialog;

	public OptionSelectedDialog$OptionAdapter(OptionSelectedDialog dialog)
	{
		super(dialog.activity, dialog.canShow());
		this.dialog = dialog;
	}


	@Override
	public Object getItem(int position)
	{
		return dialog.options.get(position);
	}

	@Override
	protected int getDataCount()
	{
		return dialog.options.size();
	}

	@Override
	protected String getItemText(int position)
	{
		return dialog.options.get(position);
	}

	@Override
	protected int getItemTextColor(int position)
	{
		return dialog.getItemTextColor(position);
	}
	
	@Override
	protected int getItemStyle(int position)
	{
		// The value from the dialog's getItemLines hook is returned as the item style.
		return dialog.getItemLines(position);
	}

}
