/*
 * Shows the user's receive addresses and lets them pick one, or edit and delete them in edit mode.
 * onCreate reads the preselected addressId from the intent and attaches the adapter to the
 * addresses list. A load task refills that list on each onStart and each time the add or edit
 * screen returns. In normal mode, picking an address returns it in the result intent. The edit and
 * delete flows set isDataChanged, so the result tells the caller the list was altered. Deletion
 * goes through flags shared with the adapter: isPendingDelete and pendingPosition mark the row
 * while the confirmation dialog is open.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * There are two mode :
 * 1.selection what pick from a list of addresses that belongs to
 * 2.manage
 */
@ContentView(2130903075)
public class AllReceiveAddressActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Intent extra key used by both newIntent and readAddressId.
     */
    private static final String ADDRESS_ID = "addressId";
    @InjectView(2131624116)
    ListView listView;
    @InjectView(2131624111)
    LinearLayout emptyLayout;
    List<ReceiveAddressEntity> addresses = new ArrayList<ReceiveAddressEntity>();
    AllReceiveAddressActivity$ReceiveAddressAdapter adapter;
    /**
     * Id of the address to highlight; 0 when the caller passed none.
     */
    long addressId;
    int selectedPosition = 0;
    /**
     * Becomes true after a delete or after returning from the add or edit screen. It decides
     * whether leaving the screen returns a result.
     */
    boolean isDataChanged = false;
    boolean isEditMode = false;
    boolean isPendingDelete = false;
    /**
     * Position of the row awaiting delete confirmation, or -1 when there is none. Either dialog
     * button resets this field together with isPendingDelete.
     */
    int pendingPosition = -1;
    @InjectView(2131624114)
    private LinearLayout addLayout;
    @InjectView(2131624113)
    private TextView manageText;

    @Inject
    ITalriroServerStub stub;

    // Lets the adapter's delete button open the confirmation dialog.
    static void requestDelete(AllReceiveAddressActivity activity, long id) {
        activity.showDeleteDialog(id);
    }

    /**
     * Stores the id under the same key that readAddressId later reads.
     */
    public static Intent newIntent(Context packageContext, long addressId) {
        Intent intent = new Intent(packageContext, AllReceiveAddressActivity.class);
        intent.putExtra(ADDRESS_ID, addressId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateActionBar();

        readAddressId();
        initAdapter();

        addLayout.setOnClickListener(this);

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading in onStart rather than onCreate fetches the list again each time the screen
        // becomes visible.
        new AllReceiveAddressActivity$AllReceiveAddressTask(this, this).execute();
    }

    final void updateActionBar() {

        Drawable leftIcon = getResources().getDrawable(2130838790);
        String rightText;
        String midText;

        // The title and the right-button text follow isEditMode. That is why this method runs
        // again after every mode change and every load.
        if (isEditMode) {
            rightText = "完成";
            midText = "管理收货地址";
        } else {
            rightText = "管理";
            midText = "选择收货地址";
        }

        ActionBarUtils.setupActionBarWithButtons(
                this,
                getActionBar(),
                "",
                leftIcon,
                midText,
                rightText,
                null);
    }

    private void readAddressId() {
        addressId = getIntent().getLongExtra(ADDRESS_ID, 0L);
    }

    private void initAdapter() {
        // The adapter receives the activity's own addresses list, which the load task later
        // refills.
        adapter = new AllReceiveAddressActivity$ReceiveAddressAdapter(this, this, addresses);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Case 2131624114 is the same id injected into addLayout, so that branch opens the add
        // screen with request code 9.
        switch (view.getId()) {
            case 2131625459:
                toggleEditMode();
                break;
            case 2131624114:
                Intent intent = AddReceiveAddressActivity.createIntent(this, null, 0);
                startActivityForResult(intent, 9);
                break;
            // This branch returns a result only when something changed. finishWithResult(-1)
            // passes no entity.
            case 2131624987:
                if (isDataChanged) {
                    finishWithResult(-1);
                } else {
                    finish();
                }
                break;
            default:
                break;

        }
    }

    private void toggleEditMode() {
        // Edit mode hides the add and manage views; the adapter then redraws every row with check
        // icons.
        if (!isEditMode) {

            isEditMode = true;
            addLayout.setVisibility(View.GONE);
            manageText.setVisibility(View.GONE);

        } else {

            isEditMode = false;
            addLayout.setVisibility(View.VISIBLE);
            manageText.setVisibility(View.VISIBLE);
        }

        updateActionBar();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position < 0 && position >= addresses.size()) {
            return;
        }

        // In edit mode a tap opens the edit screen for that address with request code 8. Otherwise
        // the tapped address is returned to the caller.
        if(isEditMode)
        {
            Intent intent = AddReceiveAddressActivity.createIntent(this,
                    addresses.get(position),
                    1);
            startActivityForResult(intent, 8);
        }else {

            finishWithResult(position);
            selectedPosition = position;
            finish();
        }

    }

    private void finishWithResult(int position) {
        Intent result = new Intent();

        ReceiveAddressEntity entity = null;

        // A position of -1 means no address was chosen, so the entity extra holds null.
        if (position != -1) {
            entity = addresses.get(position);
        }
        // RESULT_OK is sent even when the entity is null, so a reader must check the entity extra
        // itself.
        result.putExtra("isDoSomeOpeartion", isDataChanged);
        result.putExtra("ReceiveAddressEntity", entity);

        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 8 is the edit screen and 9 the add screen. Either one counts as a change
        // whatever the resultCode, and the screen leaves edit mode and reloads the list.
        if (requestCode == 8
                || requestCode == 9) {
            isDataChanged = true;
            isEditMode = false;
            addLayout.setVisibility(View.VISIBLE);
            manageText.setVisibility(View.VISIBLE);
            updateActionBar();
            new AllReceiveAddressActivity$AllReceiveAddressTask(this, this).execute();

        }

    }

    /**
     * The positive listener carries the id and starts the delete task; the negative one only
     * clears the pending state.
     */
    private void showDeleteDialog(long id) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("确定删除该条收货地址?")
                .setPositiveButton("确定", new AllReceiveAddressActivity$2(this, id))
                .setNegativeButton("取消", new AllReceiveAddressActivity$1(this)).create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key returns a result only when data changed, in the same way as the click
            // handler.
            if (isDataChanged) {
                finishWithResult(-1);
            } else {
                finish();
            }
        }

        return true;
    }
}
