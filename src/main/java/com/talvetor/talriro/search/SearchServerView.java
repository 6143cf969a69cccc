/*
 * Builds a row of three tabs from the search_tab_server layout and keeps the current selection as
 * an index (0, 1 or 2) plus a label string. The view registers itself as the click listener on all
 * three tabs. On a click it shows that tab's indicator, hides the other two, colors the titles,
 * stores the index and label, then notifies the listener. selectOnlineConsult and
 * selectAppointment set the same visual state and fields from code but do not notify the listener.
 * getServer reads back the stored index.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class SearchServerView extends LinearLayout implements View.OnClickListener {
    /**
     * Set in the constructor before initViews runs, because initViews uses it to inflate the tab
     * layout.
     */
    private LayoutInflater inflater;

    private TextView allServiceTitle;
    private ImageView allServiceIndicator;
    private View allServiceTab;
    private TextView appointmentTitle;
    private ImageView appointmentIndicator;
    private View appointmentTab;
    private TextView onlineTitle;
    private ImageView onlineIndicator;
    private View onlineTab;

    /**
     * Starts at 0 with its matching label, so getServer returns 0 before any tab is chosen. Each
     * path that changes it also changes serverName.
     */
    private int serverIndex = 0;
    private String serverName = "全部服务";
    /**
     * May stay null; onClick checks it before calling it.
     */
    private SearchServerView$IServerListener serverListener;
    /**
     * Read on each click or select call to look up the two title colors.
     */
    private Resources resources;

    /**
     * The view has only this Context constructor, so it is built in code. The inflater must be set
     * before initViews, and resources before any click or select call.
     */
    public SearchServerView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent, so its root layout params are dropped; the
        // addView call below supplies match-parent width and wrap-content height instead.
        View view = inflater.inflate(R.layout.search_tab_server, null);

        allServiceTitle = (TextView) view.findViewById(R.id.search_server_all_service_title);
        allServiceIndicator = (ImageView) view.findViewById(R.id.search_server_all_service_indicator);
        allServiceTab = view.findViewById(R.id.search_server_all_service);

        appointmentTitle = (TextView) view.findViewById(R.id.search_server_appointment_title);
        appointmentIndicator = (ImageView) view.findViewById(R.id.search_server_appointment_indicator);
        appointmentTab = view.findViewById(R.id.search_server_appointment);

        onlineTitle = (TextView) view.findViewById(R.id.search_server_online_title);
        onlineIndicator = (ImageView) view.findViewById(R.id.search_server_online_indicator);
        onlineTab = view.findViewById(R.id.search_server_online);

        // All three tabs share this listener; onClick tells them apart by view id.
        allServiceTab.setOnClickListener(this);
        appointmentTab.setOnClickListener(this);
        onlineTab.setOnClickListener(this);

        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Selected tabs use green_main, unselected tabs use alph_green.
        int selectedColor = resources.getColor(R.color.green_main);
        int unselectedColor = resources.getColor(R.color.alph_green);
        // Each case shows exactly one indicator and gives only that tab the selected color. It
        // then stores index 0, 1 or 2 with its label. An id outside the three cases changes
        // nothing, but the listener is still called with the current values.
        switch (v.getId()) {
            case R.id.search_server_all_service:
                allServiceIndicator.setVisibility(View.VISIBLE);
                appointmentIndicator.setVisibility(View.GONE);
                onlineIndicator.setVisibility(View.GONE);

                allServiceTitle.setTextColor(selectedColor);
                appointmentTitle.setTextColor(unselectedColor);
                onlineTitle.setTextColor(unselectedColor);

                serverIndex = 0;
                serverName = "全部服务";
                break;

            case R.id.search_server_appointment:
                allServiceIndicator.setVisibility(View.GONE);
                appointmentIndicator.setVisibility(View.VISIBLE);
                onlineIndicator.setVisibility(View.GONE);

                allServiceTitle.setTextColor(unselectedColor);
                appointmentTitle.setTextColor(selectedColor);
                onlineTitle.setTextColor(unselectedColor);

                serverIndex = 1;
                serverName = "预约挂号";
                break;

            case R.id.search_server_online:
                allServiceIndicator.setVisibility(View.GONE);
                appointmentIndicator.setVisibility(View.GONE);
                onlineIndicator.setVisibility(View.VISIBLE);

                allServiceTitle.setTextColor(unselectedColor);
                appointmentTitle.setTextColor(unselectedColor);
                onlineTitle.setTextColor(selectedColor);

                serverIndex = 2;
                serverName = "在线问诊";
                break;
        }
        // The state is updated before this call, so a listener that calls getServer sees the new
        // index.
        if (serverListener != null) {
            serverListener.onServerSelected(serverIndex, serverName);
        }
    }

    /**
     * Same result as clicking the online tab (index 2), but without calling the listener.
     */
    public void selectOnlineConsult() {
        int selectedColor = resources.getColor(R.color.green_main);
        int unselectedColor = resources.getColor(R.color.alph_green);

        allServiceIndicator.setVisibility(View.GONE);
        appointmentIndicator.setVisibility(View.GONE);
        onlineIndicator.setVisibility(View.VISIBLE);

        allServiceTitle.setTextColor(unselectedColor);
        appointmentTitle.setTextColor(unselectedColor);
        onlineTitle.setTextColor(selectedColor);

        serverIndex = 2;
        serverName = "在线问诊";
    }

    /**
     * Same result as clicking the appointment tab (index 1), but without calling the listener.
     */
    public void selectAppointment() {
        int selectedColor = resources.getColor(R.color.green_main);
        int unselectedColor = resources.getColor(R.color.alph_green);

        allServiceIndicator.setVisibility(View.GONE);
        appointmentIndicator.setVisibility(View.VISIBLE);
        onlineIndicator.setVisibility(View.GONE);

        allServiceTitle.setTextColor(unselectedColor);
        appointmentTitle.setTextColor(selectedColor);
        onlineTitle.setTextColor(unselectedColor);

        serverIndex = 1;
        serverName = "预约挂号";
    }

    /**
     * Returns 0, 1 or 2, for the tab last chosen by a click or a select call.
     */
    public int getServer() {
        return serverIndex;
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setIServerListener(SearchServerView$IServerListener listener) {
        this.serverListener = listener;
    }

}
