/*
 * A frame layout that sets itself to GONE when onClick fires, for any view that has it registered
 * as a click listener.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DoctorHomeIntroduceLayout extends FrameLayout
    implements android.view.View.OnClickListener
{

    protected DoctorHomeIntroduceLayout(Context context)
    {
        super(context);
    }

    @Override
    public void onClick(View view)
    {
        setVisibility(View.GONE);
    }
}
