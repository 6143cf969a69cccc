/*
 * Renders WeiYi messages as list rows and turns taps into navigation. getView recycles rows
 * through a ViewHolder and first resets every field that a bind method may change. It then picks a
 * bind method by message type: 3, 5, 6 and 2 fill the detail block with their own label, icon or
 * image, while 4 fills the consult block instead. Each row gets a MessageClick that records a
 * tracking event for the first five positions and opens a screen chosen by the same type codes.
 * For type 3 the screen is opened only after a task obtains a signed help URL from the server
 * stub.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageFetcher;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.MyContactActivity;
import com.talvetor.talriro.contact.RealNameActivity;
import com.talvetor.talriro.dao.WeiYiMessage;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class MessageWeiyiAdapter extends BaseAdapter {

    /**
     * The same list object the activity appends to; the adapter only reads it, so getCount always
     * reflects the activity's latest additions.
     */
    private List<WeiYiMessage> messages;
    /**
     * Screen width in pixels minus 48dp, used to size the row image.
     */
    private int contentWidth;
    private Resources resources;

    Activity activity;
    ITalriroServerStub stub;

    public MessageWeiyiAdapter(Activity activity, List<WeiYiMessage> messages, ITalriroServerStub stub) {
        this.activity = activity;
        this.stub = stub;
        this.messages = messages;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080 px wide screen at density 2.0 gives 1080 - 96 = 984.
        contentWidth = metrics.widthPixels - dpToPx(activity, 48);
        resources = activity.getResources();
    }

    @Override
    public int getCount() {
        // The row count is the live size of the shared list.
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated and its children looked up only once; a recycled row takes its holder
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.message_weiyi_talriro_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.contentView = (TextView) view.findViewById(R.id.sub_title);
            holder.actionView = (TextView) view.findViewById(R.id.tv_action);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.containerLayout = (LinearLayout) view.findViewById(R.id.container);
            holder.headerView = (TextView) view.findViewById(R.id.consult_title);
            holder.doctorView = (TextView) view.findViewById(R.id.consult_doctor);
            holder.priceView = (TextView) view.findViewById(R.id.consult_price);
            holder.consultTimeView = (TextView) view.findViewById(R.id.consult_time);
            holder.consultNameView = (TextView) view.findViewById(R.id.consult_name);
            holder.detailLayout = (LinearLayout) view.findViewById(R.id.detail);
            holder.consultLayout = (LinearLayout) view.findViewById(R.id.consult);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.containerLayout.setBackgroundResource(R.drawable.health_msg_talriro_item_bg);

        // The image height is half the content width, so with contentWidth 984 it is 492.
        int targetHeight = contentWidth / 2;
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageLayoutParams.height = targetHeight;
        holder.imageView.setLayoutParams(imageLayoutParams);
        final WeiYiMessage msg = messages.get(position);

        // Resets what the bind methods change: the image, hidden for type 5; the title icon; the
        // content; and the time, hidden when empty. Without this, a recycled row would keep the
        // previous message's values.
        holder.imageView.setImageResource(R.drawable.default_hos);
        holder.titleView.setCompoundDrawables(null, null, null, null);
        holder.contentView.setText("");
        holder.timeView.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);

        // A type 3 row also goes through the chain below but matches none of its cases. Types
        // outside 2 to 6 get no bind and keep the reset values.
        if (msg.get_messageype().intValue() == 3) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.consultLayout.setVisibility(View.GONE);
            bindServiceItem(holder, msg, position);
        }
        if (msg.get_messageype().intValue() == 5) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.consultLayout.setVisibility(View.GONE);
            bindFamilyContactItem(holder, msg, position);
        } else if (msg.get_messageype().intValue() == 6) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.consultLayout.setVisibility(View.GONE);
            bindDetailItem(holder, msg, position);
        } else if (msg.get_messageype().intValue() == 2) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.consultLayout.setVisibility(View.GONE);
            bindImageDetailItem(holder, msg, position);
        } else if (msg.get_messageype().intValue() == 4) {
            holder.consultLayout.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.GONE);
            bindConsultItem(holder, msg, position);
        }
        // A new listener on each bind carries this row's message and position, replacing the one
        // from the row's earlier use.
        view.setOnClickListener(new MessageClick(msg, position));

        return view;
    }

    private void bindServiceItem(final ViewHolder holder,
                                 final WeiYiMessage msg, final int i) {
        ImageFetcher.from(activity).display(msg.get_imageUrl(), holder.imageView);
        holder.titleView.setText(msg.get_title());
        // The action label is fixed per row type; what the tap does is decided in MessageClick.
        holder.actionView.setText("联系客服");
        // An empty content or time is not written here; getView has already cleared the content
        // and made the time view visible.
        if (!StringUtils.isEmpty(msg.get_content())) {
            holder.contentView.setText(msg.get_content());
        }
        if (!StringUtils.isEmpty(msg.get_time())) {
            holder.timeView.setText(DateUtils.formatRelativeDate(msg.get_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }

    private void bindFamilyContactItem(final ViewHolder holder,
                                       final WeiYiMessage msg, final int i) {

        // This row hides the image; getView makes it visible again before each bind.
        holder.imageView.setVisibility(View.GONE);
        holder.titleView.setText(msg.get_title());
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to its
        // intrinsic size first.
        Drawable icon = activity.getResources().getDrawable(R.drawable.ic_msg_family);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        holder.titleView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.dimen_10dp));
        holder.titleView.setCompoundDrawables(icon, null, null, null);
        holder.actionView.setText("去家庭联系人");
        if (!StringUtils.isEmpty(msg.get_content())) {
            holder.contentView.setText(msg.get_content());
        }
        if (!StringUtils.isEmpty(msg.get_time())) {
            holder.timeView.setText(DateUtils.formatRelativeDate(msg.get_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }

    private void bindDetailItem(final ViewHolder holder, final WeiYiMessage msg, final int i) {
        ImageFetcher.from(activity).display(msg.get_imageUrl(), holder.imageView);
        holder.titleView.setText(msg.get_title());
        holder.actionView.setText("查看详情");
        if (!StringUtils.isEmpty(msg.get_content())) {
            holder.contentView.setText(msg.get_content());
        }
        if (!StringUtils.isEmpty(msg.get_time())) {
            holder.timeView.setText(DateUtils.formatRelativeDate(msg.get_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }

    private void bindImageDetailItem(final ViewHolder holder,
                                     final WeiYiMessage msg, final int i) {
        ImageFetcher.from(activity).display(msg.get_imageUrl(), holder.imageView);
        holder.titleView.setText(msg.get_title());
        holder.actionView.setText("查看详情");
        if (!StringUtils.isEmpty(msg.get_content())) {
            holder.contentView.setText(msg.get_content());
        }
        if (!StringUtils.isEmpty(msg.get_time())) {
            holder.timeView.setText(DateUtils.formatRelativeDate(msg.get_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }

    private void bindConsultItem(final ViewHolder holder,
                                 final WeiYiMessage msg, final int i) {
        // No image is loaded for consult rows; their fields go into the consult block that getView
        // made visible.
        holder.titleView.setText(msg.get_title());
        holder.actionView.setText("查看详情");
        if (!StringUtils.isEmpty(msg.get_content())) {
            holder.contentView.setText(msg.get_content());
        }

        holder.headerView.setText(R.string.health_weiyi_consult);
        // Each consult value is formatted into its string resource, so the resource decides how
        // the label and value read.
        holder.doctorView.setText(resources.getString(R.string.health_weiyi_consult_doctor,
                msg.get_consultDoctor()));
        holder.priceView.setText(resources.getString(R.string.health_weiyi_consult_price,
                msg.get_consultPrice()));
        holder.consultTimeView.setText(resources.getString(R.string.health_weiyi_consult_time,
                msg.get_consultTime()));
        holder.consultNameView.setText(resources.getString(R.string.health_weiyi_consult_name,
                msg.get_consultname()));
        if (!StringUtils.isEmpty(msg.get_time())) {
            holder.timeView.setText(DateUtils.formatRelativeDate(msg.get_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    static class ViewHolder {

        LinearLayout containerLayout;
        TextView titleView, contentView, actionView, timeView;
        ImageView imageView;
        LinearLayout detailLayout;
        LinearLayout consultLayout;
        TextView headerView;
        TextView doctorView, priceView, consultTimeView, consultNameView;

    }

    /**
     * Holds the message and row position captured when the row was bound.
     */
    class MessageClick implements View.OnClickListener {

        private WeiYiMessage message;
        private int position;

        public MessageClick(WeiYiMessage message, int position) {
            this.message = message;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Branches on the same type codes as getView; any type that is not 3, 5, 6 or 4 falls
            // to the web page branch.
            if (message.get_messageype().intValue() == 3) {
                // Only the first five positions are tracked: position 0 gives the event name
                // xxzs_zs1 and position 4 gives xxzs_zs5.
                if (position < 5) {
                    DotManager.getInstance().trackStatEvent(activity, activity,
                            WebShareAcvtiity.class, "xxzs_zs"
                                    + (position + 1), "1", "110");
                }

                // Opens no screen directly; the task fetches a signed URL and opens it when it
                // succeeds.
                new GetFeedBackSourseListTask(activity).execute();
            } else if (message.get_messageype().intValue() == 5) {
                if (position < 5) {
                    DotManager.getInstance().trackStatEvent(activity, activity,
                            MyContactActivity.class, "xxzs_zs"
                                    + (position + 1), "1", "110");
                }

                activity.startActivity(new Intent(activity, MyContactActivity.class));
            } else if (message.get_messageype().intValue() == 6) {
                if (position < 5) {
                    DotManager.getInstance().trackStatEvent(activity, activity,
                            MyContactActivity.class, "xxzs_zs"
                                    + (position + 1), "1", "110");
                }

                // For type 6 the skip URL field carries the contact id that is passed to
                // RealNameActivity.
                ContactEntity contact = new ContactEntity();
                contact.setContactId(message.get_skipUrl());
                activity.startActivity(RealNameActivity.createIntent(activity, contact));
            } else if (message.get_messageype().intValue() == 4) {
                if (position < 5) {
                    DotManager.getInstance().trackStatEvent(activity, activity,
                            PhoneConsultOrderDetailActivity.class, "xxzs_zs"
                                    + (position + 1), "1", "110");
                }
                // get_consultId must hold a decimal long; Long.parseLong throws
                // NumberFormatException for anything else, null included.
                activity.startActivity(PhoneConsultOrderDetailActivity.createIntent(activity,
                        Long.parseLong(message.get_consultId())));
            } else {
                if (position < 5) {
                    DotManager.getInstance().trackStatEvent(activity, activity,
                            WebShareAcvtiity.class, "xxzs_zs"
                                    + (position + 1), "1", "110");
                }


                // Opens the message's skip URL with true as the third argument, whereas the type 3
                // help page is opened with false.
                activity.startActivity(WebShareAcvtiity.createIntent(
                        activity, message.get_skipUrl(), true, 0));
            }
        }

    }

    private int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.75 is
        // 17.5, which becomes 18 rather than 17.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    private class GetFeedBackSourseListTask extends ProgressRoboAsyncTask<String> {

        protected GetFeedBackSourseListTask(Activity activity) {
            super(activity);
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            return fetchHelperHome();
        }

        public String fetchHelperHome() throws OperationFailedException, IOException,
                JSONException {
            String path = "user-helper-home";
            // Asks the stub to sign the fixed path with no parameters; the signed URL is the
            // task's result.
            String url = stub.buildSignature(path, null);
            return url;
        }

        @Override
        protected void onSuccess(String result)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            openHelper(result);
        }

        protected void openHelper(String url) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(url);
            // Opens the signed URL in WebShareAcvtiity with false as the third argument.
            Intent intent_feedback = WebShareAcvtiity.createIntent(
                    context, url, false, 0);
            context.startActivity(intent_feedback);
        }
    }
}
